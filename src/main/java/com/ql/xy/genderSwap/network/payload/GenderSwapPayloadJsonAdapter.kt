/*
 * Moshi adapter that reads and writes GenderSwapPayload as a JSON object with the keys img_url,
 * version and style. fromJson gathers each known key into a nullable local, skips unknown keys,
 * and builds the payload only when all three were seen. toJson always writes all three, in a fixed
 * order. The string adapter and the single int adapter are resolved once from the Moshi instance
 * when the adapter is built.
 */
package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenderSwapPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenderSwapPayload>() {
  /**
   * The index of each name is its branch number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("img_url", "version", "style")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "img_url")

  /**
   * One primitive int adapter serves version and style.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GenderSwapPayload").append(')') }

  override fun fromJson(reader: JsonReader): GenderSwapPayload {
    var imgUrl: String? = null
    var version: Int? = null
    var style: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched option, or -1 for a key that is not in
      // options.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here; an absent field throws after the loop.
        0 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img_url",
            "img_url", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
            reader)
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty here; for example,
    // {"img_url":"u","version":1} fails on style.
    return GenderSwapPayload(
        img_url = imgUrl ?: throw Util.missingProperty("img_url", "img_url", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        style = style ?: throw Util.missingProperty("style", "style", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GenderSwapPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("img_url")
    stringAdapter.toJson(writer, value.img_url)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("style")
    intAdapter.toJson(writer, value.style)
    writer.endObject()
  }
}
