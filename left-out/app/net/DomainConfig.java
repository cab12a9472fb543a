/*
 * Serves several unrelated roles, and what each role means depends on which constructor built the
 * object. The Context constructor parses an optional custom domain from a resource string for URL
 * building, and the cache constructor makes an editor for one DiskCache entry. Other methods treat
 * the same three Object fields as a timer, a license HTTP client with a default URL and extra
 * headers, or a registry builder. isIpDomain doubles as the IP-host flag, a timer state flag
 * guarded by holder's lock, and a re-entry guard in get(). Each method casts the fields to the
 * types it expects, so using a method on an instance set up another way fails with
 * ClassCastException.
 */
package app.net;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.tracing.Trace;

import app.ads2.CancellableTask;
import app.audit.AuditHelper;
import app.cache.CacheEntry;
import app.cache.DiskCache;
import app.collect.ImmutableMapImpl;
import app.country.ValueSupplier;
import app.data.HttpSource;
import app.data.HttpSourceFactory;
import app.data.HttpStatusException;
import app.data.RequestSpec;
import app.data.RequestSpecBuilder;
import app.data.SourceInputStream;
import app.data.StatsSource;
import app.lifecycle.TaskOwner;
import app.media.DrmConstants;
import app.prefs.ResourceReader;
import app.threading.PaddingBytes;
import com.cs.bd.commerce.util.AdLog2;

import media.drm.KeyRequest;
import media.drm.LicenseRequestException;
import media.drm.ProvisionRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.regex.Pattern;

public final class DomainConfig implements TaskOwner, ValueSupplier {

    /**
     * Created lazily by getInstance. It is volatile so the double-checked read sees a fully built
     * object.
     */
    public static volatile DomainConfig instance;

    public Object owner;
    public Object holder;
    public Object customDomain;
    public boolean isIpDomain = false;

    public DomainConfig() {
        this.holder = new byte[0];
        this.customDomain = null;
    }

