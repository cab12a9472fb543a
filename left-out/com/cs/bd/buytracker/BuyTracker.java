/*
 * Attribution tracker for the app. init stores the application context and config once, and in the
 * main process starts trackUser, after an IPv6 lookup only when remote config enables it and a
 * network is connected. trackUser requests audit state and user info through retrying executors,
 * then resumes activation or retention checks from flags kept in TrackerPreferences. activateUser,
 * agreePrivacy and the BuyChannelApi entry points share those flags and the repository's storage,
 * and all of them expect init to have run.
 */
package com.cs.bd.buytracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cs.bd.buytracker.data.http.ActivateUserTask;
import com.cs.bd.buytracker.data.http.AuditHttpRequest;
import com.cs.bd.buytracker.data.http.AuditInfoTask;
import com.cs.bd.buytracker.data.http.IpProvider;
import com.cs.bd.buytracker.data.http.TrackHttpRequest;
import com.cs.bd.buytracker.data.http.UserInfoTask;
import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.bd.commerce.util.ConnectivityUtils;
import com.cs.bd.commerce.util.LogUtils;

import activation.ActivateCallback;
import audit.AuditCallback;
import common.ConfigManager;
import common.ProcessUtils;
import legacy.BuyChannelManager;
import logging.TrackerLog;
import model.StatisticParams;
import network.NetworkStateWatcher;
import prefs.TrackerPreferences;
import remoteconfig.RemoteConfig;
import repo.UserRepository;
import state.UserInfoHolder;
import statistic.EventStatistic;
import statistic.RequestTimingListener;
import statistic.UserStatistic;
import support.TrackerCallback;
import tasks.RetryExecutor;
import track.TrackRequestHolder;

public final class BuyTracker implements ContextProvider {

    /**
     * Created in init and wired into the repository; a null userInfo here is what makes trackUser
     * request user info.
     */
    public UserInfoHolder userInfoHolder;
    public RequestTimingListener timingListener;
    public Context context;
    /**
     * True when the legacy buy-channel SDK left its "buychannel" preference; this routes
     * BuyChannelApi to the legacy manager and makes trackUser skip self-attribution.
     */
    public boolean upFromOldSdk;
    public TrackerConfig config;
    /**
     * The activate, user info and audit executors are replaced by new ones whenever their request
     * starts, so each holds only the latest request's executor.
     */
    public RetryExecutor activateExecutor;
    public RetryExecutor userInfoExecutor;
    public RetryExecutor extraExecutor;
    public RetryExecutor auditExecutor;
    public UserRepository repository;

    /**
     * 激活用户
     */
    public final void activateUser(boolean autoTrackRetentionEvent) {
        // Activation runs only in the configured main process; other processes log and return
        // without touching any preference.
        if (!this.config.processName.equals(ProcessUtils.getCurrentProcessName(this.context))) {
            TrackerLog.log("用户必须在主进程激活！");
            return;
        }
        // Once the user is marked activated, repeat calls do nothing.
        if (TrackerPreferences.get().getBoolean("user_has_been_activated", false)) {
            return;
        }
        // Both flags are written before the request starts, so if activation has not completed,
        // the next trackUser run sees the trigger flag and calls activateUser again with the
        // stored retention choice.
        TrackerPreferences.get().edit()
                .putBoolean("user_activation_has_been_triggered", true)
                .putBoolean("key_auto_track_secondary_retention_event", autoTrackRetentionEvent)
                .apply();
        TrackHttpRequest httpRequest = new TrackHttpRequest(this.repository);
        this.activateExecutor = new RetryExecutor(this.context);
        this.activateExecutor.delay = 0L;
        // Math.max(1, 0) is 1, so the request gets a retry count of 1 and starts with no delay.
        this.activateExecutor.retryCount = Math.max(1, 0);
        this.activateExecutor.callback = new ActivateCallback(this);
        TrackerLog.log("发起用户激活请求...");
        this.activateExecutor.execute(new ActivateUserTask(httpRequest));
    }

