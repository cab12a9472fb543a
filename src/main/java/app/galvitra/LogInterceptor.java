/*
 * Logs the request and response of any call that carries the `log_switch_key` header; other calls
 * pass through untouched. Each log line is tagged with the request's hashCode, so the send line
 * and the receive lines can be matched. The response body is peeked rather than consumed, so the
 * caller can still read it. Bodies longer than 3072 characters are split into several log entries.
 */
package app.galvitra;

import android.text.TextUtils;
import android.util.Log;

import com.ql.xy.framework.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public final class LogInterceptor implements Interceptor {
    /**
     * A single shared instance is enough because the interceptor keeps no per-call fields.
     */
    public static final LogInterceptor INSTANCE = new LogInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.i("GeniusArtApi", "LogInterceptor#intercept() enter");

        Request oriRequest = chain.request();
        String switchKey = oriRequest.header("log_switch_key");
        // Only the presence of the header is checked; its value is not used.
        if (null == switchKey) {
            //无日志开关标志头，不启用日志功能
            return chain.proceed(oriRequest);
        }

        // With Accept-Encoding removed, OkHttp's bridge layer adds gzip itself and decompresses
        // transparently, so the peeked body is readable text.
        Request request = oriRequest
                .newBuilder()
                .removeHeader("Accept-Encoding")
                .build();

        // nanoTime is used because only the difference between the two readings matters.
        final long requestTime = System.nanoTime();

        LogUtils.i("GeniusArtApi",
                String.format("%d发送请求 %s  %nCacheControl:%s %nbody: %s %non connection: %s %n报文headers:%n%s",
                        request.hashCode(),
                        request.url(),
                        request.cacheControl(),
                        bodyToString(request),
                        null == chain.connection() ? "" : chain.connection().toString(),
                        request.headers()));

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.w("GeniusArtApi", "[http_simple] fail-->url:" + request.url());
            LogUtils.w("GeniusArtApi", "[LogInterceptor#intercept] network fail-->url:" + request.url() + "\n" + Log.getStackTraceString(e));
            throw e;
        }
        final long responseTime = System.nanoTime();

        // Peeking copies at most 1,048,576 bytes without consuming the real body; a longer body
        // appears cut off in the log.
        String logContent = response.peekBody(1048576).string();

        String[] logs;
        if (!TextUtils.isEmpty(logContent)) {
            //log处理，日志过长会被丢弃的问题：按3072个字符分段，每段各打一条日志
            int charCountUnit = 1024 * 3;
            // This is a ceiling division. For example, 7000 characters gives 7000 / 3072 = 2 with
            // remainder 856, so count is 3 and the pieces are [0,3072), [3072,6144) and
            // [6144,7000). For 6144 characters, count is 2 and the last piece is full length.
            int count = logContent.length() / charCountUnit;
            if (logContent.length() % charCountUnit != 0) {
                count++;
            }
            logs = new String[count];
            for (int i = 0; i < count - 1; i++) {
                logs[i] = logContent.substring(i * charCountUnit, (i + 1) * charCountUnit);
            }
            logs[count - 1] = logContent.substring((count - 1) * charCountUnit);
        } else {
            // An empty body still produces one empty log entry, so a response line is always
            // printed.
            logs = new String[]{""};
        }

        LogUtils.w("GeniusArtApi", "[http_simple] success, from " + (response.cacheResponse() != null ? "cache" : "network") + "-->url:" + request.url());
        LogUtils.i("GeniusArtApi",
                String.format("%d接收响应: [%s] %n响应码：%d %n耗时：%.1fms, from %s %n请求CacheControl:%s %n报文headers：%n%s",
                        request.hashCode(),
                        response.request().url(),
                        response.code(),
                        (responseTime - requestTime) / 1e6d,
                        response.cacheResponse() != null ? "cache" : "network",
                        response.request().cacheControl(),
                        response.headers()));

        for (String log : logs) {
            LogUtils.i("GeniusArtApi",
                    String.format("%d接收响应: [%s] %n返回数据:【%s】", request.hashCode(), response.request().url(), log)
            );
        }
        return response;
    }

    /**
     * Returns the body as UTF-8 text, or null when there is no body or when writing it fails.
     */
    private String bodyToString(final Request request) {
        if (request.body() == null) {
            return null;
        }
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
