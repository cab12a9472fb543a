/*
 * Wraps an API payload of type T with an error code, where 0 means success.
 */
package com.ql.xy.genderSwap.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphicsCommonResponse<out T>(
  val error_code:Int ,
  val error_message: String?,
  val data: T?
){
  /**success 状态码*/
  fun isSuccessful(): Boolean{
    return error_code == 0
  }
}