    /**
     * 检查留存事件
     */
    public final void checkRetentionEvent() {
        // Persisting the flag makes later trackUser runs keep calling checkRetentionEvent once the
        // user is activated.
        TrackerPreferences.get().edit().putBoolean("key_auto_track_secondary_retention_event", true).apply();
        UserTracker.INSTANCE.checkAllRetentionEvent(getContext(), false);
    }

    /**
     * 获取全局Context
     */
    public Context getContext() {
        Context appContext = this.context;
        com.bumptech.glide.c_2.g(appContext, "未初始化SDK!");
        return appContext;
    }

    /**
     * 初始化Tracker
     */
    public final synchronized void init(final Context context, final TrackerConfig initParam) {
        // Synchronized and keyed on context: the first successful call wins, and later calls, even
        // with another config, only log a warning.
        if (this.context != null) {
            LogUtils.warn("BuyTracker", "init-忽略重复初始化");
            return;
        }
        if (context == null) {
            throw new NullPointerException("不能传入空的Context");
        }
        if (initParam == null) {
            throw new NullPointerException("InitParam");
        }
        // All checks run before any field is set, so a call that throws leaves the tracker
        // uninitialised and a later call can still succeed.
        if (!!TextUtils.isEmpty(initParam.processName)) {
            throw new IllegalArgumentException("不能传入空的MainProcessName");
        }
        com.bumptech.glide.c_2.g(initParam.protocolHandler, "不能传入空的Statistic19Uploader");

        // The application context is stored so the tracker never keeps a shorter-lived context
        // passed by the caller.
        this.context = context.getApplicationContext();
        this.config = initParam;
        this.repository = new UserRepository();
        this.userInfoHolder = new UserInfoHolder(this);
        this.repository.holder = this.userInfoHolder;
        // Computed once per init from the legacy SDK's preferences; it decides both API routing
        // and whether trackUser attributes at all.
        this.upFromOldSdk = ((SharedPreferences) BuyChannelManager.getInstance(this.context).preferences)
                .contains("buychannel");
        boolean isMainProcess = this.config.processName.equals(ProcessUtils.getCurrentProcessName(this.context));
        if (isMainProcess) {
            // The IPv6 step needs the remote switch on and a connected network; any other case
            // goes straight to trackUser.
            boolean ipv6On = ((RemoteConfig) ConfigManager.getInstance(context).configs).isEnabled("cfg_use_ipv6");
            boolean netOk = false;
            if (ipv6On) {
                Context appContext = this.context;
                if (appContext != null) {
                    try {
                        ConnectivityManager manager =
                                (ConnectivityManager) appContext.getSystemService("connectivity");
                        if (manager != null) {
                            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                            netOk = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                        }
                    } catch (NoSuchFieldError e) {
                        // The error is only printed and netOk stays false, so tracking proceeds
                        // without the IPv6 lookup.
                        e.printStackTrace();
                    }
                }
            }
            // In the IPv6 case trackUser does not run in this call; InitDoneCallback runs it when
            // the lookup reports back.
            if (ipv6On && netOk) {
                // 获取IPv6
                IpProvider.INSTANCE.fetchIPv6Address(this.context, new InitDoneCallback(this));
            } else {
                String hint = trackUser();
                TrackerLog.log("init-done; " + hint);
            }
        } else {
            // Secondary processes keep the context and config, so getContext and the API still
            // work, but they start no requests.
            TrackerLog.log("init-done; Not main process");
        }
    }

