/*
 * Holds the four string fields of a gender swap result read from JSON.
 */
package com.ql.xy.genderSwap.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderSwapResultDTO(
  val result_url:String,
  val output:String,
  val bodymask:String,
  val request_id:String,
)
