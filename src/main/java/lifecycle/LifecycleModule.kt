/*
 * Builds the activity tracker, the application tracker, the session tracker and the session
 * controller, and wires them to the application. Both trackers get every activity callback, and
 * each application-state change is passed on to the controller.
 */
package lifecycle

import android.app.Application
import android.content.Context
import session.SessionTracker
import sessions.SessionControllerImpl
import singleton.SingletonHolder

/**
 * The lifecycle module: activity, application and session tracking, driven by the application's
 * activity lifecycle callbacks.
 */
class LifecycleModule private constructor(context: Context) : LifecycleApi {

    val activityTracker = ActivityTracker()
    val applicationTracker = ApplicationTracker()
    val sessionTracker = SessionTracker(context)
    /**
     * The controller is given the activity tracker and the session tracker it works with.
     */
    private val controller = SessionControllerImpl(context, activityTracker, sessionTracker)

    init {
        // The callbacks go on the application, whatever context the module was built with; the
        // cast throws if the application context is not an Application.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(activityTracker)
        application.registerActivityLifecycleCallbacks(applicationTracker)
        // setState skips equal values, so the controller hears a state only when it changes.
        applicationTracker.addListener(controller::onApplicationState)
    }

    override fun sessionTracker(): SessionTracker = sessionTracker

    override fun applicationTracker(): ApplicationTracker = applicationTracker

    override fun sessionController(): SessionController = controller

    companion object : SingletonHolder<LifecycleModule, Context>(::LifecycleModule)
}