    /**
     * 激活用户以追踪用户
     *
     * @return 追踪结果描述
     */
    public final String trackUser() {
        // Reached from init directly or from InitDoneCallback, so it always runs after context and
        // repository are set.
        UserTracker.INSTANCE.init(getContext(), this.repository);
        final TrackHttpRequest httpRequest = new TrackHttpRequest(this.repository);
        new TrackRequestHolder(httpRequest);
        // Upgraded users get one event with remark "from_upgrade" and no audit, user info or
        // activation request.
        if (this.upFromOldSdk) {
            StatisticParams params = new StatisticParams(1);
            params.remark = "from_upgrade";
            EventStatistic.upload(this.context, params);
            return "识别为从BuyChannelSdk升级上来的用户，不走自归因";
        }
        AuditInfo auditInfo;
        // Integer.MIN_VALUE marks that no audit state was ever stored; only then is an audit
        // request started, and a stored state of any other value skips it.
        int auditInfoState = this.repository.storage.preferences.getInt("audit_state", Integer.MIN_VALUE);
        if (Integer.MIN_VALUE == auditInfoState) {
            auditInfo = null;
        } else {
            auditInfo = new AuditInfo();
            auditInfo.setAuditState(auditInfoState);
        }
        if (auditInfo == null) {
            AuditHttpRequest auditHttpRequest = new AuditHttpRequest();
            this.auditExecutor = new RetryExecutor(this.context);
            this.auditExecutor.delay = 0L;
            this.auditExecutor.retryCount = Math.max(1, 0);
            this.auditExecutor.callback = new AuditCallback(this);
            this.auditExecutor.execute(new AuditInfoTask(auditHttpRequest));
        }
        // 获取用户信息
        if (this.userInfoHolder.userInfo == null) {
            // Timing fields use -1 for "not recorded". The start is stamped now; when a network is
            // connected, the network time equals the start, otherwise it stays -1 and the listener
            // is registered with NetworkStateWatcher.
            timingListener = new RequestTimingListener();
            timingListener.startTime = -1L;
            timingListener.networkTime = -1L;
            timingListener.finishTime = -1L;
            httpRequest.setStateListener(timingListener);
            Context appContext = this.context;
            RequestTimingListener userInfoState = timingListener;
            if (userInfoState.startTime == -1L) {
                long m = SystemClock.elapsedRealtime();
                userInfoState.startTime = m;
                if (ConnectivityUtils.isConnected(appContext)) {
                    userInfoState.networkTime = m;
                } else {
                    NetworkStateWatcher.getInstance(appContext).register(userInfoState);
                }
            }
            RetryExecutor executor = new RetryExecutor(this.context);
            this.userInfoExecutor = executor;
            executor.delay = 0L;
            executor.retryCount = Math.max(1, 0);
            // Same setup as the other requests: no delay and a retry count of 1.
            this.userInfoExecutor.callback = new TrackerCallback(this, 7);
            TrackerLog.log("发起获取用户信息请求...");
            this.userInfoExecutor.execute(new UserInfoTask(httpRequest));
        }
        SharedPreferences preferences = TrackerPreferences.get();
        // Example: activated=false with triggered=true calls activateUser with the stored
        // autoTrack; activated=true with autoTrack=true calls checkRetentionEvent; activated=false
        // with triggered=false does nothing until the host calls activateUser.
        boolean activated = preferences.getBoolean("user_has_been_activated", false);
        boolean autoTrack = preferences.getBoolean("key_auto_track_secondary_retention_event", false);
        if (!activated) {
            boolean triggered = preferences.getBoolean("user_activation_has_been_triggered", false);
            if (triggered) {
                // 激活用户
                activateUser(autoTrack);
            }
        } else if (autoTrack) {
            checkRetentionEvent();
        }
        // In the shown code the returned text is used only in the init-done log lines.
        return "track user";
    }

    /**
     * 记录隐私协议同意，并在已获READ_PHONE_STATE权限时补报45统计
     */
    public final void agreePrivacy() {
        getContext();
        // Consent is stored before the permission check, so even without the permission a later
        // onReadPhoneStatePermissionGranted can see agree_privacy and upload.
        this.repository.storage.preferences.edit().putBoolean("agree_privacy", true).apply();
        SharedPreferences preferences = TrackerPreferences.get();
        if (!preferences.getBoolean("is_uploaded_45_statistic_by_client_callback", false)) {
            Context appContext = getContext();
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            int checkPermission = packageManager.checkPermission("android.permission.READ_PHONE_STATE",
                    packageName);
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean permissionCTSReadPhoneState = checkPermission == 0;
            if (permissionCTSReadPhoneState) {
                // Unlike the permission callback, this path does not check isBuy; it needs only
                // user info, and the done flag is set only after uploading.
                UserInfo info = this.repository.getUserInfo();
                if (info != null) {
                    UserStatistic.upload(this.context, info, true);
                    TrackerPreferences.get().edit().putBoolean("is_uploaded_45_statistic_by_client_callback", true)
                            .apply();
                }
            }
        }
    }
}
