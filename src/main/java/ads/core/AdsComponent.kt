package ads.core

import ads.prefs.AdSettingsStore
import android.app.Application
import app.tracking.LevelAttemptTracker
import app.tracking.TrackingFacade
import app.tracking.UserActionTracker
import startup.SdkInitializer

/** What the ads take from the app: its modules (once started) and the gameplay trackers. */
internal class AdsComponent(val application: Application) {

    /** Completes once the modules have started. */
    val initializer get() = SdkInitializer

    val store by lazy { AdSettingsStore(application) }

    val gameplayTracker by lazy { TrackingFacade(LevelAttemptTracker(store), UserActionTracker()) }
}
