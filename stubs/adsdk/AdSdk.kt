// Stand-in for the ad SDK (not in this build): every ad id gets a plain placeholder ad, with no network,
// no tracking and no revenue.
package adsdk

data class NativeAd(val adId: String, val title: String)

object AdSdk {
    fun loadNativeAd(adId: String): NativeAd = NativeAd(adId, "Ad $adId")
}
