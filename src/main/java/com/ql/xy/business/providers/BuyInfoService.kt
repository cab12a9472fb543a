/*
 * Hands out a new private IBuyInfoServiceProvider implementation on every call.
 */
package com.ql.xy.business.providers

import com.ql.xy.flavors.provider.IBuyInfoServiceProvider

private class BuyInfoService : IBuyInfoServiceProvider

fun providerBuyInfoService(): IBuyInfoServiceProvider = BuyInfoService()
