package com.ql.xy.splash.camera

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The splash module is not part of this code: this only reports that it ran.

fun initAfterBusiness(context: Context) {
    LogUtils.i("Splash", "initAfterBusiness")
}
