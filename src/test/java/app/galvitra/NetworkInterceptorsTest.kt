/*
 * Tests two OkHttp interceptors. With RetryAfterNetOkCtrl, RetryAfterNetOkInterceptor runs a
 * failed keyed request again on each connectivity broadcast, up to a retry count. LogInterceptor
 * logs the request and response body only when a switch header is present. A MockWebServer that is
 * started and shut down at once leaves a URL with nothing listening, so requests fail with no HTTP
 * response.
 */
package app.galvitra

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.ads2.NetworkMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NetworkInterceptorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun fresh() {
        // The singletons and the listener list are static and outlive a test, so they are reset
        // before each one.
        NetworkMonitor.instance = null
        NetworkMonitor.listeners.clear()
        RetryAfterNetOkCtrl.sInstance = null
    }

    @After
    fun stop() = server.shutdown()

    private fun networkBack() {
        // Sends the connectivity broadcast, then runs the main looper so receivers handle it
        // before the next assertion.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Calls through the controller a request that the interceptor reports; returns how often it ran. */
    private fun callThroughController(maxRetryCount: Int): IntArray {
        val client = OkHttpClient.Builder().addInterceptor(RetryAfterNetOkInterceptor(app)).build()
        val runs = intArrayOf(0)
        RetryAfterNetOkCtrl.getInstance(app).call("key", maxRetryCount) {
            runs[0]++
            val request = Request.Builder().url(server.url("/x")).header("retry_after_net_ok_key", "key").build()
            try {
                client.newCall(request).execute().close()
            } catch (e: IOException) {
                // no response: the interceptor has queued it
            }
        }
        return runs
    }

    @Test
    fun failedRequestRunsAgainWhenNetworkIsBackUpToItsRetryCount() {
        server.start()
        server.shutdown()
        // With a retry count of 2, the request runs once at first and once on each of the next two
        // broadcasts, 3 in all; a third broadcast adds nothing.
        val runs = callThroughController(2)
        assertEquals(1, runs[0])
        networkBack()
        assertEquals(2, runs[0])
        networkBack()
        assertEquals(3, runs[0])
        networkBack()
        assertEquals(3, runs[0])
    }

    @Test
    fun lostNetworkRetriesNothing() {
        server.start()
        server.shutdown()
        val runs = callThroughController(3)
        // With no active network, the broadcast counts as lost, so the queued request does not
        // run.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        networkBack()
        assertEquals(1, runs[0])
    }

    @Test
    fun requestWithAnyHttpResponseIsNotRetried() {
        server.enqueue(MockResponse().setResponseCode(500))
        val runs = callThroughController(3)
        assertEquals("retry_after_net_ok_key is not sent", null, server.takeRequest().getHeader("retry_after_net_ok_key"))
        networkBack()
        assertEquals(1, runs[0])
    }

    @Test
    fun failedRequestsRegisteredFromTwoThreadsAllRunAgain() {
        val runs = AtomicInteger()
        repeat(30) { round ->
            val ctrl = RetryAfterNetOkCtrl(app)
            val start = CyclicBarrier(2)
            val keys = (0 until 2).map { t -> (0 until 2000).map { "$round-$t-$it" } }
            // The barrier starts both threads together so that their registrations race; each
            // thread registers 2000 keys per round.
            keys.map { part -> Thread { start.await(); part.forEach { ctrl.call(it, 1) { runs.incrementAndGet() } } }.apply { start() } }
                .forEach { it.join() }
            // The expected total of 240000 is 30 rounds × 4000 keys, each run once at call time
            // and once more after the broadcast.
            keys.flatten().forEach { ctrl.onRequestDone(it, false) }
        }
        networkBack()
        assertEquals(2 * 30 * 4000, runs.get())
    }

    private fun logged(withSwitch: Boolean, body: String): List<String> {
        ShadowLog.clear()
        server.enqueue(MockResponse().setBody(body))
        val request = Request.Builder().url(server.url("/log"))
        if (withSwitch) request.header("log_switch_key", "")
        val client = OkHttpClient.Builder().addInterceptor(LogInterceptor.INSTANCE).build()
        assertEquals(body, client.newCall(request.build()).execute().body!!.string())
        return ShadowLog.getLogsForTag("GeniusArtApi").map { it.msg }
    }

    @Test
    fun logsRequestAndWholeBodyOnlyWithSwitch() {
        // A 7000-character body is logged in chunks of 3072, 3072 and 856 characters; without the
        // switch header, only the enter line is logged.
        val body = (0 until 7000).joinToString("") { ('a' + it % 26).toString() }
        val logs = logged(true, body)
        assertEquals(1, logs.count { it.contains("发送请求") && it.contains("/log") })
        val chunks = logs.filter { it.contains("返回数据") }.map { it.substringAfter("【").substringBeforeLast("】") }
        assertEquals(listOf(3072, 3072, 856), chunks.map { it.length })
        assertEquals(body, chunks.joinToString(""))

        assertEquals(listOf("LogInterceptor#intercept() enter"), logged(false, body))
    }
}
