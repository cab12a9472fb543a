/*
 * Adds one startup task, framework_init, to the flow graph. The task depends on
 * TheRouter_Before_Initialization and calls the framework's initBeforeUserAgreement with the given
 * Context. Its dependency is not AgreePrivacy, so within this graph the task does not wait for
 * that step.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor
import kotlin.jvm.JvmStatic

@Keep
@StabilityInferred(parameters = 1)
internal class ServiceProvider__TheRouter__609839155 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // No services are provided by this module
        // Always null whatever clazz or params are passed, because this module only registers a
        // flow task.
        return null
    }
    internal companion object {
        internal
        /**
         * Records the id and dependency of the Task below, and must stay in step with it.
         */
        const val FLOW_TASK_JSON = "{\"framework_init\":\"TheRouter_Before_Initialization\"}"

        internal
        const val TAG = "Created by sample_dev, and KSP Version is 1.2.2."

        internal
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(
                false,
                "framework_init", // taskId
                "TheRouter_Before_Initialization", // depends
                object : FlowTaskRunnable {
                    // The runnable keeps the addFlowTask Context, and the graph runs it once the
                    // dependency named above allows.
                    override fun run() = com.ql.xy.framework.ext.initBeforeUserAgreement(context)

                    override fun log() = "com.ql.xy.framework.ext.initBeforeUserAgreement(context)"
                }
            ))
        }
    }
}
