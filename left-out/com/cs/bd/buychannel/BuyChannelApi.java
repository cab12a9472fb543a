/*
 * Static entry point that hosts call to start attribution, read the buy channel and listen for
 * changes, all through the shared BuyTracker. Most calls first check whether the device still
 * holds data from the older buy-channel SDK. If it does, they read from and register with the
 * legacy BuyChannelManager. If not, they read user info from the tracker's repository and route
 * listeners through one static registry that is attached to the tracker's dispatcher. The upgrade
 * flag stays false until init has run, so init must come first.
 */
package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.cs.bd.buytracker.BuyChannelCallbackDispatcher;
import com.cs.bd.buytracker.BuyTracker;
import com.cs.bd.buytracker.BuyTrackerHolder;
import com.cs.bd.buytracker.ProductInfo;
import com.cs.bd.buytracker.TrackerConfig;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.bd.commerce.util.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import bean.BuyChannelBean;
import common.CallbackRegistry;
import compat.UserInfoBuyChannelBean;
import legacy.BuyChannelListener;
import legacy.BuyChannelManager;
import legacy.LegacyCallbackRegistry;
import prefs.TrackerPreferences;
import runnable.ListenerRunnable;
import statistic.UserStatistic;
import support.TrackerConfigBuilder;
import thread.HandlerHolder;

/**
 * 获取buyChannel接口
 *
 */
@Deprecated
public class BuyChannelApi {
    /**
     * One registry shared by every listener on the non-legacy path; this same instance is
     * registered with the tracker's dispatcher, so adding or removing a listener here changes what
     * that dispatcher reaches.
     */
    private static final LegacyCallbackRegistry mOldCallbackRegistry = new LegacyCallbackRegistry();

    /**
     * 上报protocol19
     */
    public static void uploadProtocol19(BuySdkInitParams initParams) {
        // Delegates entirely to the handler the host placed in the params; no tracker state is
        // read or written.
        runProtocol19Upload(initParams);
    }

    /**
     * 获取BuyChannl工具类入口方法
     */
    public static BuyChannelBean getBuyChannelBean(Context context) {
        // The legacy path never returns null, because a missing bean falls through to the empty
        // BuyChannelBean at the end.
        if (isUpFromOldSdk()) {
            BuyChannelManager manager = BuyChannelManager.getInstance(context);
            BuyChannelBean bc = manager.getBuyChannelBean();
            if (LogUtils.isDebug && bc != null) {
                LogUtils.info("buychannelsdk",
                        "获取buyChannel," + "[BuyChannelApi::getBuyChannelBean] BuyChannelBean:" + bc.toString());
            }

            if (bc != null) {
                return bc;
            }
        } else {
            BuyTracker tracker = BuyTrackerHolder.tracker;
            tracker.getContext();
            // On this path the result is null while the repository has no user info, since
            // toBuyChannelBean maps null to null rather than to an empty bean.
            return toBuyChannelBean(tracker.repository.getUserInfo());
        }

        return new BuyChannelBean();
    }

    /**
     * 开启debug模式
     */
    public static void setDebugMode() {
        LogUtils.isDebug = true;
    }

    /**
     * 初始化BuyChannel相关功能
     */
    public static void init(Application app, BuySdkInitParams initParams) {
        // Falls back to the package name; BuyTracker compares this name with the current process
        // to decide where tracking and activation run.
        String mainProcessName = initParams.mProcessName;
        if (mainProcessName == null) {
            mainProcessName = app.getPackageName();
        }

        ProductInfo productInfo = null;
        // Product info is built when either key is given, always with type 0, so its toString uses
        // the Object default; with both keys null the config keeps a null productInfo.
        if (initParams.mProductKey != null || initParams.mAccessKey != null) {
            productInfo = new ProductInfo(initParams.mProductKey, initParams.mAccessKey, 0);
        }

        TrackerConfigBuilder builder = new TrackerConfigBuilder(initParams.mCid, mainProcessName,
                new androidx.constraintlayout.core.state.a_2(initParams, 3));
        TrackerConfig config = (TrackerConfig) builder.config;
        // A null config means the builder was already consumed below, so it cannot be reused.
        if (config == null) {
            throw new IllegalStateException("Can not call other method after calling method build");
        }
        config.channel = initParams.mChannel;
        config.testServer = initParams.mIsTestServer;
        config.productInfo = productInfo;
        BuyTracker tracker = BuyTrackerHolder.tracker;
        // Clearing the builder's reference makes any later use of this builder hit the exception
        // above.
        builder.config = null;
        // BuyTracker.init ignores every call after the first successful one, so calling init again
        // here has no effect, even with different params.
        tracker.init(app, config);
    }

