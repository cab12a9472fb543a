/*
 * Strips the `repeat_request_key` header before the request is sent on. When a response comes
 * back, it lazily creates the shared AdListenerAdapter instance, whose target is a HashMap, and
 * looks up the header's key in that map.
 */
package app.galvitra;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RepeatRequestInterceptor implements Interceptor {

    @SuppressWarnings("ConstantConditions")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String currentRequestKey = request.header("repeat_request_key");

        // Removing the header keeps this internal key from being sent to the server.
        Request newRequest = request.newBuilder().removeHeader("repeat_request_key").build();
        Response response = chain.proceed(newRequest);
        if (response != null) {
            // Double-checked locking on the class makes sure concurrent calls create only one
            // shared instance.
            if (AdListenerAdapter.instance == null) {
                synchronized (AdListenerAdapter.class) {
                    if (AdListenerAdapter.instance == null) {
                        AdListenerAdapter.instance = new AdListenerAdapter(0);
                    }
                }
            }
            // A missing header gives a null key; HashMap accepts null keys, so the lookup simply
            // returns null when nothing is mapped.
            CallRecord record = (CallRecord) ((HashMap) AdListenerAdapter.instance.target).get(currentRequestKey);
        }

        return response;
    }
}
