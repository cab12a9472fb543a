/*
 * Builds the ad provider for the SDK-backed ad platforms. It collects platform sources and a
 * module ability, and hands them to AdSdkInitializer together with the constructor's ids, channel
 * and install time. It then returns an AdSdkProvider over a new AdProviderDW. Call setAbility and
 * addAdPlatformSource before getAdProvider, because initialisation happens inside that call.
 */
package com.ql.xy.business.ad.manager.sdk

import android.content.Context

import com.ql.xy.business.ad.core.AdModuleAbility
import com.ql.xy.business.ad.core.AdModuleDW
import com.ql.xy.business.ad.manager.provider.AdProviderDW
import com.ql.xy.business.ad.manager.provider.IAdProvider
import com.ql.xy.business.ad.manager.provider.IAdProviderBuilder
import com.ql.xy.business.ad.manager.sdk.loader.AdSdkPlatformSource
import com.ql.xy.business.ad.platforms.baidu.BaiduAdSdkPlatform
import com.ql.xy.business.ad.platforms.gdt.GDTAdSdkPlatform

class AdSdkProviderBuilder(
    private val goId: String,
    private val googleId: String,
    private val channel: String,
    private val installTime: Long
) : IAdProviderBuilder {

    /**
     * Defaults to the module-wide ability. Only its isShowLog and isTestServer flags are read, and
     * only when getAdProvider runs.
     */
    private var configAbility: AdModuleAbility = AdModuleDW.getModuleAbility()
    fun setAbility(ability: AdModuleAbility): AdSdkProviderBuilder {
        configAbility = ability
        return this
    }

    fun addAdPlatformSource(source: AdSdkPlatformSource): AdSdkProviderBuilder {
        AdSdkInitializer.addAdPlatformSource(source)
        return this
    }

    private fun initAdSdk(context: Context) {
        AdSdkInitializer.init(
            context,
            goId,
            googleId,
            channel,
            installTime,
            configAbility.isShowLog,
            configAbility.isTestServer
        )
    }

    override fun getAdProvider(context: Context): IAdProvider {
        // The Baidu and GDT sources are passed on every getAdProvider call, after any source added
        // through addAdPlatformSource and before initialisation.
        AdSdkInitializer.addAdPlatformSource(BaiduAdSdkPlatform)
        AdSdkInitializer.addAdPlatformSource(GDTAdSdkPlatform)

        initAdSdk(context)
        return AdSdkProvider(
            AdProviderDW()
        )
    }
}