    public DomainConfig(Context context) {
        this.owner = context.getApplicationContext();
        // unwrap to the innermost base context
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            ContextWrapper cw = (ContextWrapper) context;
            if (cw.getBaseContext() == null) {
                break;
            }
        }
        String customUrl = null;
        this.holder = new ResourceReader(context, 2);
        // Any failure reading or parsing the resource string leaves customDomain null, and then
        // getHost, getScheme and hasValidDomain all report no domain.
        try {
            customUrl = ((ResourceReader) (this.holder)).getString("cfg_commerce_custom_domain");
            this.customDomain = Uri.parse(customUrl);
        } catch (Throwable th) {
            this.customDomain = null;
        }
        String host = this.getHost();
        this.isIpDomain = host != null && Pattern.matches("^\\d+(.\\d+)+", host);
        AdLog2.info("Ad_SDK", "Custom Domain config is[" + customUrl + "] parsed is "
                        + (this.customDomain != null ? this.customDomain.toString() : null)
                        + " IsIP=" + this.isIpDomain);
    }

    public DomainConfig(DiskCache cache, CacheEntry entry) {
        this.customDomain = cache;
        this.owner = entry;
        // holder gets one flag per cache value only while the entry has never been readable; for
        // an entry that is already readable it stays null.
        this.holder = entry.readable ? null : new boolean[cache.valueCount];
    }

    /**
     * Sends one request through a fresh HttpSource built from the factory's settings and returns
     * the full response body. A 307 or 308 status is followed through the first Location header,
     * at most five times, keeping the rest of the request. Any other failure, including a sixth
     * redirect or a missing Location, is wrapped in a LicenseRequestException that carries the
     * original spec, the last URI, the response headers and the bytes read.
     */
    public static byte[] executeRequest(HttpSourceFactory dataSource, String url, byte[] body, Map<String, String> headers) throws LicenseRequestException {
        // Fails with NullPointerException before any work is done when the factory is null.
        dataSource.getClass();
        HttpSource httpDataSource = new HttpSource(dataSource.userAgent, dataSource.connectTimeoutMs, dataSource.readTimeoutMs, false, dataSource.requestProperties);
        StatsSource transferListener = new StatsSource(httpDataSource);
        RequestSpecBuilder builder = new RequestSpecBuilder();
        builder.uri = Uri.parse(url);
        builder.headers = headers;
        builder.method = 2;
        builder.body = body;
        builder.flags = 1;
        RequestSpec dataSpec = builder.build();
        try {
            RequestSpec currentSpec = dataSpec;
            int redirectCount = 0;
            while (true) {
                SourceInputStream inputStream = new SourceInputStream(transferListener, currentSpec);
                try {
                    byte[] buffer = new byte[4096];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    return byteArrayOutputStream.toByteArray();
                } catch (HttpStatusException e2) {
                    String location = null;
                    int responseCode = e2.responseCode;
                    // Example: after five followed redirects redirectCount is 5, so a further 307
                    // leaves location null and the status error is rethrown.
                    if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                        Map<String, List<String>> headerFields = e2.headerFields;
                        if (headerFields != null) {
                            List<String> list = headerFields.get("Location");
                            if (!(list == null || list.isEmpty())) {
                                location = list.get(0);
                            }
                        }
                    }
                    if (location == null) {
                        throw e2;
                    }
                    redirectCount++;
                    RequestSpecBuilder redirectBuilder = currentSpec.buildUpon();
                    redirectBuilder.uri = Uri.parse(location);
                    currentSpec = redirectBuilder.build();
                } finally {
                    // Each attempt's stream is closed here, whether the attempt returned,
                    // redirected or failed.
                    PaddingBytes.closeQuietly(inputStream);
                }
            }
        } catch (Exception e3) {
            Uri uri = transferListener.lastUri;
            uri.getClass();
            Map<String, List<String>> responseHeaders = transferListener.source.getResponseHeaders();
            throw new LicenseRequestException(dataSpec, uri, responseHeaders, transferListener.bytesRead, e3);
        }
    }

    public static DomainConfig getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (DomainConfig.class) {
                if (instance == null) {
                    instance = new DomainConfig(context);
                }
            }
        }
        return instance;
    }

    public final void commit() throws IOException {
        // Only valid on an instance made by the cache constructor, because customDomain must hold
        // the DiskCache.
        DiskCache.completeEdit((DiskCache) this.customDomain, this, false);
    }

    public final void cancelTimer() {
        // owner holds the running Timer, if any. Clearing it means a repeated call does nothing
        // and startTimer starts from a clean state.
        Timer timer = (Timer)this.owner;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            this.owner = null;
        }

    }

    public final byte[] getLicense(UUID uuid, KeyRequest request) throws LicenseRequestException {
        String url = request.licenseServerUrl;
        // The request's URL is replaced by the default stored in holder when it is empty or when
        // isIpDomain is set.
        if (TextUtils.isEmpty(url) || this.isIpDomain) {
            url = (String)this.holder;
        }

        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> hashMap = new HashMap<>();
            UUID playReadyUuid = DrmConstants.PLAYREADY_UUID;
            // The content type follows the DRM scheme UUID. The PLAYREADY_UUID constant gets XML
            // plus a SOAPAction header, JSON_LICENSE_UUID gets JSON, and any other scheme gets
            // octet-stream.
            hashMap.put("Content-Type", playReadyUuid.equals(uuid) ? "text/xml" : DrmConstants.JSON_LICENSE_UUID.equals(uuid) ? "application/json" : "application/octet-stream");

            if (playReadyUuid.equals(uuid)) {
                hashMap.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }

            // Extra headers kept in customDomain are copied under its own lock, and they override
            // the defaults above when keys collide.
            synchronized (this.customDomain) {
                hashMap.putAll((Map<? extends String, ? extends String>) this.customDomain);
            }

            return executeRequest((HttpSourceFactory) this.owner, url, request.data, hashMap);
        }
        // With no URL at all, this throws a LicenseRequestException with an empty URI and no
        // headers, wrapping an IllegalStateException.
        RequestSpecBuilder builder = new RequestSpecBuilder();
        Uri uri = Uri.EMPTY;
        builder.uri = uri;
        RequestSpec dataSpec = builder.build();
        ImmutableMapImpl emptyHeaders = ImmutableMapImpl.EMPTY;
        throw new LicenseRequestException(dataSpec, uri, emptyHeaders, 0L, new IllegalStateException("No license URL"));
    }


    /**
     * The URL is the default URL, then "&signedRequest=", then the request data as a string. It is
     * sent with no body and no headers.
     */
    public final byte[] getProvisionRequest(ProvisionRequest request) throws LicenseRequestException {
        String signedRequest = PaddingBytes.bytesToString(request.data);
        String requestUrl = request.defaultUrl + "&signedRequest=" + signedRequest;
        return executeRequest((HttpSourceFactory)this.owner, requestUrl, null, Collections.emptyMap());
    }

    public final File getCacheFile() {
        synchronized (this.customDomain) {
            // Only the entry's current editor may ask for the file; any other caller gets
            // IllegalStateException.
            if (((CacheEntry) this.owner).currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry that has never been readable, value 0 is marked as written.
            if (!((CacheEntry) this.owner).readable) {
                ((boolean[]) this.holder)[0] = true;
            }
            File file = ((CacheEntry) this.owner).dirtyFiles[0];
            ((DiskCache) this.customDomain).directory.mkdirs();
            return file;
        }
    }

    public final String getHost() {
        return this.customDomain != null ? ((Uri) this.customDomain).getHost() : null;
    }

    @Override
    public final Object get() {
        // Here isIpDomain acts as a re-entry flag: a nested call made while the registry is being
        // built throws. The finally block clears the flag even if building fails.
        if (this.isIpDomain) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        this.isIpDomain = true;
        try {
            return AuditHelper.buildRegistry((com.bumptech.glide.b_2) this.owner, (List) this.holder);
        } finally {
            this.isIpDomain = false;
            Trace.endSection();
        }
    }

    public final String getHostWithPort() {
        // Example: a custom domain with port 8080 yields host:8080. Without a port, Uri reports -1
        // and only the host is returned.
        int port = this.customDomain != null ? ((Uri) this.customDomain).getPort() : -1;
        if (port > -1) {
            return this.getHost() + ":" + port;
        } else {
            return this.getHost();
        }
    }

    public final String getScheme() {
        return this.customDomain != null ? ((Uri) this.customDomain).getScheme() : null;
    }

    public final boolean isInitialized() {
        // Reads the flag under holder's lock, the same lock startTimer uses to clear it.
        synchronized (this.holder) {
            return this.isIpDomain;
        }
    }

    public final void startTimer(long delay, CancellableTask task, Handler handler) {
        // Any earlier timer is cancelled first, so it cannot also fire. The task gets this object
        // as its delegate and runs once after delay ms, on a daemon thread named after the class.
        this.customDomain = handler;
        cancelTimer();
        synchronized (this.holder) {
            this.isIpDomain = false;
        }
        task.delegate = this;
        this.owner = new Timer(DomainConfig.class.getName(), true);
        ((Timer)this.owner).schedule(task, delay);
    }

    public final boolean hasValidDomain() {
        // True only when both scheme and host are non-empty; ShieldUrl checks this before building
        // a URL from them.
        String scheme = this.getScheme();
        String host = this.getHost();
        return !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host);
    }

    /**
     * Leaves every field at its default: null objects and isIpDomain false.
     */
    public DomainConfig(int i) {}
}
