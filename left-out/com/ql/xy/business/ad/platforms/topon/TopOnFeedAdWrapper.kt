/*
 * Wraps a TopOn native placement as one feed ad: loadAd creates an ATNative request whose network
 * listener reports either a failure or, once waitForAdReady runs, a bundle holding this wrapper.
 * showAd later takes the loaded NativeAd, renders it into a fresh ATNativeAdView that fills the
 * given container, and wires dislike, click and impression events. The AdLoadCallback given to
 * loadAd is kept in mAdOuterAdListener because these show-time events arrive after loadAd has
 * returned. They are reported to that loader callback, not to anything passed to showAd.
 */
package com.ql.xy.business.ad.platforms.topon

import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.util.AdTimeTrace

import adload.AdLoadCallback

import n0.AdResultBundle

class TopOnFeedAdWrapper(activity: Activity, adVirtualId: Int, adRealId: String) :
    TopOnAdWrapper(activity, adVirtualId, adRealId) {
    private var mAdObject: ATNative? = null
    /**
     * Stays null until loadAd runs, so the callbacks registered in showAd use safe calls on it.
     */
    private var mAdOuterAdListener: AdLoadCallback? = null

    override fun isAdReady(): Boolean {
        return mAdObject?.checkAdStatus()?.isReady == true
    }

    override fun loadAd(
        outerAdListener: AdLoadCallback,
        adLoadTimeout: Long,
        adCount: Int,
        adSize: Size?
    ) {
        mAdOuterAdListener = outerAdListener
        val trace = AdTimeTrace(adTag)
        val inAdListener = object : ATNativeNetworkListener {
            override fun onNativeAdLoadFail(adError: AdError?) {
                logELoad("[onNativeAdLoadFail] ${adError?.fullErrorInfo}")
                trace.event("Load")
                // Reported with a fixed code regardless of the SDK error, which goes only to the
                // log.
                outerAdListener.onAdFailed(21)
            }

            override fun onNativeAdLoaded() {
                logILoad("[onNativeAdLoaded]")
                trace.event("Load")
                waitForAdReady {
                    val adResultBundle = AdResultBundle(1)
                    adResultBundle.put(adRealId, listOf(this@TopOnFeedAdWrapper))
                    outerAdListener.onAdLoaded(adResultBundle)
                }
            }
        }
        // 尺寸
        val finalSize = adSize ?: screenSizePx
        // 加载
        logILoad("Load: VirtualId[$adVirtualId] RealId[$adRealId]")
        logILoad("Size: [${finalSize.width}px, ${finalSize.height}px]")
        val atNative = ATNative(activity, adRealId, inAdListener)
        // Stored before makeAdRequest, so isAdReady and showAd query this request.
        mAdObject = atNative
        atNative.apply {
            setLocalExtra(mutableMapOf("key_width" to finalSize.width, "key_height" to finalSize.height))
            makeAdRequest()
        }
    }

    override fun showAd(
        context: Context,
        adProvider: IAdProvider,
        adVirtualId: String,
        adViewContainer: FrameLayout?
    ): Boolean {
        // Looked up by virtual id from the provider and may be null, which is why the dislike
        // callback uses a safe call.
        val adListener = adProvider.getAdListener(adVirtualId)
        val adObject = mAdObject
        if (adObject == null) {
            adShowFailedAdObjectInvalid(adProvider, adVirtualId)
            return false
        }
        if (adViewContainer == null) {
            adShowFailedContainerInvalid(adProvider, adVirtualId)
            return false
        }
        if (!isAdReady()) {
            adShowFailedRenderFailed(adProvider, adVirtualId)
            return false
        }
        // Only express native ads are rendered. A missing ad and a non-express one both fail
        // through the same no-ad-view helper.
        val nativeAd: NativeAd? = adObject.nativeAd
        if (nativeAd == null) {
            adShowFailedNoneAdView(adProvider, adVirtualId)
            return false
        }
        if (!nativeAd.isNativeExpress) {
            adShowFailedNoneAdView(adProvider, adVirtualId)
            return false
        }
        val adView = ATNativeAdView(activity)
        // 显示
        adViewContainer.removeAllViews()
        adViewContainer.visibility = View.VISIBLE
        adViewContainer.addView(adView, ViewGroup.LayoutParams(-1, -1))
        // 交互
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?) {
                logIShow("[onAdCloseButtonClick]")
                adListener?.onAdDislikeClicked(adVirtualId, view)
                // On close, the provider's listener gets the dislike and the loader callback gets
                // the close. The container is then emptied and hidden, and the native ad is
                // destroyed.
                mAdOuterAdListener?.onAdClosed(entity)
                adViewContainer.removeAllViews()
                adViewContainer.visibility = View.GONE
                nativeAd.destory()
            }
        })
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                logIShow("[onAdClicked]")
                mAdOuterAdListener?.onAdClicked(atAdInfo)
            }

            override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                logIShow("[onAdImpressed]")
                mAdOuterAdListener?.onAdShown(atAdInfo)
            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                logIShow("[onAdVideoEnd]")
            }

            // Progress ticks are ignored and not even logged.
            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                logIShow("[onAdVideoStart]")
            }
        })
        // Both listeners are attached before rendering, so events raised once the ad is rendered
        // reach them.
        nativeAd.renderAdContainer(adView, null)
        return true
    }

}
