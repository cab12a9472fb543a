/*
 * Static device and package lookups, each cached in a static field after the first successful
 * result so later calls skip the system services. It also holds state shared with other classes.
 * firstInstallTime is filled in by DeviceInfo. serverFlagState is the three-state cache behind
 * isNewUrl, which reads a boolean resource once from the innermost base context.
 */
package app.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cs.bd.commerce.util.AdLog2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public abstract class DeviceUtils {
    public static int versionCode = -1;
    public static String androidId;
    public static String cachedText;

    public static String getAndroidId(Context context) {
        // A null result from Settings is not cached, so the lookup repeats on the next call.
        if (androidId == null && context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    public static int getPackageVersionCode(Context context) {
        String packageName = context.getPackageName();
        if (packageName == null) {
            return -1;
        }
        try {
            // Every failure, including an unknown package, maps to -1, which getVersionCode also
            // uses as its not-yet-read marker.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AdLog2.error("jdoe", "Error :" + packageName + " is not exist.");
            return -1;
        } catch (Exception e2) {
            return -1;
        }
    }

    public static String getSimCountry(Context context) {
        String simCountry = null;
        try {
            // Any throwable from the telephony lookup is swallowed so the locale fallback still
            // runs. If both sources give an empty or missing value, the placeholder code is
            // returned.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simCountry = telephonyManager.getSimCountryIso().toUpperCase();
            }
        } catch (Throwable th) {
        }
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = Locale.getDefault().getCountry().toUpperCase();
        }
        if (TextUtils.isEmpty(simCountry)) {
            return "ZZ";
        }
        return simCountry;
    }

    public static String processName = null;

    public static String getProcessName(Context context) {
        // Only a non-null name is cached; if neither lookup finds one, both run again on the next
        // call.
        if (processName == null) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> allProcess = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            String name = null;
            boolean found = false;
            if (allProcess != null) {
                // The running-process list is searched for this pid first. ps is used only when
                // the list is null or has no match.
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : allProcess) {
                    if (runningAppProcessInfo.pid == myPid) {
                        name = runningAppProcessInfo.processName;
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                // fall back to the last column of the "ps" output for this pid
                Process process = null;
                BufferedReader runtimeBufferedReader = null;
                try {
                    process = Runtime.getRuntime().exec("ps " + myPid);
                    runtimeBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // The first line of ps output is a header and is skipped. The second line is
                    // split on whitespace, and its last field is taken as the name.
                    if (runtimeBufferedReader.readLine() != null) {
                        String line = runtimeBufferedReader.readLine();
                        if (line != null) {
                            String[] processInfo = line.split("\\s+", Integer.MAX_VALUE);
                            name = processInfo[processInfo.length - 1];
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    // The reader is closed and the child process destroyed whether or not parsing
                    // succeeded.
                    if (runtimeBufferedReader != null) {
                        try {
                            runtimeBufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
            processName = name;
        }
        return processName;
    }
    public static int getVersionCode(Context context) {
        // -1 means not yet read, so a lookup that failed and returned -1 is retried on every call.
        if (versionCode == -1) {
            versionCode = getPackageVersionCode(context);
        }
        return versionCode;
    }

    /**
     * 0 means unread, 1 means the resource is true, and 2 means it is false or missing.
     */
    public static int serverFlagState = 0;
    /**
     * Set by DeviceInfo only when a positive install time is read; null until then.
     */
    public static Long firstInstallTime = null; // milliseconds since epoc.

    public static boolean isNewUrl(Context context) {
        // Checked twice, the second time under the class lock, so the resource is read once per
        // process.
        if (serverFlagState ==0) {
            synchronized (DeviceUtils.class) {
                if (serverFlagState == 0) {
                    Context ctx = context;
                    if (ctx != null) {
                        while (ctx instanceof ContextWrapper) {
                            ContextWrapper cw = (ContextWrapper) ctx;
                            if (cw.getBaseContext() == null) {
                                break;
                            }
                            ctx = cw.getBaseContext();
                        }
                    }
                    Resources resource = ctx.getResources();
                    // getIdentifier returns 0 when the resource is absent. getBoolean then throws
                    // NotFoundException, which is logged and leaves the state at 2.
                    int resId = resource.getIdentifier("cfg_commerce_is_new_url", "bool", ctx.getPackageName());
                    int localBoolValue = 2;
                    try {
                        if (resource.getBoolean(resId)) {
                            localBoolValue = 1;
                        }
                    } catch (Resources.NotFoundException e) {
                        Log.w("ServerCfg", e);
                    } finally {
                        // The finally block records 1 or 2 even after a lookup failure, so later
                        // calls skip the resource read.
                        serverFlagState = localBoolValue;
                    }
                }
            }
        }

        return (1 == serverFlagState);
    }

}
