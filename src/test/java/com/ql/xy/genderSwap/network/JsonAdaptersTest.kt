/*
 * Checks the Moshi adapters of the gender-swap payload and response types. Each adapter must be
 * generated, and writing back what it read must give the same JSON. A missing or null required
 * field must fail with a message that names the field, and unknown keys must be skipped.
 */
package com.ql.xy.genderSwap.network

import com.ql.xy.genderSwap.network.payload.FaceRect
import com.ql.xy.genderSwap.network.payload.GenderInfo
import com.ql.xy.genderSwap.network.payload.GenderSwapPayload
import com.ql.xy.genderSwap.network.payload.GraphicsDeviceInfo
import com.ql.xy.genderSwap.network.response.GenderSwapResultDTO
import com.ql.xy.genderSwap.network.response.GraphicsCommonResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonAdaptersTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Reads json as T and writes it back. The output must match exactly, so the key names and
     * their order must follow the type's fields.
     */
    private inline fun <reified T> roundTrip(json: String) {
        val adapter = moshi.adapter(T::class.java)
        // Fails unless the adapter's toString shows that Moshi picked a generated adapter.
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter("))
        assertEquals(json, adapter.toJson(adapter.fromJson(json)))
    }

    @Test
    fun eachTypeWritesBackWhatItReads() {
        roundTrip<FaceRect>("""{"x":1,"y":2,"width":30,"height":40}""")
        roundTrip<GenderInfo>("""{"gender":1,"face_rect":{"x":1,"y":2,"width":3,"height":4}}""")
        roundTrip<GenderSwapPayload>("""{"img_url":"u","version":3,"style":2}""")
        roundTrip<GraphicsDeviceInfo>(
            """{"pkgname":"p","version_number":7,"type":1,"phone_model":"m","net_type":"wifi","device_id":"d"}""")
        roundTrip<GenderSwapResultDTO>("""{"result_url":"r","output":"o","bodymask":"b","request_id":"i"}""")
        // GraphicsCommonResponse is generic, so its adapter is requested through a parameterized
        // type with String as the data type.
        val type = Types.newParameterizedType(GraphicsCommonResponse::class.java, String::class.java)
        val adapter = moshi.adapter<GraphicsCommonResponse<String>>(type)
        val json = """{"error_code":0,"error_message":"ok","data":"d"}"""
        assertEquals(json, adapter.toJson(adapter.fromJson(json)))
    }

    @Test
    fun missingOrNullRequiredFieldIsAnErrorNamingIt() {
        // Returns the message of the JsonDataException that reading json as type throws, and fails
        // the test if nothing is thrown.
        fun message(json: String, type: Class<*>) =
            assertThrows(JsonDataException::class.java) { moshi.adapter(type).fromJson(json) }.message!!
        assertTrue(message("""{"x":1,"y":2,"width":3}""", FaceRect::class.java).contains("'height' missing"))
        // An int field's null fails in the int adapter, which names it by its path.
        assertTrue(message("""{"gender":null}""", GenderInfo::class.java).endsWith("at path \$.gender"))
        // A missing field gives a 'missing' message, while a field present as null gives a 'was
        // null' message.
        assertTrue(message("""{"img_url":"u","version":1}""", GenderSwapPayload::class.java).contains("'style' missing"))
        assertTrue(message("""{"img_url":null,"version":1,"style":1}""", GenderSwapPayload::class.java)
            .contains("'img_url' was null"))
        assertTrue(message("""{"pkgname":"p","version_number":7,"type":1,"phone_model":"m","net_type":"w"}""",
            GraphicsDeviceInfo::class.java).contains("'device_id' missing"))
        // bodymask and request_id are also absent here, yet the message must name output, which is
        // present as null.
        assertTrue(message("""{"result_url":"r","output":null}""", GenderSwapResultDTO::class.java)
            .contains("'output' was null"))
        val response = moshi.adapter<GraphicsCommonResponse<String>>(
            Types.newParameterizedType(GraphicsCommonResponse::class.java, String::class.java))
        assertTrue(assertThrows(JsonDataException::class.java) { response.fromJson("""{"data":"d"}""") }
            .message!!.contains("'error_code' missing"))
    }

    @Test
    fun unknownKeysAreSkippedAndFaceRectMayBeAbsent() {
        // The unknown key's nested object and array are skipped whole; face_rect is left out and
        // reads as null, as in GenderInfo(2).
        val info = moshi.adapter(GenderInfo::class.java).fromJson("""{"unknown":{"a":[1,2]},"gender":2}""")!!
        assertEquals(GenderInfo(2), info)
        assertNull(info.face_rect)
        assertEquals(FaceRect(1, 2, 3, 4),
            moshi.adapter(FaceRect::class.java).fromJson("""{"z":9,"x":1,"y":2,"width":3,"height":4}"""))
    }
}
