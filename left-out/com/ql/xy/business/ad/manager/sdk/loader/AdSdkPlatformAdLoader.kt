/*
 * Base loader that checks an ad request and routes it to a per-format load hook. loadAd reads the
 * source config and real id from the parent loader. It stops with onLoadFailed(null) when the
 * config, the network or the real id is missing. Otherwise it picks exactly one of the five
 * abstract onLoad methods by ad type, and any other type ends in onLoadError(21). Subclasses
 * supply the SDK calls and may use adCount and adSize, which this class only stores.
 */
package com.ql.xy.business.ad.manager.sdk.loader

import android.content.Context
import android.util.Size

import app.ads2.AppUtils
import com.ql.xy.business.ad.manager.sdk.AdSdkTypeUtil
import com.ql.xy.business.ad.util.AdLog

import adload.AdLoadCallback
import adload.AdPlatformLoader

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * @description 广告加载器的模版
 *
 * 根据广告配置获取广告的类型，以及真实的广告ID；
 * 明白具体需要尝试加载的广告类型，然后调用对应的广告加载方法；
 */
abstract class AdSdkPlatformAdLoader(
    context: Context,
    val adLoadTimeout: Long,
    val adCount: Int = 1,
    val adSize: Size? = null
) :
    AdPlatformLoader() {

    val tag: String
        get() {
            // Worked example: a subclass named GDTPlatformAdLoader gives GDTPLATFORMADLOADER,
            // which is stripped to GDT, so the tag is AdManager_Loader[GDT]. The name is rebuilt
            // on every read.
            val tag = this.javaClass.simpleName.uppercase(Locale.ROOT)
                .replace("PLATFORMADLOADER", "")

            return "AdManager_Loader[$tag]"
        }

    /**
     * Held weakly so a pending load does not keep the context alive. As a result, both the context
     * property and the network check can see null once the context is collected.
     */
    private val mContextRef = WeakReference(context)

    val context: Context? get() = mContextRef.get()

    override fun getTimeOut(): Long {
        return adLoadTimeout
    }

    override fun loadAd(listener: AdLoadCallback) {
        // Read once into locals so the tag and the config stay the same for every log line and
        // branch of this call.
        val tag = tag
        val adSourceInfo = adSourceInfo
        if (adSourceInfo == null) {
            AdLog.e(tag, "[Load] 加载失败: 无法获取广告配置")
            listener.onLoadFailed(null)
            return
        }
        val adRealId = adRequestId
        val virtualId = adSourceInfo.virtualModuleId
        val adTag = "${tag}_[${virtualId}]"
        if (!AppUtils.isNetworkConnected(mContextRef.get())) {
            AdLog.e(adTag, "[Load] 加载失败: 无法访问互联网")
            listener.onLoadFailed(null)
            return
        }
        if (adRealId.isNullOrEmpty()) {
            AdLog.e(adTag, "[Load] 加载失败: 无法获取广告真实ID")
            listener.onLoadFailed(null)
            return
        }
        when {
            AdSdkTypeUtil.isSplashAd(adSourceInfo) -> {
                AdLog.i(adTag, "[Load] 加载开屏广告")
                onLoadSplashAd(virtualId, adRealId, listener)
            }
            AdSdkTypeUtil.isInterstitialFullAd(adSourceInfo) -> {
                AdLog.i(adTag, "[Load] 加载全屏插屏广告")
                onLoadInterstitialFullAd(virtualId, adRealId, listener)
            }
            AdSdkTypeUtil.isInfoFlowAd(adSourceInfo) -> {
                AdLog.i(adTag, "[Load] 加载信息流广告")
                onLoadFeedAd(virtualId, adRealId, listener)
            }
            AdSdkTypeUtil.isBannerAd(adSourceInfo) -> {
                AdLog.i(adTag, "[Load] 加载Banner广告")
                onLoadBannerAd(virtualId, adRealId, listener)
            }
            AdSdkTypeUtil.isRewardAd(adSourceInfo) -> {
                AdLog.i(adTag, "[Load] 加载激励视频广告")
                onLoadRewardAd(virtualId, adRealId, listener)
            }
            else -> {
                AdLog.e(adTag, "[Load] 加载失败: 不支持的类型[${adSourceInfo.adType}]")
                listener.onLoadError(21)
            }
        }
    }

    /** 加载信息流广告 */
    abstract fun onLoadFeedAd(
        adVirtualId: Int,
        adRealId: String,
        listener: AdLoadCallback
    )

    /** 加载全屏插屏广告 */
    abstract fun onLoadInterstitialFullAd(
        adVirtualId: Int,
        adRealId: String,
        listener: AdLoadCallback
    )

    /** 加载Banner广告 */
    abstract fun onLoadBannerAd(adVirtualId: Int, adRealId: String, listener: AdLoadCallback)

    /** 加载开屏广告 */
    abstract fun onLoadSplashAd(adVirtualId: Int, adRealId: String, listener: AdLoadCallback)

    /** 加载激励视频广告 */
    abstract fun onLoadRewardAd(adVirtualId: Int, adRealId: String, listener: AdLoadCallback)
}
