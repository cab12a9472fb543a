/*
 * Reads and writes GenderSwapResultDTO as a JSON object with the keys result_url, output, bodymask
 * and request_id. fromJson stores each recognised key in a local, skips any other key, and builds
 * the DTO only after endObject, so all four keys must appear with non-null string values. toJson
 * writes the four keys in that same order.
 */
package com.ql.xy.genderSwap.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenderSwapResultDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenderSwapResultDTO>() {
  /**
   * The indices 0 to 3 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result_url", "output",
      "bodymask", "request_id")

  /**
   * One string adapter serves all four fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "result_url")

  /**
   * The capacity of 41 is 21 for the prefix, 19 for the class name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GenderSwapResultDTO").append(')') }

  override fun fromJson(reader: JsonReader): GenderSwapResultDTO {
    var result_url: String? = null
    var output: String? = null
    var bodymask: String? = null
    var request_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped together with their values; a repeated key keeps
      // its last value.
      when (reader.selectName(options)) {
        // A null value throws here, naming the key, while an absent key throws later as a missing
        // property.
        0 -> result_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result_url",
            "result_url", reader)
        1 -> output = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("output", "output",
            reader)
        2 -> bodymask = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodymask",
            "bodymask", reader)
        3 -> request_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request_id",
            "request_id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenderSwapResultDTO(
        result_url = result_url ?: throw Util.missingProperty("result_url", "result_url", reader),
        output = output ?: throw Util.missingProperty("output", "output", reader),
        bodymask = bodymask ?: throw Util.missingProperty("bodymask", "bodymask", reader),
        request_id = request_id ?: throw Util.missingProperty("request_id", "request_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GenderSwapResultDTO?) {
    // Only non-null values are written; wrap the adapter in nullSafe() to write nullable ones.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result_url")
    stringAdapter.toJson(writer, value.result_url)
    writer.name("output")
    stringAdapter.toJson(writer, value.output)
    writer.name("bodymask")
    stringAdapter.toJson(writer, value.bodymask)
    writer.name("request_id")
    stringAdapter.toJson(writer, value.request_id)
    writer.endObject()
  }
}
