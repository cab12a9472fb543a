/*
 * Base for one ad of a given format, tied to an Activity and to the virtual and real ad ids chosen
 * by the loader. Subclasses load through loadAd and report to the outer AdLoadCallback, then
 * render through showAd, which returns a Boolean. The shared log helpers prefix every line with
 * the lazy tag and a [Load] or [Show] phase. The adShowFailed helpers send fixed error codes
 * through AdEventManager.EventDispatcher.
 */
package com.ql.xy.business.ad.manager.sdk.loader

import android.app.Activity
import android.content.Context
import android.util.Size
import android.widget.FrameLayout

import com.ql.xy.business.ad.manager.listener.AdEventManager
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.util.AdLog
import com.ql.xy.framework.utils.kit.DensityKit

import adload.AdLoadCallback

/**
 * @description 广告的模版一般按照以下方式实现：
 * 1. 【必须】实现[loadAd]方法，加载指定广告；
 * 2. 【必须】实现[showAd]方法，用于展示已经加载过的指定广告；
 * 3. 【可选】处理广告的通用事件分发
 */
abstract class AdSdkPlatformAdWrapper(
    val activity: Activity,
    val adVirtualId: Int,
    val adRealId: String,
) {
    /**
     * Lazy so that createTag, an abstract call, runs on first use rather than in this constructor,
     * where subclass properties would not yet be initialised.
     */
    val adTag: String by lazy { createTag() }

    abstract fun createTag(): String

    /**
     * 广告加载接口；
     *
     * [outerAdListener]: 广告加载监听器，用于处理广告加载的回调；
     */
    abstract fun loadAd(
        outerAdListener: AdLoadCallback,
        adLoadTimeout: Long,
        adCount: Int = 1,
        adSize: Size? = null
    )

    /**
     * 广告展示接口；
     *
     * [adProvider] 广告服务提供者；
     * [adVirtualId] 广告虚拟ID；
     * [adViewContainer] 广告的视图容器，可为null；
     */
    abstract fun showAd(
        context: Context,
        adProvider: IAdProvider,
        adVirtualId: String,
        adViewContainer: FrameLayout? = null
    ): Boolean

    /**
     * Queried from DensityKit on every access, not cached.
     */
    val screenSizePx: Size
        get() = Size(DensityKit.getScreenWidthPx(), DensityKit.getScreenHeightPx())

    fun logILoad(msg: String) {
        AdLog.i(adTag, "[Load] $msg")
    }

    fun logELoad(msg: String) {
        AdLog.e(adTag, "[Load] $msg")
    }

    fun logIShow(msg: String) {
        AdLog.i(adTag, "[Show] $msg")
    }

    fun logEShow(msg: String) {
        AdLog.e(adTag, "[Show] $msg")
    }

    //展示失败，错误码-1180，上下文异常；
    fun adShowFailedContextInvalid(adProvider: IAdProvider, adVirtualId: String) {
        // The context and container failures pass false as the last argument, while the three
        // failures about the ad itself pass true. Code 21 is also the code the loader uses for an
        // unsupported ad type.
        AdEventManager.EventDispatcher.onAdShowFailed(
            adProvider,
            adVirtualId,
            -1180,
            "上下文异常",
            false
        )
    }

    //展示失败，错误码-1190，没有广告容器；
    fun adShowFailedContainerInvalid(adProvider: IAdProvider, adVirtualId: String) {
        AdEventManager.EventDispatcher.onAdShowFailed(
            adProvider,
            adVirtualId,
            -1190,
            "没有广告容器",
            false
        )
    }

    //展示失败，错误码21，没有广告对象；
    fun adShowFailedAdObjectInvalid(adProvider: IAdProvider, adVirtualId: String) {
        AdEventManager.EventDispatcher.onAdShowFailed(
            adProvider,
            adVirtualId,
            21,
            "没有广告对象",
            true
        )
    }

    //展示失败，错误码-1200，没有广告内容控件；
    fun adShowFailedNoneAdView(adProvider: IAdProvider, adVirtualId: String) {
        AdEventManager.EventDispatcher.onAdShowFailed(
            adProvider,
            adVirtualId,
            -1200,
            "没有广告内容控件",
            true
        )
    }

    //展示失败，错误码-1210，广告渲染失败；
    fun adShowFailedRenderFailed(adProvider: IAdProvider, adVirtualId: String) {
        AdEventManager.EventDispatcher.onAdShowFailed(
            adProvider,
            adVirtualId,
            -1210,
            "广告渲染失败",
            true
        )
    }
}
