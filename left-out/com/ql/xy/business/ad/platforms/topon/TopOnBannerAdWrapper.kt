/*
 * Wraps a TopOn banner placement as one ad source: loadAd builds an ATBannerView, sizes it and
 * starts the request, while its listener forwards load, show, click and close events to the
 * caller's AdLoadCallback. A successful load is reported only once waitForAdReady runs its block,
 * handing back a bundle that holds this wrapper under the real placement id. showAd then attaches
 * that same view to a container, so loadAd must run first. mAdObject and mAdSize carry the view
 * and its size from loading to showing.
 */
package com.ql.xy.business.ad.platforms.topon

import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.util.AdTimeTrace
import com.ql.xy.framework.utils.kit.DensityKit

import adload.AdLoadCallback

import n0.AdResultBundle

class TopOnBannerAdWrapper(activity: Activity, adVirtualId: Int, adRealId: String) :
    TopOnAdWrapper(activity, adVirtualId, adRealId) {
    /**
     * Set in loadAd before the request starts, so isAdReady and showAd can see the view while
     * loading is still in flight.
     */
    private var mAdObject: ATBannerView? = null
    /**
     * The size chosen at load time, reused by showAd so the container layout matches the size
     * passed to the SDK.
     */
    private var mAdSize: Size? = null

    // Full screen width at the standard 320x50 banner aspect ratio
    private val defaultSizePx: Size
        get() {
            val width = screenSizePx.width
            // For example, a 1080 px wide screen gives 1080 * 50 / 320 = 168.75, truncated to 168
            // px high.
            return Size(width, (width * 50f / 320f).toInt())
        }

    override fun isAdReady(): Boolean {
        // False before any load, and whenever the SDK reports the banner as not ready.
        return mAdObject?.checkAdStatus()?.isReady == true
    }

    override fun loadAd(
        outerAdListener: AdLoadCallback,
        adLoadTimeout: Long,
        adCount: Int,
        adSize: Size?
    ) {
        val trace = AdTimeTrace(adTag)
        val bannerView = ATBannerView(activity)
        val inAdListener = object : ATBannerListener {
            // Auto-refresh results are only logged; the caller hears about the first load alone.
            override fun onBannerAutoRefreshFail(atAdInfo: AdError?) {
                logIShow("[onBannerAutoRefreshFail]")
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                logIShow("[onBannerAutoRefreshed]")
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                logIShow("[onBannerClicked]")
                outerAdListener.onAdClicked(atAdInfo)
            }

            override fun onBannerClose(atAdInfo: ATAdInfo?) {
                logIShow("[onBannerClose]")
                outerAdListener.onAdClosed(atAdInfo)
                // Closing hides the closed banner's parent before detaching and destroying it, so
                // the slot does not stay as empty space.
                val parent = bannerView.parent
                if (parent is View) {
                    parent.visibility = View.GONE
                }
                DensityKit.removeFromParent(bannerView)
                bannerView.destroy()
            }

            override fun onBannerFailed(atAdInfo: AdError?) {
                logELoad("[onBannerFailed] ${atAdInfo?.fullErrorInfo}")
                trace.event("Load")
                // Failure is reported with a fixed code whatever the SDK error was; the full error
                // text goes only to the log.
                outerAdListener.onAdFailed(21)
            }

            override fun onBannerLoaded() {
                logILoad("[onBannerLoaded]")
                trace.event("Load")
                // The loaded callback waits until waitForAdReady runs its block, and the bundle
                // carries this wrapper itself, so the caller later calls showAd on it.
                waitForAdReady {
                    val adResultBundle = AdResultBundle(1)
                    adResultBundle.put(adRealId, listOf(this@TopOnBannerAdWrapper))
                    outerAdListener.onAdLoaded(adResultBundle)
                }
            }

            override fun onBannerShow(atAdInfo: ATAdInfo?) {
                logIShow("[onBannerShow]")
                outerAdListener.onAdShown(atAdInfo)
            }
        }
        // 尺寸
        val finalSize = adSize ?: defaultSizePx
        mAdSize = finalSize
        // 加载
        logILoad("Load: VirtualId[$adVirtualId] RealId[$adRealId]")
        logILoad("Size: [${finalSize.width}px, ${finalSize.height}px]")
        mAdObject = bannerView
        bannerView.apply {
            setPlacementId(adRealId)
            setBannerAdListener(inAdListener)
            // Width and height in pixels go to the SDK as local extras, so the request carries the
            // slot size.
            setLocalExtra(mutableMapOf("key_width" to finalSize.width, "key_height" to finalSize.height))
            loadAd()
        }
    }

    override fun showAd(
        context: Context,
        adProvider: IAdProvider,
        adVirtualId: String,
        adViewContainer: FrameLayout?
    ): Boolean {
        // Checks run in order: missing view, missing container, then readiness. Each one is
        // reported through its own failure helper before returning false.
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
        // Falls back to the default size only if no load has stored one.
        val finalSize = mAdSize ?: defaultSizePx
        adViewContainer.addView(adObject, ViewGroup.LayoutParams(finalSize.width, finalSize.height))
        adViewContainer.visibility = View.VISIBLE
        return true
    }

}
