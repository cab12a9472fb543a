/*
 * Reads and writes GenderInfo JSON with a required integer gender and an optional face_rect
 * handled by the FaceRect adapter. A bit mask records whether face_rect appeared. If it did, the
 * primary constructor is called; otherwise a defaults constructor, found by reflection and cached,
 * lets GenderInfo supply its null default.
 */
package com.ql.xy.genderSwap.network.payload

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class GenderInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenderInfo>() {
    /**
     * The when branches rely on this order: 0 is gender and 1 is face_rect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gender", "face_rect")

    @Suppress("UNCHECKED_CAST")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gender")

    private val nullableFaceRectAdapter: JsonAdapter<FaceRect?> = moshi.adapter(FaceRect::class.java,
            emptySet(), "face_rect")

    /**
     * Marked volatile so that a constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GenderInfo>? = null

    override fun fromJson(reader: JsonReader): GenderInfo {
        var gender: Int? = null
        var face_rect: FaceRect? = null
        reader.beginObject()
        // A set bit means "use the default". Bit 1, with value 2, belongs to face_rect, the second
        // parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null gender throws through unexpectedNull here, and a missing gender
                    // throws through missingProperty in either branch below.
                    gender = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                            "gender", reader)
                }
                1 -> {
                    // An explicit null still counts as given and clears the bit: -1 and -3 gives
                    // -3.
                    face_rect = nullableFaceRectAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        if (mask0 == -3) {
            return GenderInfo(
                    gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                    face_rect = face_rect
            )
        } else {
            // The arguments are the two properties, the mask and a marker. The face_rect bit is
            // still set, which makes GenderInfo use its null default.
            @Suppress("RemoveExplicitTypeArguments")
            val localConstructor: Constructor<GenderInfo> =
                    this.constructorRef ?: GenderInfo::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            FaceRect::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    gender ?: throw Util.missingProperty("gender", "gender", reader),
                    face_rect,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        intAdapter.toJson(writer, value_.gender)
        writer.name("face_rect")
        nullableFaceRectAdapter.toJson(writer, value_.face_rect)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("GenderInfo").append(')')
            .toString()
}
