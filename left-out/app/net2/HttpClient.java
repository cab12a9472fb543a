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
    public static final String USER_AGENT = ("http/1.0.8 " + (TextUtils.isEmpty(System.getProperty("http.agent")) ? "" : System.getProperty("http.agent")));
    public static final int DEFAULT_CONNECT_TIMEOUT;
    public static final int DEFAULT_READ_TIMEOUT;
    public int connectTimeout;
    public String body;
    public int method;
    public HttpURLConnection connection;

    public String url;
    public int readTimeout;
    public int retryNum;
    public HashMap headers;
    public boolean executed;

    static {
        DEFAULT_CONNECT_TIMEOUT = 10000;
        DEFAULT_READ_TIMEOUT = 20000;
    }

    public static String decryptToString(InputStream inputStream) {
        String str;
        try {
            byte[] readBytes;
            byte[] readBytes2 = readBytes(inputStream);
            SecretKey createDesKey = AppUtils.createDesKey();
            try {
                Cipher instance = Cipher.getInstance("DES");
                instance.init(2, createDesKey);
                readBytes = instance.doFinal(readBytes2);
            } catch (Exception e) {
                throw new IOException(e);
            }
            str = new String(readBytes, "utf-8");
            c_2.n("base_http", "message 已解密");
        } catch (Exception e2) {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("error_code", "DECRYPT_ERROR");
                jSONObject2.put("error_msg", "secret key error");
                jSONObject.put("error_result", jSONObject2);
            } catch (JSONException unused) {
            }
            StringBuilder sb = new StringBuilder("message 解密失败,");
            sb.append(e2.getMessage());
            c_2.n("base_http", sb.toString());
            str = jSONObject.toString();
        }
        return str;
    }

    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byte[] bArr = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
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

    public final void writeBody() throws IOException {
        String str = body;
        if (str != null && !str.isEmpty()) {
            byte[] bytes = str.getBytes("UTF-8");
            if ("DES".equalsIgnoreCase((String) headers.get("X-Crypto"))) {
                SecretKey createDesKey = AppUtils.createDesKey();
                try {
                    Cipher instance = Cipher.getInstance("DES");
                    instance.init(1, createDesKey);
                    bytes = instance.doFinal(bytes);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            connection.getOutputStream().write(bytes);
        }
    }

    public final HttpResponse2 execute() throws IOException {
        String str;
        URL url = new URL(this.url);
        String host = url.getHost();
        this.headers.put("host", host);
        String protocol = url.getProtocol();
        // Listed hosts are sent to a randomly chosen resolved address
        if (DnsCache.hosts.contains(host)) {
            c_2.n("base_dns", "host = " + host);
            DnsRecord a = DnsCache.lookup(host);
            if (a == null) {
                str = url.toString();
            } else {
                String path = url.getPath();
                String query = url.getQuery();
                StringBuffer stringBuffer = new StringBuffer();
                List list = a.addresses;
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
        int i = method;
        if (i == 2) {
            connect(url2, true);
        } else if (i == 1) {
            connect(url2, false);
        } else if (i == 3) {
            connect(url2, false);
        } else if (i == 4) {
            connect(url2, true);
        } else if (i == 5) {
            connect(url2, false);
        }
        HttpURLConnection httpURLConnection = this.connection;
        HttpResponse2 httpResponse2 = new HttpResponse2();
        httpResponse2.statusCode = httpURLConnection.getResponseCode();
        httpResponse2.message = httpURLConnection.getResponseMessage();
        httpURLConnection.getRequestMethod();
        httpResponse2.headers = httpURLConnection.getHeaderFields();
        httpURLConnection.getContentType();
        httpResponse2.server = httpURLConnection.getHeaderField("X-Auth-Server");
        httpURLConnection.getContentLength();
        int i2 = httpResponse2.statusCode;
        String str2;
        if (i2 >= 200 && i2 < 300) {
            List<String> list = httpURLConnection.getHeaderFields().get("X-Crypto");
            if (list != null && "DES".equalsIgnoreCase(list.get(0))) {
                str2 = decryptToString(httpURLConnection.getInputStream());
                str2.contains("DECRYPT_ERROR");
            } else {
                str2 = readToString(httpURLConnection.getInputStream());
            }
        } else {
            List<String> list = httpURLConnection.getHeaderFields().get("X-Crypto");
            if (list != null && "DES".equalsIgnoreCase(list.get(0))) {
                str2 = decryptToString(httpURLConnection.getErrorStream());
            } else {
                str2 = readToString(httpURLConnection.getErrorStream());
            }
        }
        httpResponse2.body = str2;
        httpResponse2.verifyServer = true;
        HttpResponse2 httpResponse22 = new HttpResponse2(httpResponse2);
        httpURLConnection.disconnect();
        return httpResponse22;
    }

    public final void connect(URL url, boolean z) throws IOException {
        URL url2 = url;
        for (int i = 0; i <= this.retryNum && !this.executed; i++) {
            if (i > 0) {
                c_2.o("base_http", "retry:" + i + "/" + this.retryNum);
            }
            if (c_2.d) {
                int i2 = this.method;
                String str = this.url;
                String str2 = this.body;
                int i3 = this.retryNum;
                long j = (long) this.connectTimeout;
                long j2 = (long) this.readTimeout;
                HashMap<String, String> hashMap = this.headers;
                synchronized (HttpClient.class) {
                    try {
                        c_2.o("base_http", "========request'log=============");
                        StringBuilder sb2 = new StringBuilder("method : ");
                        sb2.append(androidx.compose.ui.graphics.vector.a_2.D(i2));
                        c_2.n("base_http", sb2.toString());
                        c_2.n("base_http", "url : " + str);
                        if (hashMap != null && hashMap.size() > 0) {
                            String str3 = hashMap.get("host");
                            if (!TextUtils.isEmpty(str3)) {
                                c_2.n("base_http", "host : " + str3);
                            }
                            c_2.n("base_http", "mHeaders : " + hashMap.toString());
                        }
                        if (i2 == 2) {
                            c_2.n("base_http", "content : " + str2);
                        }
                        c_2.n("base_http", "retryNum:" + i3 + " , connectTime : " + j + " , readTime : " + j2);
                    } catch (Exception e2) {
                        c_2.o("base_http", "exception : " + e2.getMessage());
                    }
                    c_2.o("base_http", "========request'log===========end");
                }
            }
            int i4;
            if (this.connection != null) {
                this.connection.disconnect();
            }
            try {
                this.connection = (HttpURLConnection) url2.openConnection();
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
                HashMap hashMap2 = this.headers;
                if (hashMap2 != null && hashMap2.size() > 0) {
                    for (Object obj : this.headers.keySet()) {
                        this.connection.setRequestProperty((String) obj, (String) this.headers.get(obj));
                    }
                }
                if (z) {
                    writeBody();
                }
                i4 = this.connection.getResponseCode();
            } catch (IOException e) {
                // An unresolvable host is tried again on an address from DnsCache
                String host = url2.getHost();
                if (e instanceof UnknownHostException && !DnsCache.hosts.contains(host)) {
                    DnsRecord record = DnsCache.lookup(host);
                    if (record != null) {
                        List list = record.addresses;
                        if (list.size() > 0) {
                            String str4 = (String) list.get(0);
                            this.url = url2.toString().replace(host, str4);
                            url2 = new URL(this.url);
                            i--;
                            continue;
                        }
                    }
                }
                if (this.retryNum == -1 || i >= this.retryNum) {
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                    throw e;
                }
                i4 = 0;
            }
            if (i4 < 200 || i4 > 500) {
                c_2.o("base_http", "status:" + i4);
            } else {
                this.executed = true;
            }
        }
    }
}
