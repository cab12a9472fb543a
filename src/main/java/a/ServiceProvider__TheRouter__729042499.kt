/*
 * Adds splash_init to the flow graph and makes it depend on business_init_agreed, a task that
 * another provider here adds with AgreePrivacy as its own dependency. This builds the chain
 * AgreePrivacy, then business_init_agreed, then splash_init.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor
import kotlin.jvm.JvmStatic

@Keep
internal class ServiceProvider__TheRouter__729042499 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // No services are provided by this module
        // Always null, because no service is offered here.
        return null
    }
    internal companion object {
        internal
        /**
         * The dependency is a task id from another provider, so renaming business_init_agreed
         * there breaks this link unless this entry and the Task below are renamed too.
         */
        const val FLOW_TASK_JSON = "{\"splash_init\":\"business_init_agreed\"}"

        internal
        const val TAG = "Created by sample_dev, and KSP Version is 1.2.2."

        internal
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(
                false,
                "splash_init", // taskId
                "business_init_agreed", // depends
                object : FlowTaskRunnable {
                    override fun run() = com.ql.xy.splash.camera.initAfterBusiness(context)

                    override fun log() = "com.ql.xy.splash.camera.initAfterBusiness(context)"
                }
            ))
        }
    }
}
