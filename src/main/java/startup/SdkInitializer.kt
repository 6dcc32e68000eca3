package startup

import analytics.Analytics
import analytics.AnalyticsTracker
import android.content.Context
import app.modules.ets.EtsModule
import config2.Config
import consent.Consent
import identification.Identification
import lanvitec.LanviTecFactory
import lifecycle.LifecycleModule
import update.Updater

/**
 * Creates and starts the modules, once, from ModulesInitializer.
 */
object SdkInitializer {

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
    }
}
