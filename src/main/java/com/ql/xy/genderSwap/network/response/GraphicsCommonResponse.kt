package com.ql.xy.genderSwap.network.response

import j7.JsonClass

@JsonClass(generateAdapter = true)
data class GraphicsCommonResponse<out T : Any>(
  val error_code:Int ,
  val error_message: String?,
  val data: T?
){
  /**success 状态码*/
  fun isSuccessful(): Boolean{
    // Only code 0 counts as success; data may still be null even then.
    return error_code == 0
  }
}
