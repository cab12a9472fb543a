/*
 * Runs live plugin initialization as a Runnable: it registers the caller's callback, optionally
 * adds a background app-log extra to the builder, then starts initialization through
 * LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LiveInitRunnable implements Runnable {
    final ILiveHostContextParam.Builder builder;
    final Application context;
    final String appId;
    final boolean runInLiveProcess;
    final ILiveInitCallback liveInitCallback;

    public LiveInitRunnable(ILiveInitCallback initCallback, ILiveHostContextParam.Builder builder, Application application, String appId, boolean runInLiveProcess) {
        this.liveInitCallback = initCallback;
        this.builder = builder;
        this.context = application;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }

    @Override
    public void run() {
        // The caller's callback goes to LivePluginHelper, while the plugin itself is given the
        // shared LivePluginHelper.LiveInitCallback.INSTANCE below.
        LivePluginHelper.addInitListener(this.liveInitCallback);
        // The extra must be added here, before the builder is passed to initLiveInPlugin, or it
        // would not reach initialization.
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("stop_applog_on_background", "1");
            this.builder.addHostInitExtra(map);
        }
        LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
