/*
 * Reads and strips the `retry_after_net_ok_key` header, sends the request on, and reports whether
 * a response arrived to the shared RetryAfterNetOkCtrl so that failed keys can be retried once the
 * network is back.
 */
package app.galvitra;

import android.content.Context;

import com.ql.xy.framework.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryAfterNetOkInterceptor implements Interceptor {
    public final Context mAppContext;

    public RetryAfterNetOkInterceptor(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context that was passed in.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.i("Face", "RetryAfterNetOkInterceptor#intercept() enter");

        Context context = mAppContext;
        Request request = chain.request();
        String requestKey = request.header("retry_after_net_ok_key");

        // The retry key is removed so that it is never sent to the server.
        Request newRequest = request.newBuilder().removeHeader("retry_after_net_ok_key").build();
        Response response = null;
        try {
            response = chain.proceed(newRequest);
        } finally {
            // The finally block also runs when proceed throws; response is then still null, so the
            // key is reported as failed. Any response counts as success whatever its HTTP code, so
            // a 500 is reported as success.
            RetryAfterNetOkCtrl.getInstance(context).onRequestDone(requestKey, null != response);
        }

        return response;
    }
}
