/*
 * Checks what DeviceInfo.getInstance reports on an app started by AppStart.providers() with an
 * sw600dp, xhdpi, 1280x800 dp screen. Fixed fields come from Build and the display. The
 * advertising, Firebase and Adjust ids arrive asynchronously, so the test idles until all three
 * are non-null before checking ad tracking and Play Services.
 */
package app.device

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-xhdpi")
class DeviceInfoTest {

    @Test
    fun fieldsComeFromTheDeviceAndTheIdsArrive() {
        val app = AppStart.providers()
        val info = DeviceInfo.getInstance(app)

        // The sw600dp qualifier is what makes the device type tablet.
        assertEquals("tablet", info.deviceType)
        assertEquals(Build.MODEL, info.model)
        assertEquals(Build.MANUFACTURER, info.manufacturer)
        assertEquals("android", info.platform)
        assertEquals("320", info.screenDensityDpi)
        assertEquals("XHDPI", info.screenDensityName)
        assertEquals(info.screenSize(), info.lazyScreenSize.value)
        assertEquals("5.0.4", info.sdkVersion)
        assertEquals("com.android.vending", info.lazyAttribution.value)
        AppStart.idleUntil { info.advertisingId != null && info.firebaseInstanceId != null && info.adjustId != null }
        assertFalse(info.limitAdTracking)
        assertNotNull(info.lazyPlayServices.value)
    }

    /**
     * 1280x800 dp at xhdpi's density of 2 gives 2560x1600 pixels.
     */
    private fun DeviceInfo.screenSize() = "2560x1600"
}
