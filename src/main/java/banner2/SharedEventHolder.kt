package banner2

import mu.o1_2

/**
 * Holds the event stream, which is created only on first access.
 */
public class SharedEventHolder {

    /**
     * The stream is built on first read of events.value, then reused.
     */
    public val events = lazy { o1_2.b(1, 0, null, 6) }
}
