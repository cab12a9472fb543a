/*
 * Classifies an ad config into a format by its adType, and the loader and the full-screen check
 * branch on these answers. Each test has one overload for ModuleDataItemBean and one for
 * AdModuleDataWrapper. The wrapper overload forwards its moduleDataItemBean, so both give the same
 * result.
 */
package com.ql.xy.business.ad.manager.sdk

import admodule.AdModuleDataWrapper
import app.module.ModuleDataItemBean

object AdSdkTypeUtil {

    fun isBannerAd(bean: ModuleDataItemBean): Boolean {
        return ModuleDataItemBean.isAdTypeOne(bean)
    }

    private fun isInterstitialFullAdInternal(moduleDataItemBean: ModuleDataItemBean?): Boolean {
        // Accepts null and returns false for it. Here adType 13 is the only value counted as
        // full-screen interstitial, and 12 below is the only one counted as reward.
        return moduleDataItemBean != null && 13 == moduleDataItemBean.adType
    }

    private fun isRewardAdInternal(moduleDataItemBean: ModuleDataItemBean?): Boolean {
        return moduleDataItemBean != null && 12 == moduleDataItemBean.adType
    }

    fun isFullScreenAd(bean: ModuleDataItemBean?): Boolean {
        // True for splash, interstitial, full-screen interstitial, reward and fullscreen video. A
        // banner or info-flow config, such as adType 6, gives false, and null gives false before
        // any check runs.
        return bean != null && (isSplashAd(bean)
                || isInterstitialAd(bean)
                || isInterstitialFullAd(bean)
                || isRewardAd(bean)
                || isFullscreenVideoAd(bean))
    }

    fun isFullscreenVideoAd(bean: ModuleDataItemBean?): Boolean {
        return ModuleDataItemBean.isAdTypeSeven(bean)
    }

    fun isInfoFlowAd(bean: ModuleDataItemBean): Boolean {
        // Unlike the internal checks, this one takes a non-null bean and compares adType with 6
        // directly.
        return 6 == bean.adType
    }

    fun isInterstitialAd(bean: ModuleDataItemBean): Boolean {
        return ModuleDataItemBean.isAdTypeTwo(bean)
    }

    fun isInterstitialFullAd(bean: ModuleDataItemBean): Boolean {
        return isInterstitialFullAdInternal(bean)
    }

    fun isRewardAd(bean: ModuleDataItemBean): Boolean {
        return isRewardAdInternal(bean)
    }

    fun isSplashAd(bean: ModuleDataItemBean): Boolean {
        return ModuleDataItemBean.isAdTypeEight(bean)
    }

    fun isBannerAd(bean: AdModuleDataWrapper): Boolean {
        return isBannerAd(bean.moduleDataItemBean)
    }

    fun isFullscreenVideoAd(bean: AdModuleDataWrapper): Boolean {
        return isFullscreenVideoAd(bean.moduleDataItemBean)
    }

    fun isInfoFlowAd(bean: AdModuleDataWrapper): Boolean {
        return isInfoFlowAd(bean.moduleDataItemBean)
    }

    fun isInterstitialAd(bean: AdModuleDataWrapper): Boolean {
        return isInterstitialAd(bean.moduleDataItemBean)
    }

    fun isInterstitialFullAd(bean: AdModuleDataWrapper): Boolean {
        return isInterstitialFullAd(bean.moduleDataItemBean)
    }

    fun isRewardAd(bean: AdModuleDataWrapper): Boolean {
        return isRewardAd(bean.moduleDataItemBean)
    }

    fun isSplashAd(bean: AdModuleDataWrapper): Boolean {
        return isSplashAd(bean.moduleDataItemBean)
    }

    fun isFullScreenAd(bean: AdModuleDataWrapper): Boolean {
        return isFullScreenAd(bean.moduleDataItemBean)
    }
}
