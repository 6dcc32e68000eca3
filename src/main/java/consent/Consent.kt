package consent

import android.content.Context
import app.device.DeviceInfo2
import app.sync.ConsentComponent
import connection.ConnectionManager
import identification.Identification
import lifecycle.LifecycleModule
import singleton.SingletonHolder

/** The consent module: its component, made at start. */
class Consent private constructor(context: Context) {

    val component = LifecycleModule.getInstance(context).let { lifecycle ->
        ConsentComponent(
            context,
            ConsentSettings(context),
            ConnectionManager.getInstance(context),
            Identification.getInstance(context),
            lifecycle.applicationTracker,
            lifecycle.activityTracker,
            lifecycle.sessionTracker,
            DeviceInfo2.getInstance(context)
        )
    }

    companion object : SingletonHolder<Consent, Context>(::Consent)
}

typealias ConsentHub = Consent
