package banner2

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds the event stream, which is created only on first access.
 */
public class SharedEventHolder {

    /**
     * The stream is built on first read of events.value, then reused.
     */
    public val events = lazy { MutableSharedFlow<Any>(replay = 1) }
}
