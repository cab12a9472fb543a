package com.ql.xy.faceDetect

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The faceDetect module is not part of this code: this only reports that it ran.

fun initAfterAgreed(context: Context) {
    LogUtils.i("FaceDetect", "initAfterAgreed")
}
