package com.ql.xy.genderSwap.network.payload

import j7.u_2

/**
 * All three fields are required; none has a default.
 */
@u_2(generateAdapter = true)
data class GenderSwapPayload(
    val img_url: String,
    val version: Int,
    val style: Int
)
