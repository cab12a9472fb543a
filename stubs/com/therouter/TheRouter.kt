// Stand-in for TheRouter's start and service lookup (TheRouter is not served). Its build plugin lists
// the generated RouterMap__TheRouter__* and ServiceProvider__TheRouter__* classes of package `a`; here
// init finds them on the class path.
package com.therouter

import android.content.Context
import android.util.Log
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.router.routes
import java.io.File
import java.net.JarURLConnection

object TheRouter {
    const val BEFORE_INITIALIZATION = "TheRouter_Before_Initialization"
    private const val PACKAGE = "a"

    /** The flow tasks of the latest start. */
    var digraph = Digraph()
        private set
    private val interceptors = ArrayList<Interceptor>()

    /** Starts the router for a new process: its tasks run anew. */
    fun init(context: Context) {
        digraph = Digraph()
        interceptors.clear()
        val loader = TheRouter::class.java.classLoader!!
        val names = generatedClassNames(loader)
        names.filter { it.startsWith("RouterMap__TheRouter__") }.forEach {
            loader.loadClass("$PACKAGE.$it").getMethod("addRoute").invoke(null)
        }
        routes().forEach { Log.i("TheRouter", "route ${it.path} -> ${it.className}") }
        names.filter { it.startsWith("ServiceProvider__TheRouter__") }.forEach {
            val provider = loader.loadClass("$PACKAGE.$it")
            interceptors.add(provider.getDeclaredConstructor().newInstance() as Interceptor)
            provider.getMethod("addFlowTask", Context::class.java, Digraph::class.java)
                .invoke(null, context, digraph)
        }
        runTask(BEFORE_INITIALIZATION)
    }

    /** Marks the named node done, so that the tasks that wait on it run. */
    fun runTask(name: String) = digraph.runTask(name)

    /** The first service that a provider gives for [clazz] and [params], or null. */
    fun <T> get(clazz: Class<T>, vararg params: Any?): T? =
        interceptors.firstNotNullOfOrNull { it.interception(clazz, *params) }

    private fun generatedClassNames(loader: ClassLoader): List<String> =
        loader.getResources(PACKAGE).toList().flatMap { url ->
            if (url.protocol == "jar") {
                (url.openConnection() as JarURLConnection).jarFile.entries().toList()
                    .map { it.name }.filter { it.startsWith("$PACKAGE/") }.map { it.substringAfter('/') }
            } else {
                File(url.toURI()).list()!!.toList()
            }
        }.filter { it.endsWith(".class") && '$' !in it }.map { it.removeSuffix(".class") }.distinct().sorted()
}
