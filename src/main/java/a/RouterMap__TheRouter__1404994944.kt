/*
 * Registers two TheRouter routes each time addRoute runs: feature/cartoon to
 * PictureResultActivity, and feature/cartoon/pictureAnalyze to PictureAnalyzeActivity. ROUTERMAP
 * holds the same two entries as a JSON array.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Registers the routes of this module with TheRouter.
 */
@Keep
public class RouterMap__TheRouter__1404994944 {
    companion object {
        /**
         * Must list the same paths and classes, in the same order, as the two addRouteItem calls
         * below.
         */
        const val ROUTERMAP = "[{\"path\":\"feature/cartoon\",\"className\":\"com.ql.xy.picture.PictureResultActivity\",\"action\":\"\",\"description\":\"卡通和滤镜结果页\",\"params\":{}},{\"path\":\"feature/cartoon/pictureAnalyze\",\"className\":\"com.ql.xy.picture.PictureAnalyzeActivity\",\"action\":\"\",\"description\":\"卡通和滤镜页面人脸检测\",\"params\":{}}]"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addRoute() {
            addRouteItem(RouteItem(path="feature/cartoon", className="com.ql.xy.picture.PictureResultActivity", action="", description="卡通和滤镜结果页"))
            // This path extends the first with a further segment, but it is added as a separate
            // RouteItem.
            addRouteItem(RouteItem(path="feature/cartoon/pictureAnalyze", className="com.ql.xy.picture.PictureAnalyzeActivity", action="", description="卡通和滤镜页面人脸检测"))
        }
    }
}
