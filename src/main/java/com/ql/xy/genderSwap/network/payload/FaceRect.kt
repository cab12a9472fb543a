package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonClass

/**
 * A face's box in the image, in pixels; all four fields are required.
 */
@JsonClass(generateAdapter = true)
data class FaceRect(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
)
