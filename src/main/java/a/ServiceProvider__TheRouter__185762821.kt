/*
 * Adds the flow task album_init_agreed to TheRouter's digraph, placed after AgreePrivacy. It calls
 * album.initAfterAgreed with the context handed to addFlowTask. interception provides no services
 * and returns null for all requests.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

/**
 * Registers this module's flow tasks and service providers with TheRouter.
 */
@Keep
public class ServiceProvider__TheRouter__185762821 : Interceptor {

    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
        return null
    }

    companion object {
        const val FLOW_TASK_JSON = "{\"album_init_agreed\":\"AgreePrivacy\"}"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
            // The leading flag is true here, whereas the other flow tasks shown pass false. The
            // task names match FLOW_TASK_JSON.
            digraph.addTask(Task(true, "album_init_agreed", "AgreePrivacy", object: FlowTaskRunnable {
                override fun log(): String = "com.ql.xy.album.initAfterAgreed(context)"

                override fun run() {
                    com.ql.xy.album.initAfterAgreed(context)
                }
            }))
        }
    }
}
