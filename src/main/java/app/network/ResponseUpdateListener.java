/*
 * A callback contract that receives two OkHttp responses in one update call.
 */
package app.network;

import okhttp3.Response;

public interface ResponseUpdateListener {
    void update(final Response p0, final Response p1);
}
