/*
 * Checks how AdSdkTypeUtil sorts an ad's adType code into kinds, both from a ModuleDataItemBean
 * and from an AdModuleDataWrapper holding one, and that a missing bean matches no kind.
 */
package com.ql.xy.business.ad.manager.sdk

import admodule.AdModuleDataWrapper
import app.module.ModuleDataItemBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AdSdkTypeUtilTest {

    private fun bean(adType: Int) = ModuleDataItemBean().also { it.adType = adType }

    /**
     * Lists, in a fixed order, the name of each kind whose predicate holds for the bean, so one
     * assertion covers all eight predicates at once.
     */
    private fun kinds(bean: ModuleDataItemBean): List<String> = listOfNotNull(
        "splash".takeIf { AdSdkTypeUtil.isSplashAd(bean) },
        "interstitial".takeIf { AdSdkTypeUtil.isInterstitialAd(bean) },
        "interstitialFull".takeIf { AdSdkTypeUtil.isInterstitialFullAd(bean) },
        "infoFlow".takeIf { AdSdkTypeUtil.isInfoFlowAd(bean) },
        "banner".takeIf { AdSdkTypeUtil.isBannerAd(bean) },
        "reward".takeIf { AdSdkTypeUtil.isRewardAd(bean) },
        "fullscreenVideo".takeIf { AdSdkTypeUtil.isFullscreenVideoAd(bean) },
        "fullScreen".takeIf { AdSdkTypeUtil.isFullScreenAd(bean) },
    )

    @Test
    fun sortsEachAdTypeIntoOneKind() {
        // Each of the codes 8, 2, 13, 12 and 7 also reports fullScreen, and the codes 6 and 1 do
        // not.
        assertEquals(listOf("splash", "fullScreen"), kinds(bean(8)))
        assertEquals(listOf("interstitial", "fullScreen"), kinds(bean(2)))
        assertEquals(listOf("interstitialFull", "fullScreen"), kinds(bean(13)))
        assertEquals(listOf("infoFlow"), kinds(bean(6)))
        assertEquals(listOf("banner"), kinds(bean(1)))
        assertEquals(listOf("reward", "fullScreen"), kinds(bean(12)))
        assertEquals(listOf("fullscreenVideo", "fullScreen"), kinds(bean(7)))
        // Code 0 matches none of the kinds.
        assertEquals(emptyList<String>(), kinds(bean(0)))
    }

    @Test
    fun wrapperIsSortedByItsBean() {
        val wrapper = AdModuleDataWrapper().also { it.moduleDataItemBean = bean(12) }
        assertEquals(true, AdSdkTypeUtil.isRewardAd(wrapper))
        assertEquals(true, AdSdkTypeUtil.isFullScreenAd(wrapper))
        assertFalse(AdSdkTypeUtil.isBannerAd(wrapper))
    }

    @Test
    fun nullBeanIsNoKind() {
        assertFalse(AdSdkTypeUtil.isFullScreenAd(null as ModuleDataItemBean?))
        assertFalse(AdSdkTypeUtil.isFullscreenVideoAd(null as ModuleDataItemBean?))
        // A wrapper with no bean set counts as no kind, just like a null bean.
        assertFalse(AdSdkTypeUtil.isFullScreenAd(AdModuleDataWrapper()))
        assertFalse(AdSdkTypeUtil.isFullscreenVideoAd(AdModuleDataWrapper()))
    }
}
