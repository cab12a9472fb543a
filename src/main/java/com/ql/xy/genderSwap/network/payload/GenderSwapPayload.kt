/*
 * Body sent by GoCloudApi.genderSwap: an image URL plus an integer version and style.
 */
package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderSwapPayload(
    val img_url: String,
    val version: Int,
    val style: Int
)
