package coroutines

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Awaits the task already held by this slot, or starts [task] and keeps it in the slot until it completes.
 */
suspend fun <T> TaskSlot<T>.joinOrRun(task: suspend () -> T): T = coroutineScope {
    // The task is lazy so it starts only if it wins the slot.
    val runTask = async(start = CoroutineStart.LAZY) { task() }
    // The slot is cleared only while it still holds this task, so a newer run is kept.
    runTask.invokeOnCompletion { deferred.compareAndSet(runTask, null) }

    var existingTask: Deferred<T>
    while (true) {
        if (deferred.compareAndSet(null, runTask)) {
            return@coroutineScope runTask.await()
        }
        val current = deferred.get()
        if (current != null) {
            existingTask = current
            break
        }
        // The slot emptied between the two reads, so retry.
        yield()
    }
    // The unstarted lazy child must be cancelled, or coroutineScope would wait on it forever.
    runTask.cancel()
    existingTask.await()
}