    private static boolean isUpFromOldSdk() {
        BuyTracker tracker = BuyTrackerHolder.tracker;
        tracker.getContext();
        // Set once in BuyTracker.init from whether the legacy SDK's preferences contain the
        // "buychannel" key; it is false before init.
        return tracker.upFromOldSdk;
    }

    private static void runProtocol19Upload(BuySdkInitParams params) {
        params.mProtocal19Handler.uploadProtocal19();
    }

    /**
     * READ_PHONE_STATE权限授予后，视情况补报45统计
     */
    public static void onReadPhoneStatePermissionGranted() {
        BuyTracker tracker = BuyTrackerHolder.tracker;
        tracker.getContext();
        // This flag makes the 45 statistic a one-time upload shared with BuyTracker.agreePrivacy;
        // it is set only after an actual upload, so a call made before user info exists leaves it
        // unset and a later call can still report.
        if (!TrackerPreferences.get().getBoolean("is_uploaded_45_statistic_by_client_callback", false)) {
            UserInfo info = tracker.repository.getUserInfo();
            // Example: a user who has info but is not a buy user and has not agreed to privacy is
            // skipped here; agreePrivacy then uploads once they agree, if READ_PHONE_STATE is
            // granted.
            if (info != null && (info.isBuy()
                    || tracker.repository.storage.preferences.getBoolean("agree_privacy", false))) {
                UserStatistic.upload(tracker.context, info, true);
                TrackerPreferences.get().edit().putBoolean("is_uploaded_45_statistic_by_client_callback", true)
                        .apply();
            }
        }
    }

    /**
     * 检测是否要做隐私协议同意管理或补偿数据上报
     */
    public static void onUserAgreePrivacy() {
        // Stores consent and may perform the pending 45 upload; see BuyTracker.agreePrivacy.
        BuyTrackerHolder.tracker.agreePrivacy();
    }

    /**
     * 注册监听器
     */
    public static void registerBuyChannelListener(Context context, BuyChannelListener listener) {
        // listener.getClass() runs whenever debug logging is on, so the listener must be non-null
        // in that mode.
        if (LogUtils.isDebug) {
            LogUtils.info("buychannelsdk",
                    "[BuyChannelApi::registerBuyChannelListener] listener:".concat(listener.getClass()
                            .getName()));
        }

        if (isUpFromOldSdk()) {
            HandlerHolder holder = HandlerHolder.getInstance();
            // On the legacy path the work is posted to the shared handler, so it runs later on
            // that handler's thread rather than inside this call.
            ListenerRunnable runnable = new ListenerRunnable(context, listener, 11);
            ((Handler) holder.handler).post(runnable);
        } else {
            CallbackRegistry registry = mOldCallbackRegistry;
            // The listener joins the static registry, and that registry is then registered with
            // the tracker's dispatcher, so UserInfo and AuditInfo events the dispatcher sends go
            // through the registry.
            registry.register(listener);
            BuyTracker tracker = BuyTrackerHolder.tracker;
            tracker.getContext();
            ((BuyChannelCallbackDispatcher) tracker.userInfoHolder.callbackRegistry).register(registry);
        }
    }

    /**
     * 根据用户相关信息, 生成响应bean
     */
    private static BuyChannelBean toBuyChannelBean(UserInfo info) {
        // Null maps to null; any non-null info is wrapped in a UserInfoBuyChannelBean.
        if (info == null) {
            return null;
        }

        return new UserInfoBuyChannelBean(info);
    }

    /**
     * 解注册监听器
     */
    public static void unregisterBuyChannelListener(Context context, BuyChannelListener listener) {
        if (LogUtils.isDebug) {
            LogUtils.info("buychannelsdk",
                    "[BuyChannelApi::unregisterBuyChannelListener] listener:".concat(listener.getClass()
                            .getName()));
        }

        if (isUpFromOldSdk()) {
            BuyChannelManager manager = BuyChannelManager.getInstance(context);
            // A null listener is ignored; removal holds the same lock object that the manager uses
            // to guard its listener list.
            if (listener != null) {
                synchronized ((byte[]) manager.listenersLock) {
                    ((ArrayList) manager.listeners).remove(listener);
                }
            }
        } else {
            CallbackRegistry registry = mOldCallbackRegistry;
            if (listener != null) {
                // The registry's write lock excludes concurrent readers during removal; the
                // registry itself stays registered with the dispatcher.
                ReentrantReadWriteLock lock = registry.lock;
                lock.writeLock().lock();
                try {
                    registry.callbacks.remove(listener);
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }
}
