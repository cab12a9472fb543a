/*
 * Reads and writes GraphicsCommonResponse for one concrete payload type given when the adapter is
 * built. Only error_code is required; error_message and data may be absent or null, and then they
 * stay null. The payload is handed to whatever adapter Moshi supplies for that type, so that
 * adapter decides the payload's format.
 */
package com.ql.xy.genderSwap.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class GraphicsCommonResponseJsonAdapter<T:Any>(moshi: Moshi, types:Array<Type>) : JsonAdapter<GraphicsCommonResponse<T>>() {

  /**
   * Exactly one type argument is accepted, the one for T; passing none or two fails when the
   * adapter is built.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " + "but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("error_code", "error_message",
      "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "error_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error_message")

  /**
   * The unchecked cast relies on types[0] being the type that T stands for.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
      moshi.adapter<Any>(types[0], emptySet(), "data") as JsonAdapter<T?>

  /**
   * The capacity of 44 is 21 for the prefix, 22 for the class name and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GraphicsCommonResponse").append(')') }

  override fun fromJson(reader: JsonReader): GraphicsCommonResponse<T> {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error_code",
            "error_code", reader)
        // There is no null check here: an explicit null is kept as it is for error_message, and
        // data takes whatever the payload adapter returns.
        1 -> errorMessage = nullableStringAdapter.fromJson(reader)
        2 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a missing error_code fails; an absent error_message or data simply stays null.
    return GraphicsCommonResponse(
        error_code = errorCode ?: throw Util.missingProperty("error_code", "error_code", reader),
        error_message = errorMessage,
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphicsCommonResponse<T>?) {
    // A null response must be wrapped with nullSafe() before it can be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time, even when error_message or data is null, and the
    // value itself is left to each field's adapter.
    writer.beginObject()
    writer.name("error_code")
    intAdapter.toJson(writer, value.error_code)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value.error_message)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
