package com.ql.xy.flavors.configs

object ConfigAd {
    object AdVId {
        /** The home feed's native ad. */
        const val feedHome = 1001
    }
}
