/*
 * Reads and writes a FaceRect as a JSON object with four integer keys: x, y, width and height.
 * fromJson matches each key by its position in options, skips unknown keys, and requires all four
 * keys to be present and non-null. toJson writes them in a fixed order.
 */
package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class FaceRectJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FaceRect>() {
    /**
     * The when branches below rely on this index order: 0 is x, 1 is y, 2 is width and 3 is
     * height.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")

    /**
     * This one primitive int adapter is shared by all four fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "x")

    override fun fromJson(reader: JsonReader): FaceRect {
        var x: Int? = null
        var y: Int? = null
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped together with their values, so
            // {"x":1,"y":2,"width":3,"height":4,"score":9} ignores score. If a key is repeated,
            // its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws through unexpectedNull here. A key that is missing
                // entirely is caught after the loop instead.
                0 -> x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x",
                        reader)
                1 -> y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y",
                        reader)
                2 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                        "width", reader)
                3 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
            }
        }
        reader.endObject()
        // Each absent key throws through missingProperty, so {"x":1,"y":2,"width":3} fails on
        // height.
        return FaceRect(
                x = x ?: throw Util.missingProperty("x", "x", reader),
                y = y ?: throw Util.missingProperty("y", "y", reader),
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FaceRect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("x")
        intAdapter.toJson(writer, value_.x)
        writer.name("y")
        intAdapter.toJson(writer, value_.y)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("FaceRect").append(')')
            .toString()
}
