/*
 * Holds mutable per-impression state: an atomic shown flag, the remaining time (which starts at
 * timeoutMillis) and the last event time.
 */
package app.ads

import com.moloco.sdk.internal.publisher.i0_2
import java.util.concurrent.atomic.AtomicBoolean
import js.d
import listener.ImpressionListener

internal class ImpressionState(
    private val timeoutMillis: Long,
    val listener: ImpressionListener,
    val ad: i0_2
) {
    val isShown = AtomicBoolean(false)
    val disposables = d()
    var remainingMillis: Long = timeoutMillis
    var lastEventTime: Long = 0L
}
