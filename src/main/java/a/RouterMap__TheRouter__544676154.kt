/*
 * Registers two TheRouter routes when addRoute runs: feature/splash to SplashActivity, and
 * feature/home to MainActivity. ROUTERMAP mirrors both as a JSON array in the same order.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__544676154 {
    companion object {
        /**
         * Each JSON object carries an empty action and an empty params map. This matches the
         * RouteItem calls below, which pass action as an empty string.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/splash\",\"className\":\"com.ql.xy.qianhui.splash.SplashActivity\",\"action\":\"\",\"description\":\"开屏页 - 千绘\",\"params\":{}},{\"path\":\"feature/home\",\"className\":\"com.ql.xy.qianhui.main.MainActivity\",\"action\":\"\",\"description\":\"主页 - 千绘\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addRoute() {
            addRouteItem(RouteItem(path="feature/splash", className="com.ql.xy.qianhui.splash.SplashActivity", action="", description="开屏页 - 千绘"))
            addRouteItem(RouteItem(path="feature/home", className="com.ql.xy.qianhui.main.MainActivity", action="", description="主页 - 千绘"))
        }
    }
}
