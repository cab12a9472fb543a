package com.ql.xy.business.buyChannel

import attribution.AttributionSdk

object BuySdkHelper {

    /**
     * Whether the install came by no paid channel, as the attribution SDK reports it.
     */
    fun isOrganic(): Boolean = AttributionSdk.buyChannel == AttributionSdk.ORGANIC
}
