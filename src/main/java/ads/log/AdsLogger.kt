/*
 * Shared logging component built on EtsTracker, with an optional settable log sink.
 */
package ads.log

import app.logging3.LoggingComponent
import app.modules.ets.EtsTracker
import app.sink.LogSink

internal object AdsLogger : LoggingComponent(EtsTracker) {
    var sink: LogSink? = null
}
