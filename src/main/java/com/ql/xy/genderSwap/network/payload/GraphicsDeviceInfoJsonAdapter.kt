/*
 * Converts GraphicsDeviceInfo to and from a JSON object whose six keys keep their snake_case
 * names. Reading stores each known key in a local nullable and skips any other key. It builds the
 * object only after the closing brace, so every key must be present with a non-null value. Writing
 * emits all six keys in one fixed order.
 */
package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphicsDeviceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GraphicsDeviceInfo>() {
  /**
   * The order here fixes the indices that selectName returns in fromJson: 0 is pkgname and 5 is
   * device_id, so any reordering must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pkgname", "version_number",
      "type", "phone_model", "net_type", "device_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pkgname")

  /**
   * One int adapter is shared by version_number and type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version_number")

  /**
   * The capacity of 40 is the exact length of the text: 21 for the prefix, 18 for the class name
   * and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GraphicsDeviceInfo").append(')') }

  override fun fromJson(reader: JsonReader): GraphicsDeviceInfo {
    var pkgname: String? = null
    var versionNumber: Int? = null
    var type: Int? = null
    var phoneModel: String? = null
    var netType: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A result of -1 means the key is not in
      // options, so both its name and its value are skipped and parsing goes on.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with the key's name, instead of being left for
        // the missing-property check below.
        0 -> pkgname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pkgname",
            "pkgname", reader)
        1 -> versionNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version_number",
            "version_number", reader)
        2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> phoneModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone_model",
            "phone_model", reader)
        4 -> netType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("net_type",
            "net_type", reader)
        5 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_id",
            "device_id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that is reported as a missing property;
    // for example, an object without device_id fails here even if the other five keys are valid.
    return GraphicsDeviceInfo(
        pkgname = pkgname ?: throw Util.missingProperty("pkgname", "pkgname", reader),
        version_number = versionNumber ?: throw Util.missingProperty("version_number",
            "version_number", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        phone_model = phoneModel ?: throw Util.missingProperty("phone_model", "phone_model", reader),
        net_type = netType ?: throw Util.missingProperty("net_type", "net_type", reader),
        device_id = deviceId ?: throw Util.missingProperty("device_id", "device_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GraphicsDeviceInfo?) {
    // A null value cannot be written; callers that need this must wrap the adapter in nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pkgname")
    stringAdapter.toJson(writer, value.pkgname)
    writer.name("version_number")
    intAdapter.toJson(writer, value.version_number)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("phone_model")
    stringAdapter.toJson(writer, value.phone_model)
    writer.name("net_type")
    stringAdapter.toJson(writer, value.net_type)
    writer.name("device_id")
    stringAdapter.toJson(writer, value.device_id)
    writer.endObject()
  }
}
