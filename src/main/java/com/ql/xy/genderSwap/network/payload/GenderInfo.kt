package com.ql.xy.genderSwap.network.payload

import j7.u_2

/**
 * face_rect defaults to null, so JSON without it still parses.
 */
@u_2(generateAdapter = true)
data class GenderInfo(
    val gender: Int,
    val face_rect: FaceRect? = null
)
