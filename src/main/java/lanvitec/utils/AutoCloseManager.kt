package lanvitec.utils

import lifecycle.ActivityTracker
import com.lorrafen.lanvitec.ui.LanviTecActivity
import coroutines.CoroutineScopes
import crosspromolog.LanviTecLogger
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import session.SessionTracker

internal class AutoCloseManager(
    val activityProvider: ActivityTracker,
    val sessionEvents: SessionTracker
) {

    /**
     * Runs as long as the shared scope lives. On every session stop, the current activity is
     * finished only if it is a LanviTecActivity. Nothing happens for any other activity.
     */
    init {
        CoroutineScopes.scope.launch {
            sessionEvents.events()
                // 104: session stop
                .filter { it == 104 }
                .collect {
                    val activity = activityProvider.currentActivity()

                    if (activity is LanviTecActivity) {
                        val level = Level.INFO
                        if (LanviTecLogger.isEnabled) {
                            LanviTecLogger.logger.log(level, "Closing campaign on session stop")
                        }
                        activity.finish()
                    }
                }
        }
    }
}
