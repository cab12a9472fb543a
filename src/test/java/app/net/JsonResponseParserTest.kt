/*
 * Checks that JsonResponseParser turns a response body into JSON, passing the bytes through its
 * decoder first when one is set. A body that is not JSON, or is empty, gives null JSON.
 */
package app.net

import org.apache.http.HttpVersion
import org.apache.http.entity.ByteArrayEntity
import org.apache.http.message.BasicHttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonResponseParserTest {

    private fun response(body: String) = BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK").apply {
        entity = ByteArrayEntity(body.toByteArray())
    }

    @Test
    fun bodyBecomesJsonThroughTheDecoderWhenSet() {
        val parser = JsonResponseParser()
        assertEquals(7, parser.parse(response("""{"code":7}""")).json.getInt("code"))
        // This decoder reverses the text, so the reversed body below decodes to {"a":"b"}.
        parser.decoder = app.decode.Decoder { String(it).reversed() }
        assertEquals("b", parser.parse(response("""}"b":"a"{""")).json.getString("a"))
    }

    @Test
    fun bodyThatIsNoJsonGivesNoJson() {
        assertNull(JsonResponseParser().parse(response("<html>")).json)
        assertNull(JsonResponseParser().parse(response("")).json)
    }
}
