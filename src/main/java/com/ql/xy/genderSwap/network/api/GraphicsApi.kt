/*
 * Declares one suspend POST with no body, returning the HTTP response around a
 * GraphicsCommonResponse of a nullable string.
 */
package com.ql.xy.genderSwap.network.api

import com.ql.xy.genderSwap.network.response.GraphicsCommonResponse
import retrofit2.http.POST
import retrofit2.Response

interface GraphicsApi {

    @POST("/api/public/v1/graphics/intelligent_art")
    suspend fun intelligentArt(): Response<GraphicsCommonResponse<String?>>

}
