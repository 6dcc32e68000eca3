/*
 * Holds one shared Deferred that joinOrRun claims, awaits and clears when done.
 */
package coroutines

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred

class TaskSlot<T> {
    val deferred: AtomicReference<Deferred<T>?> = AtomicReference(null)
}
