/*
 * Registers the route feature/web, pointing at WebActivity, when addRoute is called. ROUTERMAP
 * repeats it as JSON.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__303947894 {
    companion object {
        const val ROUTERMAP = "[{\"path\":\"feature/web\",\"className\":\"com.ql.xy.web.WebActivity\",\"action\":\"\",\"description\":\"WebView\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        /**
         * JvmStatic makes addRoute a static method of the class, so it can be called without going
         * through Companion.
         */
        @JvmStatic
        public fun addRoute() {
            addRouteItem(RouteItem(path="feature/web", className="com.ql.xy.web.WebActivity", action="", description="WebView"))
        }
    }
}
