/*
 * Registers the route album/AlbumActivity for AlbumActivity when addRoute is called. Unlike the
 * other routes shown, it does not sit under the feature/ prefix.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__185762821 {
    companion object {
        /**
         * JSON form of the single route below. A change to path or className must be made in both
         * places.
         */
        const val ROUTERMAP = "[{\"path\":\"album/AlbumActivity\",\"className\":\"com.ql.xy.album.AlbumActivity\",\"action\":\"\",\"description\":\"相册\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addRoute() {
            addRouteItem(RouteItem(path="album/AlbumActivity", className="com.ql.xy.album.AlbumActivity", action="", description="相册"))
        }
    }
}
