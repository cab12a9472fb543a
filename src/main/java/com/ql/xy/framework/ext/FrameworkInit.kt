package com.ql.xy.framework.ext

import android.content.Context
import android.content.ContextWrapper
import com.ql.xy.framework.utils.LogUtils

private lateinit var appContext: Context

/**
 * Records the application context that [GlobalApp] gives.
 */
fun initBeforeUserAgreement(context: Context) {
    appContext = context.applicationContext
    LogUtils.i("Framework", "initBeforeUserAgreement")
}

/**
 * The application, as recorded by [initBeforeUserAgreement].
 */
class GlobalApp : ContextWrapper(appContext)
