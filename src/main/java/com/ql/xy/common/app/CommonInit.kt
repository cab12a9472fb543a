package com.ql.xy.common.app

import android.content.Context
import com.ql.xy.framework.utils.LogUtils

// The common module is not part of this code: these only report that they ran.

fun initBeforeUserAgreement(context: Context) {
    LogUtils.i("Common", "initBeforeUserAgreement")
}

fun initAfterUserAgreement(context: Context) {
    LogUtils.i("Common", "initAfterUserAgreement")
}
