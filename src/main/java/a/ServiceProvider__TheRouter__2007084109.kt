/*
 * Answers one service lookup and adds two startup tasks to a flow graph. interception hands out
 * the object from providerBuyInfoService only for an IBuyInfoServiceProvider request with no
 * arguments. addFlowTask adds business_init_agreed, which depends on AgreePrivacy, and
 * business_init, which depends on TheRouter_Before_Initialization.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.ql.xy.business.providers.providerBuyInfoService
import com.ql.xy.flavors.provider.IBuyInfoServiceProvider
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor
import kotlin.jvm.JvmStatic

@Keep
@StabilityInferred(parameters = 1)
internal class ServiceProvider__TheRouter__2007084109 : Interceptor {
    override fun <T : Any?> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // Both checks must pass: passing any argument, even a single null, makes params non-empty
        // and returns null.
        return if (IBuyInfoServiceProvider::class.java == clazz && params.isEmpty()) {
            providerBuyInfoService() as T
        } else null
    }
    internal companion object {
        internal
        /**
         * Maps each task id to the task it depends on and matches the two addTask calls below, so
         * a change to one must be made to the other.
         */
        const val FLOW_TASK_JSON = "{\"business_init_agreed\":\"AgreePrivacy\",\"business_init\":\"TheRouter_Before_Initialization\"}"

        internal
        const val TAG = "Created by sample_dev, and KSP Version is 1.2.2."

        internal
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(
                false,
                "business_init_agreed", // taskId
                "AgreePrivacy", // depends
                object : FlowTaskRunnable {
                    override fun run() = com.ql.xy.business.initAfterUserAgreement(context)

                    // log returns the call as text and does not run it, so the task has a readable
                    // label.
                    override fun log() = "com.ql.xy.business.initAfterUserAgreement(context)"
                }
            ))
            digraph.addTask(Task(
                false,
                "business_init", // taskId
                "TheRouter_Before_Initialization", // depends
                object : FlowTaskRunnable {
                    override fun run() = com.ql.xy.business.initBeforeUserAgreement(context)

                    override fun log() = "com.ql.xy.business.initBeforeUserAgreement(context)"
                }
            ))
        }
    }
}
