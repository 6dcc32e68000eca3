package startup

import analytics.Analytics
import analytics.AnalyticsTracker
import android.content.Context
import app.modules.ets.EtsModule
import config2.Config
import consent.Consent
import identification.Identification
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import lanvitec.LanviTecFactory
import lifecycle.LifecycleModule
import update.Updater
import app.rate.RateManager

/**
 * Creates and starts the modules, once, from ModulesInitializer.
 */
object SdkInitializer {

    private val started = CompletableSubject.create()

    /** Completes once the modules have started. */
    fun completable(): Completable = started

    @JvmStatic
    fun init(context: Context) {
        LifecycleModule.getInstance(context)
        Identification.getInstance(context)
        Config.getInstance(context)
        LanviTecFactory.getInstance(context)
        Consent.getInstance(context)
        EtsModule.getInstance(context)
        AnalyticsTracker.getInstance(context).also {
            Analytics.sdkInstance = it
            Analytics.subscribe(it)
        }
        Updater.getInstance(context)
        RateManager.FACTORY.getInstance(context)
        started.onComplete()
    }
}
