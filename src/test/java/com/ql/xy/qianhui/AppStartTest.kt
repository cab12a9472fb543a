/*
 * Starts MainApplication under Robolectric and checks what TheRouter set up: which flow tasks ran
 * and in what order, the route table, the service providers and the video player registry.
 */
package com.ql.xy.qianhui

import com.cs.bd.commerce.util.AdLog2
import com.cs.bd.commerce.util.CacheManager
import com.kk.taurus.exoplayer.ExoMediaPlayer
import com.ql.xy.flavors.provider.IAppConfigServiceProvider
import com.ql.xy.flavors.provider.IBuyInfoServiceProvider
import com.therouter.TheRouter
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registry.PlayerRegistry

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Polls every 10 ms for up to five seconds until ten flow tasks have finished, because async
     * tasks run on TheRouter's own thread. It then returns the ids in finishing order, which may
     * be fewer than ten if the deadline passes.
     */
    private fun finishedTasks(): List<String> {
        val deadline = System.currentTimeMillis() + 5_000
        while (TheRouter.digraph.finished.size < 10 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return TheRouter.digraph.finished.toList()
    }

    @Test
    fun startRunsEveryFlowTaskAfterTheOneItWaitsOn() {
        // Robolectric creates the application before the test runs, and this confirms it is
        // MainApplication.
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val ran = finishedTasks()
        val before = listOf("common_init", "business_init", "framework_init")
        val agreed = listOf("common_init_agreed", "business_init_agreed", "network_init", "face_detect_init",
            "album_init_agreed", "init_video_lib", "splash_init")
        // Comparing the sorted lists shows that each expected task ran exactly once and that no
        // other task ran.
        assertEquals((before + agreed).sorted(), ran.sorted())
        // The last of the three tasks before agreement finishes before the first of the seven that
        // follow it.
        assertTrue(before.maxOf(ran::indexOf) < agreed.minOf(ran::indexOf))
        assertTrue(ran.indexOf("business_init_agreed") < ran.indexOf("init_video_lib"))
        assertTrue(ran.indexOf("business_init_agreed") < ran.indexOf("splash_init"))
    }

    @Test
    fun everyPathResolvesToItsClass() {
        mapOf(
            "feature/intro" to "com.ql.xy.intro.IntroActivity",
            "feature/cartoon" to "com.ql.xy.picture.PictureResultActivity",
            "feature/cartoon/pictureAnalyze" to "com.ql.xy.picture.PictureAnalyzeActivity",
            "album/AlbumActivity" to "com.ql.xy.album.AlbumActivity",
            "feature/web" to "com.ql.xy.web.WebActivity",
            "feature/splash" to "com.ql.xy.qianhui.splash.SplashActivity",
            "feature/home" to "com.ql.xy.qianhui.main.MainActivity",
            "feature/setting" to "com.ql.xy.setting.SettingActivity",
        ).forEach { (path, className) -> assertEquals(className, matchRouteMap(path)?.className) }
        // An unregistered path gives null, not a default route.
        assertNull(matchRouteMap("feature/none"))
    }

    @Test
    fun servicesComeOnlyForTheirInterfaceWithoutParams() {
        assertNotNull(TheRouter.get(IAppConfigServiceProvider::class.java))
        assertNotNull(TheRouter.get(IBuyInfoServiceProvider::class.java))
        // A provider answers only for its own interface with no parameters; any parameter, or an
        // unrelated class, gives null.
        assertNull(TheRouter.get(IBuyInfoServiceProvider::class.java, "param"))
        assertNull(TheRouter.get(IAppConfigServiceProvider::class.java, 1))
        assertNull(TheRouter.get(String::class.java))
    }

    @Test
    fun videoLibraryIsSetUp() {
        finishedTasks()
        // The registry is read only after the flow tasks finish, so the video library task has had
        // time to fill it.
        val plan = PlayerRegistry.plans[PlayerRegistry.defaultPlanId]!!
        assertEquals(2, PlayerRegistry.defaultPlanId)
        assertTrue(PlayerRegistry.enabled && PlayerRegistry.useDefaultPlan)
        assertEquals(ExoMediaPlayer::class.java.name, plan.className)
        assertEquals("ExoPlayer", plan.desc)
        assertEquals(100, CacheManager.cacheConfig.cacheLimit)
        assertSame(RuntimeEnvironment.getApplication(), AdLog2.appContext)
    }
}
