/*
 * Checks that NativeAdConfigBuilder.buildLoadConfig takes a load-config builder from the ad's API,
 * attaches a NoOpNativeAdListener, and returns exactly the config that builder built. The API and
 * the builder are dynamic proxies that record the listeners and built configs instead of doing
 * real work.
 */
package app.ads2

import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.internal.api.NativeAdBaseApi
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NativeAdConfigBuilderTest {

    /**
     * Builds a JDK proxy for interface T. hashCode, equals and toString are answered by identity
     * so the proxy behaves in collections; every other call goes to answer with its name and its
     * args, which are empty when there are none.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args[0]
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    @Test
    fun buildsLoadConfigWithNoOpListener() {
        val listeners = ArrayList<Any?>()
        val built = ArrayList<NativeAdBase.NativeLoadAdConfig>()
        lateinit var builder: NativeAdBase.NativeAdLoadConfigBuilder
        builder = proxy { name, args ->
            when (name) {
                "withAdListener" -> builder.also { listeners.add(args[0]) }
                "build" -> proxy<NativeAdBase.NativeLoadAdConfig> { _, _ -> null }.also { built.add(it) }
                else -> null
            }
        }
        val api = proxy<NativeAdBaseApi> { name, _ -> if (name == "buildLoadAdConfig") builder else null }

        val config = NativeAdConfigBuilder.buildLoadConfig(NativeAd(RuntimeEnvironment.getApplication(), api))

        assertSame(built.last(), config)
        assertTrue(listeners.last() is NoOpNativeAdListener)
    }
}
