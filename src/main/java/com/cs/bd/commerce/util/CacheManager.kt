package com.cs.bd.commerce.util

import app.playback.BitReader
import com.ql.xy.framework.utils.LogUtils

/**
 * Holds the player's cache config; set [cacheConfig] before [initCacheConfig].
 */
object CacheManager {
    lateinit var cacheConfig: BitReader

    fun initCacheConfig() {
        LogUtils.i("CacheManager", "cache limit ${cacheConfig.cacheLimit}")
    }
}
