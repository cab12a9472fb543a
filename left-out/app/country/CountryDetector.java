/*
 * Holds one of several unrelated roles chosen by the constructor and kept in type, with payload,
 * target and paused reinterpreted for each role. The Context constructor with type 2 caches a
 * country code and a VPN flag from shared preferences, which write later updates. The int
 * constructor builds a request tracker whose payload weakly holds all requests and whose target
 * holds the pending ones. Other constructors build a connectivity monitor, a broadcast receiver
 * holder, a thread launcher or a listener list. Each method casts the fields for its own role, so
 * it must only be called on an instance built for that role.
 */
package app.country;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.ads2.AppUtils;
import app.device.DeviceCheck;
import app.event.EventListener;
import app.media.LogSink;
import app.net.DomainConfig;
import app.player.EventReceiver;
import app.player.Listener;
import app.prefs.Prefs;
import app.prefs.SharedPrefs;
import app.request.Request;
import app.resource.CachingSupplier;
import app.util.BitmapUtil;
import app.util.Provider;

import com.cs.bd.commerce.util.AdLog2;
import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class CountryDetector
        implements LogSink {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile CountryDetector instance;

    /**
     * Builds the shared instance lazily with type 0, which takes the connectivity-monitor branch
     * of the Context constructor rather than the preference-backed country branch; only the
     * application context is passed on.
     */
    public static CountryDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (CountryDetector.class) {
                if (instance == null) {
                    instance = new CountryDetector(context.getApplicationContext(), 0);
                }
            }
        }
        return instance;
    }

    public int type;
    public Object payload;
    public Object target;
    public boolean paused;

    /**
     * Same as the single-argument Class constructor: a type 6 instance whose payload is an empty
     * list that addListener appends to.
     */
    public CountryDetector(Class c1, int i) {
        this(c1);
    }

    /**
     * Logs nothing unless AdLog2.enabled is set and at least one part is given; the parts are
     * joined after a fixed prefix, and a null part is appended as the text null.
     */
    public static void logCountry(String... parts) {
        if (AdLog2.enabled) {
            if (parts.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("CountryDetector:");
                for (String part : parts) {
                    stringBuilder.append(part);
                }
                AdLog2.log("Ad_SDK", stringBuilder.toString());
            }
        }
    }

    public CountryDetector(Class c1) {
        type = 6;
        this.target = c1;
        paused = false;
        payload = new ArrayList();
    }

    /**
     * Type 4: payload is an EventReceiver bound to this instance, the handler and the listener,
     * and unregisterReceiver reads paused as its registered flag.
     */
    public CountryDetector(Context context, Handler handler, Listener listener) {
        type = 4;
        target = context.getApplicationContext();
        EventReceiver receiver = new EventReceiver(this, handler, listener);
        payload = receiver;
    }

    /**
     * Type 2 loads the cached country code and the VPN flag from the "adsdk_quatara" preferences.
     * Every other type builds the connectivity monitor, where payload holds requests and paused
     * means the network callback is registered.
     */
    public CountryDetector(Context context, int i) {
        type = i;
        if (i != 2) {
            payload = new HashSet();
            // The connectivity manager is reached through a CachingSupplier, and the DomainConfig
            // stores the default-network callback, that supplier and the listener, which the
            // register and unregister methods read back.
            ConnectivitySupplier supplier = new ConnectivitySupplier(this, context);
            CachingSupplier cachingSupplier = new CachingSupplier(supplier);
            ConnectivityListener listener = new ConnectivityListener(this);
            final DomainConfig config = new DomainConfig(0);
            config.customDomain = new DefaultNetworkCallback(config);
            config.holder = cachingSupplier;
            config.owner = listener;
            target = config;
        } else {
            target = context.getApplicationContext();
            // A missing cc key yields null, so write treats the country as still unknown and
            // evaluates it again.
            payload = Prefs.get((Context) target, "adsdk_quatara").preferences.getString("cc", null);
            // A stored true here makes write skip the VPN check for the whole life of this
            // instance.
            paused = Prefs.get((Context) target, "adsdk_quatara").preferences.getBoolean("vpnCon", false);
        }
    }

    /**
     * Type 3 launcher with no name in payload, so startThread keeps the thread's default name.
     */
    public CountryDetector(Runnable runnable) {
        type = 3;
        payload = null;
        target = runnable;
        paused = false;
    }

    /**
     * Same type 3 launcher, but startThread names the thread ABTestUpdateTask.
     */
    public CountryDetector(Runnable runnable, int unused) {
        type = 3;
        paused = false;
        payload = "ABTestUpdateTask";
        target = runnable;
    }

    /**
     * Request-tracker role. A null request reports true without touching either set; otherwise the
     * request is cleared only when it was found in the weak set of all requests or in the pending
     * set.
     */
    public final boolean removeRequest(Request request) {
        boolean contains;
        if (request == null) {
            contains = true;
        } else {
            contains = ((Set) payload).remove(request);
            // The pending-set remove sits before the ||, so it always runs and the request leaves
            // both sets even when the first remove already succeeded.
            contains = ((Set) target).remove(request) || contains;
            if (contains) {
                request.clear();
            }
        }
        return contains;
    }

    /**
     * Connectivity role, where paused means the callback is registered: unregisters only when it
     * is registered and no entries remain in payload.
     */
    public final void unregisterNetworkCallback() {
        if (paused) {
            if (((Set) payload).isEmpty()) {
                DomainConfig config = (DomainConfig) target;
                ((ConnectivityManager) ((Provider) config.holder).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) config.customDomain);
                paused = false;
            }
        }
    }

    /**
     * Registers only when not yet registered and payload has at least one entry, so repeated calls
     * never register the callback twice.
     */
    public final void registerNetworkCallback() {
        if (!paused) {
            if (!((Set) payload).isEmpty()) {
                DomainConfig config = (DomainConfig) target;
                Provider holder = (Provider) config.holder;
                Network activeNetwork = ((ConnectivityManager) holder.get()).getActiveNetwork();
                boolean registered = false;
                // Records in the shared config whether an active network existed just before
                // registering.
                config.isIpDomain = activeNetwork != null;
                try {
                    ((ConnectivityManager) holder.get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) config.customDomain);
                    registered = true;
                } catch (RuntimeException e) {
                    if (Log.isLoggable("ConnectivityMonitor", 5)) {
                        Log.w("ConnectivityMonitor", "Failed to register callback", e);
                    }
                }
                paused = registered;
            }
        }
    }

    /**
     * For every request that is neither complete nor cleared: clear it, then start it at once
     * unless tracking is paused, in which case it waits in the pending set for clearRequests.
     */
    public final void restartRequests() {
        Iterator it = BitmapUtil.snapshot(((Set) payload)).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    ((Set) target).add(request);
                }
            }
        }
    }

    /**
     * Unpauses, starts every incomplete request that is not already running, then empties the
     * pending set because those requests are now handled.
     */
    public final void clearRequests() {
        paused = false;
        Iterator it = BitmapUtil.snapshot(((Set) payload)).iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (!request.isComplete()) {
                if (!request.isRunning()) {
                    request.begin();
                }
            }
        }
        ((Set) target).clear();
    }

    /**
     * Unregisters the receiver only when paused marks it registered, so a second call does
     * nothing.
     */
    public final void unregisterReceiver(boolean z) {
        if (paused) {
            ((Context) target).unregisterReceiver((EventReceiver) payload);
            paused = false;
        }
    }

    /**
     * Any type but 5 builds the request tracker: a set backed by a WeakHashMap of all requests in
     * payload and a plain HashSet of pending requests in target. Type 5 leaves both null.
     */
    public CountryDetector(int i) {
        type = i;
        if (i != 5) {
            payload = Collections.newSetFromMap(new WeakHashMap<>());
            target = new HashSet<>();
            return;
        }
        target = null;
        paused = false;
        payload = null;
    }

    /**
     * Type 3: runs the Runnable in target on a new thread, naming it only when payload holds
     * non-empty text.
     */
    public final void startThread() {
        Thread thread = new Thread((Runnable) target);
        if (!TextUtils.isEmpty((String) payload)) {
            thread.setName((String) payload);
        }
        thread.start();
    }

    public final void addListener(EventListener listener) {
        ((List) payload).add(listener);
    }

    // Stores "CN" when the IP or device country is CN, keeps the no-ad flag and notes once that a VPN was seen.
    @Override
    public void write(Object... objects) {

        Integer integer;
        Object obj = null;
        String ipCountry = null;
        if (objects.length > 1) {
            Object obj2 = objects[0];
            if (obj2 instanceof String) {
                ipCountry = DeviceCheck.normalize(obj2);
            }
            obj = objects[1];
            if (obj instanceof Integer) {
                integer = (Integer) obj;
            } else {
                integer = null;
            }
        } else {
            integer = null;
        }
        // Runs the country check only while no code is cached. Example: write(x) with a single
        // element leaves ipCountry and the no-ad value null, so only the device country can set
        // CN, and the stored noad stays untouched.
        if (TextUtils.isEmpty((String) payload)) {
            Context context = (Context) target;
            String deviceCountry = DeviceCheck.normalize(com.bumptech.glide.c_2.x(context));

            String[] parts = new String[6];
            parts[0] = "ipCountry=";
            parts[1] = ipCountry;
            parts[2] = " deviceCountry=";
            parts[3] = deviceCountry;
            parts[4] = " noad=";
            parts[5] = integer + "";
            logCountry(parts);
            // Caches CN in payload, so later calls take the no-need branch, and writes cc only
            // when the stored value differs, avoiding a needless commit.
            if ("CN".equals(ipCountry) || "CN".equals(deviceCountry)) {
                payload = "CN";
                if (!DeviceCheck.isEmpty("CN")) {
                    MultiprocessSharedPreferences sp = Prefs.get(context, "adsdk_quatara");
                    if (!"CN".equals(sp.preferences.getString("cc", null))) {
                        sp.preferences.edit().putString("cc", "CN").commit();
                    }
                }
            }
        } else {
            String[] parts = new String[5];
            parts[0] = "no need";
            parts[1] = " ipCountry=";
            parts[2] = ipCountry;
            parts[3] = " noad=";
            parts[4] = integer + "";
            logCountry(parts);
        }
        // Stores the no-ad value only when it was given and differs from the stored one, whose
        // default is 0.
        if (integer != null) {
            int noad = integer.intValue();
            SharedPrefs prefs = Prefs.get((Context) target, "adsdk_quatara").preferences;
            if (prefs.getInt("noad", 0) != noad) {
                prefs.edit().putInt("noad", noad).commit();
            }
        }
        // paused serves as the VPN-seen flag in this role; once it is true, whether set here or
        // loaded from vpnCon, the VPN check is not repeated.
        if (!paused) {
            if (AppUtils.isVpnActive()) {
                paused = true;
                MultiprocessSharedPreferences prefs = Prefs.get((Context) target, "adsdk_quatara");
                if (!prefs.preferences.getBoolean("vpnCon", false)) {
                    prefs.preferences.edit().putBoolean("vpnCon", true).commit();
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only a type 1 instance, built through CountryDetector(1), reports its request count and
        // pause state; every other type uses the default Object text.
        switch (type) {
            case 1: {
                return super.toString() + "{numRequests=" + ((Set) payload).size() +
                        ", isPaused=" + paused +
                        "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}
