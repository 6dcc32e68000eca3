/*
 * Adapts ironSource init results to plain callbacks; a failure is passed on as an Exception whose
 * message is only the numeric error code.
 */
package app.ironsource.ads

import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

internal class IronSourceInitListener(
        private val successCallback: () -> Unit,
        private val failureCallback: (Throwable) -> Unit
) : InitListener {
    override fun onInitSuccess() {
        successCallback()
    }

    override fun onInitFailed(error: IronSourceError) {
        val e = Exception(error.getErrorCode().toString())
        failureCallback(e)
    }
}
