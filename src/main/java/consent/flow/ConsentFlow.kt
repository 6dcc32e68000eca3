package consent.flow

import android.app.Activity

/** The splash's consent flow: finished once, then its [callback] is told. */
class ConsentFlow(val name: String) {

    @Volatile
    var finished = false

    var callback: Callback? = null

    interface Callback {
        val activity: Activity
    }
}
