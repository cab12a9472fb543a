/*
 * Adds one startup flow task, init_video_lib, to TheRouter's digraph, placed after
 * business_init_agreed. When it runs, it calls initVideoLib with the context given to addFlowTask.
 * The interceptor supplies no services: interception returns null for every class.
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
public class ServiceProvider__TheRouter__12749944 : Interceptor {

    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
        return null
    }

    companion object {
        const val FLOW_TASK_JSON = "{\"init_video_lib\":\"business_init_agreed\"}"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
            // The arguments are a flag passed as false, the task name, and the name of the task it
            // is placed after. These two names match FLOW_TASK_JSON.
            digraph.addTask(Task(false, "init_video_lib", "business_init_agreed", object: FlowTaskRunnable {
                override fun log(): String = "com.ql.xy.videoPlayer.initVideoLib(context)"

                override fun run() {
                    com.ql.xy.videoPlayer.initVideoLib(context)
                }
            }))
        }
    }
}
