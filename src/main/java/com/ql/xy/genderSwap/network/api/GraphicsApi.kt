package com.ql.xy.genderSwap.network.api

import com.ql.xy.genderSwap.network.response.GraphicsCommonResponse
import g9.o_2
import retrofit2.w0

interface GraphicsApi {

    /**
     * No arguments; all request data comes from the client's interceptors.
     */
    @o_2("/api/public/v1/graphics/intelligent_art")
    suspend fun intelligentArt(): w0<GraphicsCommonResponse<String?>>

}
