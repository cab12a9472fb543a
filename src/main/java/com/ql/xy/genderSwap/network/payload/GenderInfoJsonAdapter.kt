package com.ql.xy.genderSwap.network.payload

import j7.e0_2
import j7.n0_2
import j7.t_2
import j7.w_2
import j7.y_2
import java.lang.reflect.Constructor
import l7.f_2

class GenderInfoJsonAdapter(
        moshi: n0_2
) : t_2<GenderInfo>() {
    private val options: w_2 = w_2.a("gender", "face_rect")

    @Suppress("UNCHECKED_CAST")
    private val intAdapter: t_2<Int> = moshi.b(Int::class.java, emptySet(), "gender")

    private val nullableFaceRectAdapter: t_2<FaceRect?> = moshi.b(FaceRect::class.java,
            emptySet(), "face_rect")

    /**
     * Cached after the first reflective lookup; a race only repeats the lookup and stores an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GenderInfo>? = null

    override fun fromJson(reader: y_2): GenderInfo {
        var gender: Int? = null
        var face_rect: FaceRect? = null
        reader.b()
        // Bit 1 (value 2) stands for face_rect, and a set bit means "use its default". -1 starts
        // with every bit set.
        var mask0 = -1
        while (reader.f()) {
            when (reader.p(options)) {
                -1 -> {
                    reader.r()
                    reader.s()
                }
                0 -> {
                    // gender has no default, so null or absent both throw.
                    gender = intAdapter.fromJson(reader) ?: throw f_2.m("gender",
                            "gender", reader)
                }
                1 -> {
                    face_rect = nullableFaceRectAdapter.fromJson(reader)
                    // Clears bit 1: -1 and -3 = -3, marking face_rect as present, even when its
                    // value is null.
                    mask0 = mask0 and -3
                }
            }
        }
        reader.e()
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        if (mask0 == -3) {
            return GenderInfo(
                    gender = gender ?: throw f_2.g("gender", "gender", reader),
                    face_rect = face_rect
            )
        } else {
            // Otherwise the defaults constructor takes the mask and fills face_rect with null; the
            // last two parameter types must match its signature.
            @Suppress("RemoveExplicitTypeArguments")
            val localConstructor: Constructor<GenderInfo> =
                    this.constructorRef ?: GenderInfo::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            FaceRect::class.java,
                            Int::class.javaPrimitiveType,
                            f_2.c
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    gender ?: throw f_2.g("gender", "gender", reader),
                    face_rect,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: e0_2, value_: GenderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.g("gender")
        intAdapter.toJson(writer, value_.gender)
        writer.g("face_rect")
        nullableFaceRectAdapter.toJson(writer, value_.face_rect)
        writer.f()
    }

    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("GenderInfo").append(')')
            .toString()
}
