/*
 * Wraps a TopOn rewarded video so the ad layer can load it, check readiness and show it. Each
 * loadAd builds one CustomATRewardVideoListener and stores it beside the SDK object, so showAd can
 * later give that listener the caller's IAdListener. Load results, clicks, shows and closes go to
 * the AdLoadCallback passed at load time. Reward and playback-failure events go only to the
 * IAdListener attached in showAd.
 */
package com.ql.xy.business.ad.platforms.topon

import android.app.Activity
import android.content.Context
import android.util.Size
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ql.xy.business.ad.manager.listener.IAdListener
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.util.AdTimeTrace

import adload.AdLoadCallback

import adresult.AdResultBundle

class TopOnRewardAdWrapper(
    activity: Activity,
    adVirtualId: Int,
    adRealId: String,
) : TopOnAdWrapper(activity, adVirtualId, adRealId) {
    private var mAdObject: ATRewardVideoAd? = null
    /**
     * Kept so showAd can reach the current load's listener and set its sourceListener before
     * showing.
     */
    private var mAdObjectListener: CustomATRewardVideoListener? = null

    override fun isAdReady(): Boolean {
        return mAdObject?.checkAdStatus()?.isReady ?: false
    }

    override fun loadAd(outerAdListener: AdLoadCallback, adLoadTimeout: Long, adCount: Int, adSize: Size?) {
        val adTimeTrace = AdTimeTrace(adTag)

        val viewSize = adSize ?: screenSizePx

        logILoad("Load: VirtualId[$adVirtualId] RealId[$adRealId]")
        logILoad("Size: [${viewSize.width}px, ${viewSize.height}px]")

        val listener = CustomATRewardVideoListener(adTimeTrace, outerAdListener)
        mAdObjectListener = listener

        val ad = ATRewardVideoAd(activity, adRealId)
        mAdObject = ad
        ad.setAdListener(listener)
        ad.setLocalExtra(mutableMapOf("key_width" to viewSize.width,
                                      "key_height" to viewSize.height))
        ad.load()
    }

    override fun showAd(
        context: Context, adProvider: IAdProvider, adVirtualId: String, adViewContainer: FrameLayout?
    ): Boolean {
        // Looked up before the context check, but attached only when an ad is actually shown.
        val sourceListener = adProvider.getAdListener(adVirtualId)

        val activity = context as? Activity ?: run {
            adShowFailedContextInvalid(adProvider, adVirtualId)

            return false
        }

        mAdObject?.let {
            if (isAdReady()) {
                // Must be set before show() so reward and play-failure callbacks fired during
                // playback reach the caller; the next showAd replaces it.
                mAdObjectListener?.sourceListener = sourceListener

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

    inner class CustomATRewardVideoListener(
        private val trace: AdTimeTrace, val outerAdListener: AdLoadCallback
    ) : ATRewardVideoListener {
        /**
         * Stays null until showAd runs, so reward or play-failure events that arrive before a show
         * are dropped.
         */
        var sourceListener: IAdListener? = null

        /**
         * 广告加载成功
         */
        override fun onRewardedVideoAdLoaded() {
            logILoad("[onRewardedVideoAdLoaded]")

            trace.event("Load")

            // Unlike the interstitial wrapper, no remaining load timeout is passed to the
            // readiness wait here.
            waitForAdReady {
                val adResultBundle = AdResultBundle(1)
                adResultBundle.put(adRealId, listOf(this@TopOnRewardAdWrapper))

                outerAdListener.onAdLoaded(adResultBundle)
            }
        }

        /**
         * 广告加载失败
         */
        override fun onRewardedVideoAdFailed(adError: AdError?) {
            logELoad("[onRewardedVideoAdFailed] ${adError?.fullErrorInfo}")

            trace.event("Load")
            // Every load failure sends the fixed code 21, and the SDK error details stay in the
            // log.
            outerAdListener.onAdFailed(21)
        }

        /**
         * 广告播放开始
         */
        override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
            logILoad("[onRewardedVideoAdPlayStart]")
            outerAdListener.onAdShown(atAdInfo)
        }

        /**
         * 广告播放结束
         */
        override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
            logILoad("[onRewardedVideoAdPlayEnd]")
        }

        /**
         * 广告播放失败
         */
        override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
            logELoad("[onRewardedVideoAdPlayFailed] ${adError?.fullErrorInfo}")

            // A missing or non-numeric SDK code becomes 0; for example "4001" gives 4001 and "abc"
            // gives 0.
            val intErrorCode = adError?.code?.toIntOrNull() ?: 0
            val errorMessage = adError?.desc ?: "UnknownError"
            // The virtual id is passed as its decimal string, so 12 becomes "12".
            sourceListener?.onAdShowFailed(adVirtualId.toString(), intErrorCode, errorMessage)
        }

        /**
         * 获得奖励
         */
        override fun onReward(atAdInfo: ATAdInfo?) {
            logILoad("[onReward]")

            // The reward is reported as earned, with true, each time the SDK fires onReward.
            sourceListener?.onAdEarnedReward(adVirtualId.toString(), true)
        }

        /**
         * 广告点击
         */
        override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
            logILoad("[onRewardedVideoAdPlayClicked]")
            outerAdListener.onAdClicked(atAdInfo)
        }

        /**
         * 广告关闭
         */
        override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
            logILoad("[onRewardedVideoAdClosed]")
            outerAdListener.onAdClosed(atAdInfo)
        }
    }
}
