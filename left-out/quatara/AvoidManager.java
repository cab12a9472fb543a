/*
 * Keeps one AvoidManager per process; once set up in the main process, it checks device signals
 * every hour and posts AvoidTask work when they change or the last reply is old. getInstance
 * builds the instance and runs init, which loads the last request time, creates the detector and
 * schedules an hourly alarm whose TickListener calls detect. detect compares a fresh DetectResult
 * with the detector's stored one, saves any change and posts AvoidTask. saveRequestResult stores a
 * reply's noad flag and server times, which calculateCDays reads back to count days. reqTime is
 * shared by the alarm delay, the staleness check and saved replies.
 */
package quatara;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.cs.bd.commerce.util.AdLog2;
import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences;

import app.core.TaggedHelper;
import base.AdSdkSettings;
import base.MainThreadHandler;
import ad.dilute.MatroskaTagHandler;
import network.NetworkUtils;
import preference.PreferencesProxy;
import preference.SharedPreferencesFactory;
import process.ProcessCache;
import statistics.AdStatistics;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Process-wide singleton that acts only in the app's main process. It records SIM country, locale
 * and VPN state, decides when to post AvoidTask work, and keeps server replies in the
 * "adsdk_quatara1" preferences.
 */
public final class AvoidManager {
    /**
     * Set once by getInstance under the class lock; the first null check reads it without the
     * lock.
     */
    public static AvoidManager instance;
    /**
     * Filled on first use by calculateCDays, and only when debug logging is on.
     */
    public String testFilePath;
    /**
     * Always the application context, set by getInstance before init runs.
     */
    public Context context;
    /**
     * Wall-clock millis of the last saved server reply: loaded in init, updated by
     * saveRequestResult, and used for both the first alarm delay and the 8-hour check in detect.
     * It stays 0 if init returned early outside the main process.
     */
    public long reqTime;
    /**
     * Created in init; its value holds the last DetectResult that detect compares against, so
     * detect needs init to have run first.
     */
    public MatroskaTagHandler detector;

    public static Context contextOf(AvoidManager avoidManager) {
        return avoidManager.getContext();
    }

    /**
     * Decides sefCal at most once: it does nothing once the key exists. It builds AdSdkSettings
     * from the ADSDK_SETTING preferences with double-checked locking if needed, then stores
     * whether a user-tag update time was never saved there.
     */
    public static void initSefCal(Context context) {
        MultiprocessSharedPreferences prefs = SharedPreferencesFactory.get(context, "adsdk_quatara1");
        if (!prefs.preferences.contains("sefCal")) {
            if (AdSdkSettings.instance == null) {
                synchronized (AdSdkSettings.class) {
                    if (AdSdkSettings.instance == null) {
                        AdSdkSettings config = new AdSdkSettings();
                        SharedPreferences sharedPreferences = (context != null ? context.getApplicationContext() : null)
                                .getSharedPreferences("ADSDK_SETTING", 4);
                        config.preferences = sharedPreferences;
                        config.userTagUpdateTime = sharedPreferences.getLong("ADSDK_USER_TAG_UPDATE", 0L);
                        ((SharedPreferences) config.preferences).getString("ADSDK_USER_TAG_STRING", null);
                        AdSdkSettings.instance = config;
                    }
                }
            }
            // True only when ADSDK_USER_TAG_UPDATE was never written: a fresh settings file gives
            // true, and any saved update time gives false.
            boolean selfcal = !((SharedPreferences) AdSdkSettings.instance.preferences).contains("ADSDK_USER_TAG_UPDATE");
            // commit writes synchronously, so the value is on disk before calculateCDays reads it
            // with a default of true.
            prefs.preferences.edit().putBoolean("sefCal", selfcal).commit();
        }
    }

