/*
 * Runs one of three actions on target, chosen by dispatchType: installing the crash handler,
 * finishing the splash screen at most once, or turning sending on.
 */
package app.tasks

import com.lorrafen.ads.consent.AdsSplashConsentActivity
import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import dispatch.SendingController
import functions.Step
import java.util.logging.Level
import logs.LoggerWrapper
import splash.OnceCallback

class TaskRunnable(
    val target: Any,
    val dispatchType: Int
) : Step {

    override fun run() {
        val subject = target
        when (dispatchType) {
            0 -> {
                val monitor = subject as CrashMonitor
                // Captured before replacement so the new handler can chain to it.
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(
                    CrashReportingHandler(
                        monitor,
                        defaultHandler
                    )
                )
            }
            1 -> {
                // Reads the static field so the activity class is initialized.
                AdsSplashConsentActivity.INITIAL_VALUE
                with(subject as OnceCallback) {
                    // The handled flag keeps this from running more than once per OnceCallback,
                    // even if the step runs again.
                    if (!handled) {
                        handled = true
                        val listener = callback
                        // With no callback the flag is still set, so nothing is finished later
                        // through this path.
                        if (listener != null) {
                            SplashConsentActivity.INITIAL_VALUE
                            (listener.target as AdsSplashConsentActivity).finishSplash()
                        }
                    }
                }
            }
            else -> {
                val controller = subject as SendingController
                val fine = Level.FINE
                val logger: LoggerWrapper = controller.logger
                // Logs only when the wrapper is enabled; sending is turned on either way.
                if (logger.enabled) logger.delegate.log(fine, "sendingEnabled = true (final state)")
                controller.sendingEnabled.set(true)
            }
        }
    }
}
