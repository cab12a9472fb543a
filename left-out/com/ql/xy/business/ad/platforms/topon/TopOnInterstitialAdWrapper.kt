/*
 * Wraps a TopOn interstitial so the ad layer can load it, check readiness and show it through a
 * shared provider interface. loadAd creates the SDK object and keeps it in mAdObject. It attaches
 * an inline listener that forwards SDK callbacks to AdLoadCallback, then starts the load. Success
 * is reported only after waitForAdReady runs its block within the time left. showAd reports an
 * invalid ad object unless loadAd has run first.
 */
package com.ql.xy.business.ad.platforms.topon

import android.app.Activity
import android.content.Context
import android.util.Size
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.util.AdTimeTrace

import adload.AdLoadCallback

import adresult.AdResultBundle

class TopOnInterstitialAdWrapper(
    activity: Activity, adVirtualId: Int, adRealId: String
) : TopOnAdWrapper(activity, adVirtualId, adRealId) {
    private var mAdObject: ATInterstitial? = null

    override fun isAdReady(): Boolean {
        // False before any load starts, or while the SDK status says the ad is not ready.
        return mAdObject?.checkAdStatus()?.isReady ?: false
    }

    override fun loadAd(outerAdListener: AdLoadCallback, adLoadTimeout: Long, adCount: Int, adSize: Size?) {
        val adTimeTrace = AdTimeTrace(adTag)

        // With no explicit size, the screen size in pixels is used, and that width and height go
        // to the SDK as local extras.
        val viewSize = adSize ?: screenSizePx

        logILoad("Load: VirtualId[$adVirtualId] RealId[$adRealId]")
        logILoad("Size: [${viewSize.width}px, ${viewSize.height}px]")

        val listener = object : ATInterstitialListener {

            // Captured when the listener is built, just before the SDK object is created and
            // load() is called, so the elapsed time covers the whole load.
            private val timeStampStartLoad = System.currentTimeMillis()

            override fun onInterstitialAdLoaded() {
                logILoad("[onInterstitialAdLoaded]")

                adTimeTrace.event("Load")

                val timeStampEndLoad = System.currentTimeMillis()
                // For example, a 5000 ms timeout and a 1200 ms load leave 3800 ms; a 6000 ms load
                // gives -1000, which is clamped to 0.
                val timeConsumedLoad = timeStampEndLoad - timeStampStartLoad
                // Wait for readiness using whatever remains of the load timeout
                waitForAdReady((adLoadTimeout - timeConsumedLoad).coerceAtLeast(0)) {
                    val adResultBundle = AdResultBundle(1)
                    adResultBundle.put(adRealId, listOf(this@TopOnInterstitialAdWrapper))

                    outerAdListener.onAdLoaded(adResultBundle)
                }
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                logIShow("[onInterstitialAdClicked]")
                outerAdListener.onAdClicked(atAdInfo)
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                logIShow("[onInterstitialAdShow]")
                outerAdListener.onAdShown(atAdInfo)
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                logIShow("[onInterstitialAdClose]")
                outerAdListener.onAdClosed(atAdInfo)
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                logIShow("[onInterstitialAdVideoStart]")
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                logIShow("[onInterstitialAdVideoEnd]")
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                logIShow("[onInterstitialAdVideoError] ${adError?.fullErrorInfo}")
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                logELoad("[onInterstitialAdLoadFail] ${adError?.fullErrorInfo}")

                adTimeTrace.event("Load")

                // Every load failure sends the fixed code 21, and the SDK error details only reach
                // the log.
                outerAdListener.onAdFailed(21)
            }
        }

        val interstitial = ATInterstitial(activity, adRealId)
        // Each loadAd replaces the previous SDK object, so isAdReady and showAd refer to the
        // latest load.
        mAdObject = interstitial
        interstitial.setAdListener(listener)
        interstitial.setLocalExtra(mutableMapOf("key_width" to viewSize.width,
                                                "key_height" to viewSize.height))
        interstitial.load()
    }

    override fun showAd(
        context: Context, adProvider: IAdProvider, adVirtualId: String, adViewContainer: FrameLayout?
    ): Boolean {
        val activity = context as? Activity ?: run {
            adShowFailedContextInvalid(adProvider, adVirtualId)

            return false
        }

        mAdObject?.let {
            // Readiness is checked again at show time, so an ad that is no longer ready is
            // reported as a render failure.
            if (isAdReady()) {
                it.show(activity)

                return true
            } else {
                adShowFailedRenderFailed(adProvider, adVirtualId)

                return false
            }
        } ?: run {
            adShowFailedAdObjectInvalid(adProvider, adVirtualId)

            return false
        }
    }
}
