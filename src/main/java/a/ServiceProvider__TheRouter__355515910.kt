/*
 * Adds one startup task, network_init, to the flow graph. The task depends on AgreePrivacy and
 * calls the network module's initAfterAgreed with the Context given to addFlowTask.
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
internal class ServiceProvider__TheRouter__355515910 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // No services are provided by this module
        // Always null, because this module only registers a flow task.
        return null
    }
    internal companion object {
        internal
        /**
         * Holds the same id and dependency as the Task built in addFlowTask, so both must change
         * together.
         */
        const val FLOW_TASK_JSON = "{\"network_init\":\"AgreePrivacy\"}"

        internal
        const val TAG = "Created by sample_dev, and KSP Version is 1.2.2."

        internal
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(
                false,
                "network_init", // taskId
                "AgreePrivacy", // depends
                object : FlowTaskRunnable {
                    // The runnable captures context, so the Context passed to addFlowTask is the
                    // one used whenever the task runs.
                    override fun run() = com.ql.xy.network.initAfterAgreed(context)

                    override fun log() = "com.ql.xy.network.initAfterAgreed(context)"
                }
            ))
        }
    }
}
