/*
 * Reads an HTTP response entity fully into memory and turns it into text, through the optional
 * decoder or else as UTF-8. It then parses that text as a JSON object and wraps it in a
 * ParseResult.
 */
package app.net;

import app.decode.Decoder;
import app.http.ResponseHandler;
import app.result.ParseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser implements ResponseHandler {
    /**
     * When this is null, the body is read as UTF-8 text.
     */
    public Decoder decoder = null;

    @Override
    public final ParseResult parse(HttpResponse response) throws IOException {
        JSONObject jsonObject = null;
        InputStream inputStream = response.getEntity().getContent();
        if (inputStream != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int len;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // a failed read yields no JSON
                    return new ParseResult(4, jsonObject);
                }

                byte[] data = bos.toByteArray();
                if (data != null) {
                    String jsonString = null;
                    if (decoder != null) {
                        jsonString = decoder.decode(data);
                    } else {
                        jsonString = new String(data, StandardCharsets.UTF_8);
                    }
                    // An empty body or non-JSON text throws JSONException, which is caught below,
                    // so the result carries a null object.
                    jsonObject = new JSONObject(jsonString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The stream is closed on every path out of the try, including the early
                    // return after a failed read.
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Success and failure share code 4; callers can tell them apart only by whether the JSON
        // object is null.
        return new ParseResult(4, jsonObject);
    }
}
