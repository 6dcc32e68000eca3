/*
 * Reads the stored ad from the owner's store when called.
 */
package app.tasks

import java.util.concurrent.Callable

class ServiceCallable(
    val owner: CrashMonitor
) : Callable<Any?> {

    override fun call(): Any? {
        return owner.store.getAd()
    }
}
