/*
 * Adds the flow task face_detect_init to TheRouter's digraph, placed after AgreePrivacy. It runs
 * faceDetect.initAfterAgreed with the context given to addFlowTask. interception answers every
 * service request with null.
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
public class ServiceProvider__TheRouter__1686958416 : Interceptor {

    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
        return null
    }

    companion object {
        const val FLOW_TASK_JSON = "{\"face_detect_init\":\"AgreePrivacy\"}"
        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."
        const val THEROUTER_APT_VERSION = "1.2.2"

        @JvmStatic
        public fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(Task(false, "face_detect_init", "AgreePrivacy", object: FlowTaskRunnable {
                // log returns the call as text and must be kept matching the body of run below.
                override fun log(): String = "com.ql.xy.faceDetect.initAfterAgreed(context)"

                override fun run() {
                    // The context comes from addFlowTask and is held by this runnable object.
                    com.ql.xy.faceDetect.initAfterAgreed(context)
                }
            }))
        }
    }
}
