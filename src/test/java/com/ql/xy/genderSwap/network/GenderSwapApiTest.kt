/*
 * Runs GoCloudApi and GraphicsApi through Retrofit and Moshi against a local MockWebServer,
 * checking the method, path and JSON body of each request and how each reply is parsed.
 */
package com.ql.xy.genderSwap.network

import com.ql.xy.genderSwap.network.api.GoCloudApi
import com.ql.xy.genderSwap.network.api.GraphicsApi
import com.ql.xy.genderSwap.network.payload.GenderSwapPayload
import com.ql.xy.genderSwap.network.response.GenderSwapResultDTO
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class GenderSwapApiTest {
    /**
     * The server starts as soon as the test instance is built, so its URL exists before Retrofit
     * is configured; stop shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()

    @After
    fun stop() = server.shutdown()

    @Test
    fun genderSwapPostsPayloadAndParsesResult() = runBlocking {
        // The reply has an extra key that GenderSwapResultDTO has no field for, and the parsed
        // result must still equal the four known fields.
        server.enqueue(MockResponse().setBody(
            """{"result_url":"https://r/1.jpg","output":"o","bodymask":"m","request_id":"42","extra":[1]}"""))
        val response = retrofit.create(GoCloudApi::class.java)
            .genderSwap(GenderSwapPayload("https://i/1.jpg", 2, 1))
        // The suspend call has already completed at this point, so takeRequest returns the request
        // it made.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/public/v1/graphics/cartoon", request.path)
        // The payload's constructor arguments appear in order as img_url, version and style.
        assertEquals("""{"img_url":"https://i/1.jpg","version":2,"style":1}""", request.body.readUtf8())
        assertEquals(GenderSwapResultDTO("https://r/1.jpg", "o", "m", "42"), response.body())
    }

    @Test
    fun intelligentArtSuccessFollowsErrorCode() = runBlocking {
        val api = retrofit.create(GraphicsApi::class.java)
        server.enqueue(MockResponse().setBody("""{"error_code":0,"error_message":null,"data":"art"}"""))
        val ok = api.intelligentArt().body()!!
        assertEquals("/api/public/v1/graphics/intelligent_art", server.takeRequest().path)
        assertTrue(ok.isSuccessful())
        assertEquals("art", ok.data)

        // A nonzero error_code makes isSuccessful false, and a missing data key parses as null.
        server.enqueue(MockResponse().setBody("""{"error_code":1003,"error_message":"busy"}"""))
        val failed = api.intelligentArt().body()!!
        assertFalse(failed.isSuccessful())
        assertEquals("busy", failed.error_message)
        assertNull(failed.data)
    }
}
