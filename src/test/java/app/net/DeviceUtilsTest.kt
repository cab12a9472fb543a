/*
 * Checks three DeviceUtils lookups under Robolectric. The Android ID is read once and cached in a
 * static, and the version code falls back to -1 for an unknown package. The SIM country is
 * upper-cased, falling back to the default locale's country and then to ZZ.
 */
package app.net

import android.content.Context
import android.content.ContextWrapper
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locale = Locale.getDefault()

    /**
     * Some tests change the default locale, so it is put back after each test.
     */
    @After
    fun restore() = Locale.setDefault(locale)

    @Test
    fun androidIdIsReadOnceAndKept() {
        // Clearing the cached static first makes the first call read the value from settings.
        DeviceUtils.androidId = null
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        assertEquals("a1b2", DeviceUtils.getAndroidId(app))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "other")
        assertEquals("a1b2", DeviceUtils.getAndroidId(app))
    }

    @Test
    fun versionCodeOfThePackageOrMinusOne() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 37
        assertEquals(37, DeviceUtils.getPackageVersionCode(app))
        val unknown = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.none"
        }
        assertEquals(-1, DeviceUtils.getPackageVersionCode(unknown))
    }

    @Test
    fun simCountryFallsBackToLocaleThenZZ() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimCountryIso("cn")
        assertEquals("CN", DeviceUtils.getSimCountry(app))
        telephony.setSimCountryIso("")
        Locale.setDefault(Locale.FRANCE)
        assertEquals("FR", DeviceUtils.getSimCountry(app))
        // Locale.ROOT has an empty country, which leads to the final ZZ fallback.
        Locale.setDefault(Locale.ROOT)
        assertEquals("ZZ", DeviceUtils.getSimCountry(app))
    }
}
