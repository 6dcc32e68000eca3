/*
 * The lifecycle module's services as other modules reach them.
 */
package lifecycle

import session.SessionTracker

interface LifecycleApi {
    fun sessionTracker(): SessionTracker
    fun applicationTracker(): ApplicationTracker
    fun sessionController(): SessionController
}
