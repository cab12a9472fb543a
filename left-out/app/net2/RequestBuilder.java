/*
 * Collects the URL, query parameters, headers, body, timeouts and retry count, then build turns
 * them into an HttpClient that shares this builder's headers map. When shouldSign is set, build
 * computes a MAC from AdLog2.createMac keyed with secret over the method, path, query and body,
 * hex-encodes it and stores it under signatureHeader. With a null url, no query is added and the
 * client gets a null url.
 */
package app.net2;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.c_2;

import java.nio.charset.Charset;
import java.util.HashMap;

import h0.HexUtil;
import r2.AdLog2;

public final class RequestBuilder {
    public String url;
    public String uri;
    public String body = "";
    public int connectTimeout;
    public final HashMap formFields = new HashMap<>();
    public final HashMap headers = new HashMap<>();
    public final HashMap queryParams = new HashMap<>();
    public int readTimeout;
    public boolean shouldSign;
    public String signatureHeader;
    public String secret;
    public int method = 1;
    public String userAgent = "";
    /**
     * -1 means unset; build then gives the client 0 retries, meaning a single attempt.
     */
    public int maxRetries = -1;

    public final void addQueryParam(String str, String str2) {
        queryParams.put(str, str2);
    }

    public final HttpClient build() {
        String str = url;
        String queryUri = this.uri;
        HashMap hashMap = queryParams;
        if (str != null && hashMap != null) {
            StringBuffer stringBuffer = shouldSign ? new StringBuffer() : null;
            Uri.Builder buildUpon = Uri.parse(str + (TextUtils.isEmpty(queryUri) ? "" : queryUri)).buildUpon();
            // The signed string and the URL use the same HashMap iteration order, which the map
            // doesn't fix.
            for (Object key : hashMap.keySet()) {
                buildUpon.appendQueryParameter((String) key, (String) hashMap.get(key));
                if (shouldSign) {
                    stringBuffer.append("&" + key + "=" + hashMap.get(key));
                }
            }
            if (shouldSign) {
                // The signature covers method, path, query string and payload
                String queryString = stringBuffer.toString().replaceFirst("&", "").replaceAll(",", "%2C");
                String methodName = androidx.compose.ui.graphics.vector.a_2.D(this.method);
                c_2.m("method : ".concat(methodName));
                c_2.m("queryUri : " + queryUri);
                c_2.m("queryString : " + queryString);
                c_2.m("payload : " + body);
                // Method name, uri, query string and body joined by newlines; uri is the relative
                // part appended to url and may print as "null".
                String stringToSign = methodName + "\n" + queryUri + "\n" + queryString + "\n" + body;
                byte[] secretBytes = secret == null ? null : secret.getBytes(Charset.forName("UTF-8"));
                byte[] mac;
                try {
                    mac = AdLog2.createMac(secretBytes).doFinal(stringToSign.getBytes(Charset.forName("UTF-8")));
                } catch (IllegalStateException e) {
                    throw new IllegalArgumentException(e);
                }
                String signature = HexUtil.encode(mac);
                c_2.m("signature:" + signature);
                headers.put(signatureHeader, signature);
            }
            // The User-Agent header is always set, and an empty value falls back to
            // HttpClient.USER_AGENT.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = HttpClient.USER_AGENT;
            }
            headers.put("User-Agent", userAgent);
            str = buildUpon.build().toString();
        }
        url = str;
        HttpClient httpClient = new HttpClient();
        httpClient.retryNum = 0;
        httpClient.executed = false;
        httpClient.url = url;
        httpClient.method = method;
        httpClient.body = body;
        httpClient.headers = headers;
        // A timeout of 0 means unset here and maps to the client default, not to an unlimited
        // wait.
        int i = connectTimeout;
        if (i == 0) {
            httpClient.connectTimeout = HttpClient.DEFAULT_CONNECT_TIMEOUT;
        } else {
            httpClient.connectTimeout = i;
        }
        i = readTimeout;
        if (i == 0) {
            httpClient.readTimeout = HttpClient.DEFAULT_READ_TIMEOUT;
        } else {
            httpClient.readTimeout = i;
        }
        i = maxRetries;
        if (i == -1) {
            httpClient.retryNum = 0;
        } else {
            httpClient.retryNum = i;
        }
        return httpClient;
    }

    /**
     * Rejects null or empty values, so an explicitly set url always has text.
     */
    public final void setUrl(String str) {
        if (str == null || str.isEmpty()) {
            throw new IllegalArgumentException("url can not be null or empty");
        }
        url = str;
    }
}
