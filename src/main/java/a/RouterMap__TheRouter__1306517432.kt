/*
 * Registers one TheRouter route, mapping the path feature/intro to IntroActivity, when addRoute is
 * called. ROUTERMAP lists the same route as JSON.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__1306517432 {
    companion object {
        /**
         * JSON copy of the entry that addRoute registers. Keep both in step when the path or class
         * changes.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/intro\",\"className\":\"com.ql.xy.intro.IntroActivity\",\"action\":\"\",\"description\":\"功能介绍页\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addRoute() {
            addRouteItem(RouteItem(path="feature/intro", className="com.ql.xy.intro.IntroActivity", action="", description="功能介绍页"))
        }
    }
}
