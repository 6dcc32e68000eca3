package screenshot

import android.net.Uri
import android.provider.MediaStore
import common.AppStateSource
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.ScreenshotSettings

@RunWith(RobolectricTestRunner::class)
class ScreenshotTrackerTest {

    private val state = MutableStateFlow(100)
    private val pauses = LinkedBlockingQueue<Long>()

    @Test
    fun aNewImagePausesAdClosingForFiveSecondsWhileInForeground() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        ScreenshotTracker(
            object : AppStateSource {
                override fun asFlow(withCurrent: Boolean): Flow<Int> = state
            },
            resolver,
            object : ScreenshotSettings {
                override fun pauseOnScreenTill(timeMillis: Long) {
                    pauses += timeMillis
                }
            },
        )
        val image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12")

        state.value = 101
        val before = System.currentTimeMillis()
        // The observer registers on the ads' scope, in its time: the image is announced until seen.
        var pause: Long? = null
        while (pause == null && System.currentTimeMillis() < before + 10_000) {
            resolver.notifyChange(image.buildUpon().appendQueryParameter("requireOriginal", "1").build(), null)
            pause = pauses.poll(300, TimeUnit.MILLISECONDS)
        }
        assertTrue(pause!! in before + 5000..System.currentTimeMillis() + 5000)

        // Other content is not a screenshot; nor is anything once in background.
        resolver.notifyChange(Uri.parse("content://com.android.contacts/contacts/1"), null)
        state.value = 100
        Thread.sleep(1000)
        resolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "13"), null)
        assertNull(pauses.poll(1, TimeUnit.SECONDS))
    }
}
