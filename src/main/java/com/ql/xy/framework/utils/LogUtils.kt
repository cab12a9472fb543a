/*
 * Forwards debug, info and warning messages straight to android.util.Log; @JvmStatic lets Java
 * callers use them as static methods.
 */
package com.ql.xy.framework.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) {
        Log.w(tag, msg, tr)
    }
}
