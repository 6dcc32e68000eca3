/*
 * An ObservableOnSubscribe that, for each subscriber, registers a ScreenshotObserver on the
 * external images collection and unregisters it when that subscription is disposed. All observers
 * share one HandlerThread, started in the constructor, so change callbacks arrive on that thread
 * and not on the main thread.
 */
package screenshot

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

internal class ScreenshotSource(
    private val resolver: ContentResolver,
) : ObservableOnSubscribe<Uri> {

    private val handler: Handler
    /**
     * This is kept as a string because ScreenshotObserver matches changed URIs against it as a
     * substring.
     */
    val imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    init {
        val thread = HandlerThread("AdScreenshotObserver").apply { start() }
        handler = Handler(thread.looper)
    }

    override fun subscribe(emitter: ObservableEmitter<Uri>) {
        val observer = ScreenshotObserver(
            screenshotSource = this,
            callback = emitter,
            handler = handler,
        )

        // The true flag also reports changes to items under the collection, such as a single new
        // image, not only changes to the collection URI itself.
        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
            observer
        )
        // Unregister the observer once the emitter is cancelled
        emitter.setDisposable(Disposable.fromAction {
            resolver.unregisterContentObserver(observer)
        })
    }
}
