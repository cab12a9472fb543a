/*
 * Verifier installed by connect when an HTTPS request goes to an address instead of a host name;
 * it checks the certificate with the platform default verifier against the original host from the
 * client's headers, falling back to the connection URL's host.
 */
package app.net2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class RequestHostVerifier implements HostnameVerifier {
    public final HttpClient httpClient;

    public RequestHostVerifier(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        // Verify against the original host, not the resolved address
        String header = (String) httpClient.headers.get("host");
        if (header == null) {
            header = httpClient.connection.getURL().getHost();
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(header, sSLSession);
    }
}
