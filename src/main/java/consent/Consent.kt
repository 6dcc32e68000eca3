package consent

import android.content.Context
import app.analytics.events.CompositeEventListener
import app.device.DeviceInfo2
import app.sync.ConsentComponent
import connection.ConnectionManager
import consent.navigation.AnalyticsHolder
import consent.navigation.ConsentNavigator
import consent.ui.consent.ConsentRouter
import io.reactivex.subjects.PublishSubject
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

    /** The consent screens' router: screens wait there while no consent activity is resumed. */
    val router = ConsentRouter()

    /** The consent screens' navigation, with their impressions. */
    internal val fragmentNavigator = component.consentLogger.let { info ->
        ConsentNavigator(router, AnalyticsHolder(CompositeEventListener(setOf(info.connectionInfo, info.deviceInfo, info.consentInfo, info.adInfo))))
    }

    /** The user asked for support on the privacy settings page. */
    val presentationSubject: PublishSubject<Unit> = PublishSubject.create()

    companion object : SingletonHolder<Consent, Context>(::Consent)
}

typealias ConsentHub = Consent
