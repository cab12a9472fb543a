package com.ql.xy.genderSwap.network.api

import com.ql.xy.genderSwap.network.payload.GenderSwapPayload
import com.ql.xy.genderSwap.network.response.GenderSwapResultDTO
import g9.a_2
import g9.o_2
import retrofit2.w0

interface GoCloudApi {

    /**
     * The gender swap request goes to the cartoon endpoint on the GoCloud base URL.
     */
    @o_2("/api/public/v1/graphics/cartoon")
    suspend fun genderSwap(@a_2 payload: GenderSwapPayload): w0<GenderSwapResultDTO>

}
