package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonClass

/**
 * The device and app a graphics request comes from; all six fields are required.
 */
@JsonClass(generateAdapter = true)
data class GraphicsDeviceInfo(
    val pkgname: String,
    val version_number: Int,
    val type: Int,
    val phone_model: String,
    val net_type: String,
    val device_id: String
)
