/*
 * Declares one suspend POST that sends a GenderSwapPayload as the JSON body and returns the HTTP
 * response wrapping a GenderSwapResultDTO.
 */
package com.ql.xy.genderSwap.network.api

import com.ql.xy.genderSwap.network.payload.GenderSwapPayload
import com.ql.xy.genderSwap.network.response.GenderSwapResultDTO
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Response

interface GoCloudApi {

    @POST("/api/public/v1/graphics/cartoon")
    suspend fun genderSwap(@Body payload: GenderSwapPayload): Response<GenderSwapResultDTO>

}
