/*
 * Sets up the playback library as a flow task that runs after the task "business_init_agreed". It
 * registers ExoPlayer as the only plan and as the default, and sets a cache configuration before
 * CacheManager initializes it.
 */
package com.ql.xy.videoPlayer

import android.content.Context
import app.playback.BitReader
import com.cs.bd.commerce.util.AdLog2
import com.cs.bd.commerce.util.CacheManager
import com.kk.taurus.exoplayer.ExoMediaPlayer
import com.ql.xy.framework.ext.GlobalApp
import com.ql.xy.framework.utils.LogUtils
import com.therouter.app.flowtask.lifecycle.FlowTask
import plan.PlayerPlanInfo
import registry.PlayerRegistry

@FlowTask(dependsOn = "business_init_agreed", taskName = "init_video_lib")
fun initVideoLib(context: Context) {
    LogUtils.d("VideoLibInitializer", "初始化视频资源库")
    initPlayer()
}

/**
 * 初始化播放器
 */
private fun initPlayer() {
    PlayerRegistry.enabled = true
    PlayerRegistry.plans.put(
        PLAN_ID_EXO,
        PlayerPlanInfo(
            PLAN_ID_EXO,
            ExoMediaPlayer::class.java.name,
            "ExoPlayer"
        )
    )
    // This must match the key put into plans just above, or the default plan would not point at
    // the registered ExoPlayer entry.
    PlayerRegistry.defaultPlanId = PLAN_ID_EXO
    PlayerRegistry.useDefaultPlan = true

    // builder is used only as a source: its cacheLimit (100) and task are copied into a new
    // BitReader that becomes CacheManager's config.
    val builder = BitReader().apply {
        cacheLimit = 100
    }
    CacheManager.cacheConfig = BitReader().apply {
        cacheLimit = builder.cacheLimit
        task = builder.task
    }
    // This runs after cacheConfig is assigned, so initialization uses the limit of 100.
    CacheManager.initCacheConfig()

    AdLog2.appContext = GlobalApp().applicationContext
}

private const val PLAN_ID_EXO: Int = 2
