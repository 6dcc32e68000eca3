package app.ironsource.ads

import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError

/** LevelPlay's init result: once started, the network's impressions are listened to. */
internal class LevelPlayInitListener(
    private val network: LevelPlayNetwork,
    private val successCallback: () -> Unit,
    private val failureCallback: (Throwable) -> Unit
) : com.unity3d.mediation.LevelPlayInitListener {

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        IronSource.addImpressionDataListener(IronSourceImpressionListener(network))
        successCallback()
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        // The error code as the message, as for IronSource's own init.
        failureCallback(Exception(error.errorCode.toString()))
    }
}
