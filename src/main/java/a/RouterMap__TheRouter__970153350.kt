/*
 * Registers the route feature/setting for SettingActivity when addRoute is called. ROUTERMAP keeps
 * the same entry as JSON.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__970153350 {
    companion object {
        const val ROUTERMAP = "[{\"path\":\"feature/setting\",\"className\":\"com.ql.xy.setting.SettingActivity\",\"action\":\"\",\"description\":\"设置页\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addRoute() {
            // The method keeps no record of earlier calls, so calling addRoute again passes the
            // same item to addRouteItem again.
            addRouteItem(RouteItem(path="feature/setting", className="com.ql.xy.setting.SettingActivity", action="", description="设置页"))
        }
    }
}
