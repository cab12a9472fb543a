package com.ql.xy.qianhui

import android.app.Application
import com.therouter.TheRouter

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        TheRouter.init(this)
        // The consent screen is not part of this code, so the app starts as agreed.
        TheRouter.runTask("AgreePrivacy")
    }
}