    /**
     * Double-checked locking, so only one thread creates the manager and runs init.
     */
    public static AvoidManager getInstance(Context context) {
        if (null == instance) {
            synchronized (AvoidManager.class) {
                if (null == instance) {
                    AvoidManager manager = new AvoidManager();
                    manager.context = context.getApplicationContext();
                    instance = manager;
                    manager.init();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Resolves this process's name and stops unless it equals the package name; only then does it
     * load reqTime, create the detector and schedule work.
     */
    public final void init() {
        Context context = this.getContext();
        String packageName = context.getApplicationContext().getPackageName();
        String processName;
        // The name is looked up once and cached in ProcessCache.processName, and later calls reuse
        // it.
        if (TextUtils.isEmpty(ProcessCache.processName)) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getApplicationContext()
                    .getSystemService("activity")).getRunningAppProcesses();
            // With no process list the name is empty, which can't equal the package name, so init
            // returns.
            if (runningAppProcesses == null) {
                processName = "";
            } else {
                // If no entry matches this pid, the cache keeps its empty value and init returns
                // at the package check.
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.pid == myPid) {
                        ProcessCache.processName = info.processName;
                        break;
                    }
                }
                processName = ProcessCache.processName;
            }
        } else {
            processName = ProcessCache.processName;
        }
        if (!packageName.equals(processName)) { // 如果不是主进程，则返回
            return;
        }
        // 0 when no reply was ever saved.
        this.reqTime = SharedPreferencesFactory
                .get(this.getContext(), "adsdk_quatara1")
                .preferences
                .getLong("reqTime", 0L);
        detector = new MatroskaTagHandler(this.getContext(), 7);

        // The listener is bound to this manager before scheduling, so its onAlarm can reach
        // detect.
        TickListener listener = new TickListener();
        Context appContext = this.getContext();
        listener.manager = this;
        long lastTime = SharedPreferencesFactory
                .get(appContext, "adsdk_quatara1")
                .preferences
                .getLong("reqTime", 0L);
        // The first alarm fires one hour after the last saved request and never in the past: with
        // reqTime 20 minutes ago, start is 40 minutes; with reqTime 0, or more than an hour ago,
        // the max clamps it to 0.
        long start = Math.max(3600000L - System.currentTimeMillis() + lastTime, 0L);
        // Tag 3 matches the only tag TickListener acts on; the alarm then repeats every hour.
        TaggedHelper.getInstance(appContext).getAlarmIntent("CsAdSdk").schedule(3, start, 3600000L, listener);

        ((Handler) MainThreadHandler.getInstance().handler).postDelayed(new AvoidTask(1, listener, appContext), 6000L);
    }

    /**
     * Returns the day count since install, at least 1, and uploads how it was derived as statistic
     * 995.
     */
    public final int calculateCDays(long currentTime) {
        boolean test = false;
        // In debug builds, an existing marker file switches on test mode.
        if (AdLog2.debugEnabled) {
            try {
                if (TextUtils.isEmpty(this.testFilePath)) {
                    this.testFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "devhelper" + File.separator + "csTestCdays.time";
                }
                test = new File(this.testFilePath).exists();
            } catch (Throwable t) {
                AdLog2.logException("Ad_SDK", "AvoidManager:isTest", t);
            }
        }
        SaveData saveData;
        // Test mode uses selfCal false and hasTimeStamp false, with the currentTime argument in
        // place of the stored server times.
        if (test) {
            saveData = new SaveData(System.currentTimeMillis(), currentTime, false, false);
        } else {
            PreferencesProxy prefs = SharedPreferencesFactory.get(this.getContext(), "adsdk_quatara1").preferences;
            boolean hasTimeStamp = prefs.contains("timeStamp");
            long timeStamp = prefs.getLong("timeStamp", 0L);
            long initialTimeStamp = prefs.getLong("isTimeStamp", 0L);
            // Defaults to true when initSefCal never ran.
            boolean sefCal = prefs.getBoolean("sefCal", true);
            saveData = new SaveData(timeStamp, initialTimeStamp, sefCal, hasTimeStamp);
        }

        // 非自行计算时，将当前时间换算为 Asia/Shanghai 时区的时间
        boolean selfCal = saveData.selfCal;
        // With selfCal, install time is the first stored server time. Otherwise it is currentTime
        // moved from the device zone's raw offset to Asia/Shanghai's (UTC+8); for example, a
        // device at UTC+0 adds 28800000 ms. Raw offsets ignore daylight saving.
        long installTime = selfCal ? saveData.initialTimeStamp : currentTime - TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone("Asia/Shanghai").getRawOffset();
        // With selfCal this is the latest server time, which may be 0; otherwise it is the first
        // one, and the next line replaces 0 with now.
        long serviceTime = selfCal ? saveData.timeStamp : saveData.initialTimeStamp;
        serviceTime = (selfCal || 0L != serviceTime) ? serviceTime : System.currentTimeMillis();

        // Elapsed whole days plus one, floored at 1: 36 hours apart gives 1 + 1 = 2, and a
        // negative gap gives 1.
        int cdays = Math.max((int) ((serviceTime - installTime) / 86400000L) + 1, 1);

        String cDays = String.valueOf(cdays);
        String servertime = String.valueOf(serviceTime);
        // 1 when no reply was ever stored, 0 otherwise.
        long ftime = saveData.hasTimeStamp ? 0L : 1L;
        String installtime = String.valueOf(installTime);
        String depfrom;

        // "1" means device time was used, "2" means self-calculation with no saved server time,
        // and "0" means self-calculation from saved server times.
        if (!selfCal) {
            depfrom = "1";
        } else if (0L == serviceTime && 1L == ftime) {
            depfrom = "2";
        } else {
            depfrom = "0";
        }

        AdStatistics.upload(
                this.getContext(),
                995,
                cDays,
                "cdays_caculate",
                AdStatistics.channel + "",
                servertime,
                String.valueOf(ftime),
                installtime,
                depfrom);

        if (AdLog2.debugEnabled) {
            AdLog2.log("Ad_SDK", "AvoidManager:calculateCDays selfcal=" + selfCal + " isTest=" + test + " ct=" + saveData.initialTimeStamp + " it=" + installTime + " cdays=" + cdays);
        }
        return cdays;
    }

