package com.ql.xy.network

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The network module is not part of this code: this only reports that it ran.

fun initAfterAgreed(context: Context) {
    LogUtils.i("Network", "initAfterAgreed")
}
