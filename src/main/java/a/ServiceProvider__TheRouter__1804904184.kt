/*
 * Adds two flow tasks and one service provider. common_init is placed after
 * TheRouter_Before_Initialization and calls initBeforeUserAgreement. common_init_agreed is placed
 * after AgreePrivacy and calls initAfterUserAgreement. Both run with the context passed to
 * addFlowTask. interception hands out the app config service when asked for
 * IAppConfigServiceProvider with no arguments.
 */
package a

import android.content.Context
import androidx.annotation.Keep
import com.ql.xy.flavors.provider.IAppConfigServiceProvider
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

/**
 * Registers this module's flow tasks and service providers with TheRouter.
 */
@Keep
public class ServiceProvider__TheRouter__1804904184 : Interceptor {

    @Suppress("UNCHECKED_CAST")
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
        // Both conditions must hold. A request for IAppConfigServiceProvider with any argument
        // falls through to null, as does a request for any other class.
        if (clazz == IAppConfigServiceProvider::class.java && params.isEmpty()) {
            // The cast to T is unchecked and is not verified here. It holds when
            // providerAppConfigService returns an IAppConfigServiceProvider.
            return com.ql.xy.common.providers.providerAppConfigService() as T
        }
        return null
    }

    companion object {
        const val FLOW_TASK_JSON = "{\"common_init_agreed\":\"AgreePrivacy\",\"common_init\":\"TheRouter_Before_Initialization\"}"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(false, "common_init_agreed", "AgreePrivacy", object: FlowTaskRunnable {
                override fun log(): String = "com.ql.xy.common.app.initAfterUserAgreement(context)"

                override fun run() {
                    com.ql.xy.common.app.initAfterUserAgreement(context)
                }
            }))
            digraph.addTask(Task(false, "common_init", "TheRouter_Before_Initialization", object: FlowTaskRunnable {
                override fun log(): String = "com.ql.xy.common.app.initBeforeUserAgreement(context)"

                override fun run() {
                    com.ql.xy.common.app.initBeforeUserAgreement(context)
                }
            }))
        }
    }
}
