/*
 * Receives media-store change callbacks on the handler's thread. It forwards only non-null URIs
 * that match the source's images URI, with their query removed.
 */
package screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * ContentObserver that emits every changed external image URI, with its query removed.
 */
internal class ScreenshotObserver(
    private val screenshotSource: ScreenshotSource,
    private val callback: ObservableEmitter<Uri>,
    handler: Handler,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        uri ?: return
        // This is a substring match on the string form, so any URI that contains the collection
        // URI passes. An item URI with a query string is sent on as the same item URI without that
        // query.
        if (uri.toString().contains(screenshotSource.imagesUri)) {
            val cleanUri = uri.buildUpon().clearQuery().build()
            callback.onNext(cleanUri)
        }
    }
}