    /**
     * Only a reply with status 1 is kept; null or any other status changes nothing.
     */
    public final void saveRequestResult(RequestResult response) {
        if (null == response || 1 != response.status) {
            return;
        }
        Context context = this.getContext();

        boolean flag = response.noAd;
        PreferencesProxy prefs = SharedPreferencesFactory.get(context, "adsdk_quatara1").preferences;
        // The flag is written only when it differs, but the broadcast below is sent on every
        // accepted reply.
        if (prefs.getBoolean("noad", false) != flag) {
            prefs.edit().putBoolean("noad", flag).commit();
        }
        Intent intent = new Intent("com.cs.bd.ad.noadupdate");
        intent.putExtra("isNoad", flag);
        // The package restriction delivers the broadcast only inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

        // reqTime takes the device clock, not serverTime, so detect's 8-hour check is measured on
        // local time.
        this.reqTime = System.currentTimeMillis();
        long serverTime = response.serverTime;
        PreferencesProxy savedPrefs = SharedPreferencesFactory.get(this.getContext(), "adsdk_quatara1").preferences;
        // timeStamp is overwritten by every reply, and is what calculateCDays reads as the latest
        // server time.
        SharedPreferences.Editor editor = savedPrefs.edit().putLong("timeStamp", serverTime).putLong("reqTime", this.reqTime);
        // 只在首次记录服务器时间
        if (savedPrefs.getLong("isTimeStamp", 0L) < 1L) {
            // A stored value below 1 counts as unset, so a reply with serverTime 0 leaves it open
            // for the next reply.
            editor.putLong("isTimeStamp", serverTime);
        }
        editor.commit();
    }

    /**
     * Runs on each hourly alarm through TickListener and compares fresh signals with the last
     * saved DetectResult.
     */
    public final void detect() {
        AdLog2.log("Ad_SDK", "Detect:onTick");
        Context context = this.getContext();
        String simc = com.bumptech.glide.c_2.B(context);
        String localc = Locale.getDefault().getCountry().toUpperCase();
        // hasSim follows only whether simc is non-empty.
        boolean hasSim = !TextUtils.isEmpty(simc);
        boolean vpn = NetworkUtils.isVpnConnected();

        DetectResult current = new DetectResult(simc, localc, vpn, hasSim);
        // Relies on DetectResult.equals to compare all four signals.
        boolean changed = !((DetectResult) this.detector.value).equals(current);
        if (changed) {
            AdLog2.log("Ad_SDK", "Detect:" + current.toString());
            this.detector.value = current;
            SharedPreferencesFactory
                    .get(context, "adsdk_quatara1")
                    .preferences
                    .edit()
                    .putString("simc", simc)
                    .putString("localc", localc)
                    .putBoolean("vpnCon", vpn)
                    .putBoolean("hasSim", hasSim)
                    .commit();
            // A fresh copy carries the changed flag, so the copy stored in the detector keeps its
            // own flag untouched.
            current = new DetectResult(simc, localc, vpn, hasSim);
            current.changed = true;
        }
        // 28800000 ms is 8 hours. Even with no change, AvoidTask is posted when the last reply is
        // older than that or reqTime is still 0, and abs also catches a clock set back by more
        // than 8 hours.
        if (current.changed || Math.abs(System.currentTimeMillis() - this.reqTime) > 28800000L) {
            ((Handler) MainThreadHandler.getInstance().handler).post(new AvoidTask(0, this, current));
        }
    }
}
