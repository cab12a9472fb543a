package app.ads2

import com.facebook.ads.NativeAd
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdConfigBuilderTest {

    @Test
    fun buildsLoadConfigWithNoOpListener() {
        val config = NativeAdConfigBuilder.buildLoadConfig(NativeAd(RuntimeEnvironment.getApplication(), "placement"))
        assertNotNull(config)
    }
}
