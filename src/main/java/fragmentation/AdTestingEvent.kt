package fragmentation

import com.amazon.device.ads.AdRegistration
import io.reactivex.functions.Action

/** Amazon's test mode and logging, set once its SDK has started. */
class AdTestingEvent(private val testMode: Boolean) : Action {
    override fun run() {
        AdRegistration.enableTesting(testMode)
        AdRegistration.enableLogging(testMode)
    }
}
