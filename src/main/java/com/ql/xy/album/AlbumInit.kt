package com.ql.xy.album

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The album module is not part of this code: this only reports that it ran.

fun initAfterAgreed(context: Context) {
    LogUtils.i("Album", "initAfterAgreed")
}
