/*
 * Gets the modules from their getInstance factories in a fixed order and then completes a subject;
 * anyone waiting on completable() proceeds once every call has returned.
 */
package startup

import analytics.Analytics
import analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import jalritix.PredictedEventTracker
import com.lorrafen.battery.BatteryManager
import app.modules.ets.EtsModule
import config2.Config
import consent.Consent
import identification.Identification
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import lanvitec.LanviTecFactory
import lifecycle.LifecycleModule
import update.Updater
import ads.prefs.AdSettingsStore
import screenshot.ScreenshotTracker
import app.rate.RateManager

/**
 * Creates and starts the modules, once, from ModulesInitializer.
 */
object SdkInitializer {

    /**
     * A CompletableSubject replays its completion, so subscribers that arrive after init also
     * complete at once.
     */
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
        // The tracker is installed as Analytics' SDK instance and also subscribed to Analytics.
        AnalyticsTracker.getInstance(context).also {
            Analytics.sdkInstance = it
            Analytics.subscribe(it)
        }
        PredictedEventTracker(context.applicationContext as Application).start()
        BatteryManager.factory.getInstance(context)
        Updater.getInstance(context)
        RateManager.FACTORY.getInstance(context)
        // A screenshot pauses the closing of shown ads.
        ScreenshotTracker(LifecycleModule.getInstance(context).applicationTracker, context.contentResolver, AdSettingsStore(context))
        // Reached only if no step above throws; otherwise completable() never completes.
        started.onComplete()
    }
}
