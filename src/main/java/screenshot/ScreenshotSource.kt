package screenshot

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore

internal class ScreenshotSource(
    private val resolver: ContentResolver,
) : hs.j_2<Uri> {

    private val handler: Handler
    val imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    init {
        // Each source starts its own HandlerThread, so observer callbacks arrive on that looper
        // rather than the main thread.
        val thread = HandlerThread("AdScreenshotObserver").apply { start() }
        handler = Handler(thread.looper)
    }

    override fun a(emitter: us.d.a_2<Uri>) {
        val observer = ScreenshotObserver(
            screenshotSource = this,
            callback = emitter,
            handler = handler,
        )

        // true also reports changes to descendant URIs, such as single image rows.
        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
            observer
        )
        // Unregister the observer once the emitter is cancelled
        ms.c.d(emitter, ms.a_2 {
            resolver.unregisterContentObserver(observer)
        })
    }
}
