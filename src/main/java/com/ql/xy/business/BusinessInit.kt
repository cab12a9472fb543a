package com.ql.xy.business

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The business module is not part of this code: these only report that they ran.

fun initBeforeUserAgreement(context: Context) {
    LogUtils.i("Business", "initBeforeUserAgreement")
}

fun initAfterUserAgreement(context: Context) {
    LogUtils.i("Business", "initAfterUserAgreement")
}
