/*
 * Executes one HTTP or HTTPS request prepared by RequestBuilder and turns the reply into an
 * HttpResponse2. execute records the original host in the headers and may swap the host for an
 * address from DnsCache. It then calls connect, which opens the connection, applies timeouts and
 * headers, writes the body for method codes 2 and 4, and retries until a status from 200 to 500
 * arrives or the attempts run out. When X-Crypto is DES, outgoing bodies are encrypted and
 * incoming bodies decrypted with the key from AppUtils.createDesKey. The connection field is
 * shared by connect, writeBody, execute and RequestHostVerifier, so writeBody needs connect to
 * have opened it first.
 */
package app.net2;

import android.text.TextUtils;

import app.ads2.AppUtils;
import app.http.HttpResponse2;
import com.bumptech.glide.c_2;
import d0.DnsCache;
import d0.DnsRecord;
import d0.SniSocketFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClient {
    /**
     * Appends the platform http.agent system property to a fixed tag; when the property is null or
     * empty, only the tag and its trailing space remain.
     */
    public static final String USER_AGENT = ("http/1.0.8 " + (TextUtils.isEmpty(System.getProperty("http.agent")) ? "" : System.getProperty("http.agent")));
    /**
     * Millisecond values set in the static block, 10000 for connecting and 20000 for reading;
     * RequestBuilder.build uses them when its own timeout is 0.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT;
    public static final int DEFAULT_READ_TIMEOUT;
    /**
     * Passed to setConnectTimeout on every attempt in connect, together with readTimeout.
     */
    public int connectTimeout;
    public String body;
    /**
     * Numeric method code; a_2.D turns it into the request method name, and codes 2 and 4 open the
     * connection with output and send the body.
     */
    public int method;
    /**
     * Replaced on each attempt in connect, which disconnects the previous one first; execute reads
     * the response from whichever attempt came last.
     */
    public HttpURLConnection connection;

    /**
     * Request URL; execute and the DNS fallback in connect may overwrite it with an address-based
     * URL.
     */
    public String url;
    public int readTimeout;
    /**
     * Extra attempts after the first; connect makes at most retryNum + 1 attempts.
     */
    public int retryNum;
    /**
     * The same map object the builder filled; execute stores the original host under "host", which
     * connect and RequestHostVerifier compare against and which is also sent as a request header.
     */
    public HashMap headers;
    /**
     * Set by connect once a status from 200 to 500 arrives; it ends the retry loop and stays set,
     * so a second connect on the same instance makes no attempt.
     */
    public boolean executed;

    static {
        DEFAULT_CONNECT_TIMEOUT = 10000;
        DEFAULT_READ_TIMEOUT = 20000;
    }

    /**
     * Reads the whole stream, DES-decrypts it and decodes the bytes as UTF-8. If any step fails,
     * it returns a JSON string whose error_result holds error_code DECRYPT_ERROR and error_msg
     * "secret key error" instead of throwing, so the caller always gets a body string.
     */
    public static String decryptToString(InputStream inputStream) {
        String str;
        try {
            byte[] decrypted;
            byte[] encrypted = readBytes(inputStream);
            SecretKey desKey = AppUtils.createDesKey();
            try {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, desKey);
                decrypted = cipher.doFinal(encrypted);
            } catch (Exception e) {
                // Wrapping the cipher failure lets the outer catch turn it into the JSON error
                // body.
                throw new IOException(e);
            }
            str = new String(decrypted, "utf-8");
            c_2.n("base_http", "message 已解密");
        } catch (Exception e2) {
            JSONObject result = new JSONObject();
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("error_code", "DECRYPT_ERROR");
                errorResult.put("error_msg", "secret key error");
                result.put("error_result", errorResult);
            } catch (JSONException unused) {
            }
            c_2.n("base_http", "message 解密失败," + e2.getMessage());
            str = result.toString();
        }
        return str;
    }

    /**
     * Copies the stream into a byte array in 1024-byte chunks and closes the stream in every case;
     * an empty stream gives an empty array, and a failed read gives null.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e5) {
                }
            }
        }
    }

    /**
     * Appends CRLF after every line, so "a\nb" becomes "a\r\nb\r\n" and the original line endings
     * are lost; a null stream gives "". The reader uses the platform default charset.
     */
    public static String readToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\r\n");
            }
        } finally {
            bufferedReader.close();
        }
        return sb.toString();
    }

    /**
     * Writes the body as UTF-8; a null or empty body writes nothing. It must run after connect has
     * opened the connection with output enabled.
     */
    public final void writeBody() throws IOException {
        if (body != null && !body.isEmpty()) {
            byte[] bytes = body.getBytes("UTF-8");
            // A missing X-Crypto request header compares as false, so the body is sent
            // unencrypted.
            if ("DES".equalsIgnoreCase((String) headers.get("X-Crypto"))) {
                SecretKey desKey = AppUtils.createDesKey();
                try {
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, desKey);
                    bytes = cipher.doFinal(bytes);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            connection.getOutputStream().write(bytes);
        }
    }

    /**
     * Runs the request and returns an HttpResponse2 built from the last connection, which is then
     * disconnected. A status outside 2xx is not thrown: its body is read from the error stream.
     */
    public final HttpResponse2 execute() throws IOException {
        String str;
        URL url = new URL(this.url);
        String host = url.getHost();
        // Saves the original host before any rewrite so that HTTPS requests sent to an address can
        // still be recognised and verified against the name.
        this.headers.put("host", host);
        String protocol = url.getProtocol();
        // Listed hosts are sent to a randomly chosen resolved address
        if (DnsCache.hosts.contains(host)) {
            c_2.n("base_dns", "host = " + host);
            // With no record, or a record with no addresses, the URL is left unchanged.
            DnsRecord record = DnsCache.lookup(host);
            if (record == null) {
                str = url.toString();
            } else {
                String path = url.getPath();
                String query = url.getQuery();
                StringBuffer stringBuffer = new StringBuffer();
                List list = record.addresses;
                if (list.size() > 0) {
                    Random random = new Random();
                    stringBuffer.append(protocol);
                    stringBuffer.append("://");
                    stringBuffer.append((String) list.get(random.nextInt(list.size())));
                    stringBuffer.append(path);
                    if (!TextUtils.isEmpty(query)) {
                        stringBuffer.append("?");
                        stringBuffer.append(query);
                    }
                    str = stringBuffer.toString();
                } else {
                    str = url.toString();
                }
            }
        } else {
            str = url.toString();
        }
        this.url = str;
        URL url2 = new URL(this.url);
        // Codes 2 and 4 send a body; 1, 3 and 5 don't; any other code skips connect.
        if (method == 2) {
            connect(url2, true);
        } else if (method == 1) {
            connect(url2, false);
        } else if (method == 3) {
            connect(url2, false);
        } else if (method == 4) {
            connect(url2, true);
        } else if (method == 5) {
            connect(url2, false);
        }
        HttpURLConnection httpURLConnection = this.connection;
        HttpResponse2 httpResponse2 = new HttpResponse2();
        httpResponse2.statusCode = httpURLConnection.getResponseCode();
        httpResponse2.message = httpURLConnection.getResponseMessage();
        httpURLConnection.getRequestMethod();
        httpResponse2.headers = httpURLConnection.getHeaderFields();
        httpURLConnection.getContentType();
        // The X-Auth-Server response header, or null when it is absent.
        httpResponse2.server = httpURLConnection.getHeaderField("X-Auth-Server");
        httpURLConnection.getContentLength();
        int statusCode = httpResponse2.statusCode;
        String responseBody;
        if (statusCode >= 200 && statusCode < 300) {
            // Only the first X-Crypto response value is checked, and a missing header means plain
            // text.
            List<String> list = httpURLConnection.getHeaderFields().get("X-Crypto");
            if (list != null && "DES".equalsIgnoreCase(list.get(0))) {
                responseBody = decryptToString(httpURLConnection.getInputStream());
            } else {
                responseBody = readToString(httpURLConnection.getInputStream());
            }
        } else {
            List<String> list = httpURLConnection.getHeaderFields().get("X-Crypto");
            if (list != null && "DES".equalsIgnoreCase(list.get(0))) {
                responseBody = decryptToString(httpURLConnection.getErrorStream());
            } else {
                responseBody = readToString(httpURLConnection.getErrorStream());
            }
        }
        httpResponse2.body = responseBody;
        httpResponse2.verifyServer = true;
        // The caller receives the HttpResponse2 made by the copy constructor from the filled-in
        // one.
        HttpResponse2 httpResponse22 = new HttpResponse2(httpResponse2);
        httpURLConnection.disconnect();
        return httpResponse22;
    }

    /**
     * Makes up to retryNum + 1 attempts and stops at the first status from 200 to 500. For
     * example, with retryNum 2 it tries i = 0, 1 and 2, and an IOException at i = 2 is rethrown. A
     * successful connect leaves the open connection in the connection field for execute to read.
     */
    public final void connect(URL url, boolean z) throws IOException {
        URL url2 = url;
        for (int i = 0; i <= this.retryNum && !this.executed; i++) {
            if (i > 0) {
                c_2.o("base_http", "retry:" + i + "/" + this.retryNum);
            }
            // When c_2.d is true, the method, url, host, headers, the body (method 2 only) and the
            // timeouts go to c_2 under a lock on HttpClient.class, so output from concurrent
            // clients stays together.
            if (c_2.d) {
                synchronized (HttpClient.class) {
                    try {
                        c_2.o("base_http", "========request'log=============");
                        c_2.n("base_http", "method : " + androidx.compose.ui.graphics.vector.a_2.D(method));
                        c_2.n("base_http", "url : " + this.url);
                        if (headers != null && headers.size() > 0) {
                            String host = (String) headers.get("host");
                            if (!TextUtils.isEmpty(host)) {
                                c_2.n("base_http", "host : " + host);
                            }
                            c_2.n("base_http", "mHeaders : " + headers.toString());
                        }
                        if (method == 2) {
                            c_2.n("base_http", "content : " + body);
                        }
                        c_2.n("base_http", "retryNum:" + retryNum + " , connectTime : " + connectTimeout + " , readTime : " + readTimeout);
                    } catch (Exception e2) {
                        c_2.o("base_http", "exception : " + e2.getMessage());
                    }
                    c_2.o("base_http", "========request'log===========end");
                }
            }
            int responseCode;
            // Closes the previous attempt's connection before a new one is opened.
            if (this.connection != null) {
                this.connection.disconnect();
            }
            try {
                this.connection = (HttpURLConnection) url2.openConnection();
                // An https host that differs from the stored original host means it was replaced
                // by an address, so a socket factory built from the connection and a verifier that
                // checks the original name are installed.
                if ("https".equals(url2.getProtocol()) && !url2.getHost().equals(this.headers.get("host"))) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) this.connection;
                    httpsURLConnection.setSSLSocketFactory(new SniSocketFactory(httpsURLConnection));
                    httpsURLConnection.setHostnameVerifier(new RequestHostVerifier(this));
                }
                this.connection.setConnectTimeout(this.connectTimeout);
                this.connection.setReadTimeout(this.readTimeout);
                this.connection.setDoOutput(z);
                this.connection.setDoInput(true);
                this.connection.setRequestMethod(androidx.compose.ui.graphics.vector.a_2.D(this.method));
                this.connection.setUseCaches(false);
                if (this.headers != null && this.headers.size() > 0) {
                    for (Object obj : this.headers.keySet()) {
                        this.connection.setRequestProperty((String) obj, (String) this.headers.get(obj));
                    }
                }
                if (z) {
                    writeBody();
                }
                // Sends the request and blocks until the status line arrives or a timeout fires.
                responseCode = this.connection.getResponseCode();
            } catch (IOException e) {
                // An unresolvable host is tried again on an address from DnsCache
                String host = url2.getHost();
                // Hosts in DnsCache.hosts are skipped because execute already rewrote them. The
                // first cached address is used, and i-- plus continue repeats the same attempt
                // number, so this fallback doesn't use up a retry.
                if (e instanceof UnknownHostException && !DnsCache.hosts.contains(host)) {
                    DnsRecord record = DnsCache.lookup(host);
                    if (record != null) {
                        List list = record.addresses;
                        if (list.size() > 0) {
                            String address = (String) list.get(0);
                            // String replace swaps every occurrence of the host text in the URL,
                            // including any in the path or query.
                            this.url = url2.toString().replace(host, address);
                            url2 = new URL(this.url);
                            i--;
                            continue;
                        }
                    }
                }
                // On the last attempt the connection is closed and the error rethrown; earlier
                // attempts record status 0 and loop again.
                if (this.retryNum == -1 || i >= this.retryNum) {
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                    throw e;
                }
                responseCode = 0;
            }
            // Statuses 200 through 500 end the loop, so 4xx and 500 are final, while 1xx, 501 and
            // above, and the 0 from a failed attempt are retried.
            if (responseCode < 200 || responseCode > 500) {
                c_2.o("base_http", "status:" + responseCode);
            } else {
                this.executed = true;
            }
        }
    }
}
