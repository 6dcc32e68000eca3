package testing

import com.mbridge.msdk.MBridgeConstans

/** Mintegral's debug mode on or off. */
class TestModeRunnable(private val enabled: Boolean) : Runnable {
    override fun run() {
        MBridgeConstans.DEBUG = enabled
    }
}
