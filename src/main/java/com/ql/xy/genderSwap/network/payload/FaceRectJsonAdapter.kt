package com.ql.xy.genderSwap.network.payload

import j7.e0_2
import j7.n0_2
import j7.t_2
import j7.w_2
import j7.y_2
import l7.f_2

class FaceRectJsonAdapter(
        moshi: n0_2
) : t_2<FaceRect>() {
    /**
     * Option order defines the when branches below: 0 x, 1 y, 2 width, 3 height.
     */
    private val options: w_2 = w_2.a("x", "y", "width", "height")

    private val intAdapter: t_2<Int> = moshi.b(Int::class.javaPrimitiveType, emptySet(), "x")

    override fun fromJson(reader: y_2): FaceRect {
        var x: Int? = null
        var y: Int? = null
        var width: Int? = null
        var height: Int? = null
        reader.b()
        while (reader.f()) {
            // -1 is a name not listed in options; it is dropped rather than failing.
            when (reader.p(options)) {
                -1 -> {
                    reader.r()
                    reader.s()
                }
                // An explicit null throws here; a key that never appears throws after the loop
                // instead.
                0 -> x = intAdapter.fromJson(reader) ?: throw f_2.m("x", "x",
                        reader)
                1 -> y = intAdapter.fromJson(reader) ?: throw f_2.m("y", "y",
                        reader)
                2 -> width = intAdapter.fromJson(reader) ?: throw f_2.m("width",
                        "width", reader)
                3 -> height = intAdapter.fromJson(reader) ?: throw f_2.m("height",
                        "height", reader)
            }
        }
        reader.e()
        // All four fields are required; none has a default.
        return FaceRect(
                x = x ?: throw f_2.g("x", "x", reader),
                y = y ?: throw f_2.g("y", "y", reader),
                width = width ?: throw f_2.g("width", "width", reader),
                height = height ?: throw f_2.g("height", "height", reader)
        )
    }

    override fun toJson(writer: e0_2, value_: FaceRect?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.g("x")
        intAdapter.toJson(writer, value_.x)
        writer.g("y")
        intAdapter.toJson(writer, value_.y)
        writer.g("width")
        intAdapter.toJson(writer, value_.width)
        writer.g("height")
        intAdapter.toJson(writer, value_.height)
        writer.f()
    }

    override fun toString(): String = StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("FaceRect").append(')')
            .toString()
}
