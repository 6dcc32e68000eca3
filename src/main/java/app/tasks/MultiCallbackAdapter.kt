/*
 * Lets one object serve as many single-method callback interfaces: each call casts target by
 * dispatchType and forwards. In methods that branch, any type not listed falls to the last branch,
 * so a target of the wrong kind throws ClassCastException. Several methods ignore dispatchType
 * entirely. Two do more than forward: then parses a registration bundle and useCustomButtonUpdated
 * marks the close indicator as a friendly obstruction.
 */
package app.tasks

import adview.InterstitialAdView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import androidx.arch.core.util.Function
import app.consent.ConsentActionLambda2
import app.consent.StateKeepFunction
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.impl.tl_2
import com.lorrafen.color.sort.puzzle.R
import com.explorestack.protobuf.adcom.Context
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.util.fi.Predicate
import flow.CombinedState
import flow.StepFunction
import functions.PairMapper
import functions.ValueMapper
import functions.ValueTester
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import java.io.IOException
import logging.LogCategory
import logging.LogLevel
import reporting.SdkLogger
import results.ResultHandler
import streams.MappedResult
import streams.MappedSource
import worker.TaskFactory

class MultiCallbackAdapter(
    val target: Any,
    val dispatchType: Int
) : ValueMapper, ActivityResultCallback<Any?>, Function<Any, Any>, PairMapper, LazyValue<Any>, Executable,
    ListenerSet.Event<Any>, Predicate<Any>, Continuation<Any, Any?>, ValueTester,
    DTBMRAIDCloseButtonListener {

    /**
     * Type 2 passes target and o to b_2.H, type 12 expects a MappedSource from a
     * ConsentActionLambda2, and every other type expects a MappedResult from a StepFunction.
     */
    override fun apply(o: Any?): Any? {
        return when (dispatchType) {
            2 -> com.applovin.impl.sdk.ad.b_2.H(target as com.applovin.impl.sdk.ad.b_2, o as tl_2?)
            12 -> (target as ConsentActionLambda2).invoke(o) as MappedSource
            else -> (target as StepFunction).invoke(o) as MappedResult
        }
    }

    /**
     * Type 5 sets mccmnc from o; every other type sets imwp, where a null o fails the Float cast.
     */
    override fun execute(o: Any?) {
        when (dispatchType) {
            5 -> with(target as Context.Device.Builder) { setMccmnc(o as String?) }
            else -> with(target as ContextualData.ImpressionData.Builder) { setImwp(o as Float) }
        }
    }

    /**
     * Types 4 and 7 pass the target to static calls; any other type needs a String target.
     */
    override fun get(): Any? {
        return when (dispatchType) {
            4 -> io.bidmachine.f.d.e(target as BMError)
            7 -> InternalGAMAd.f(target as InternalGAMAd)
            else -> VisibilityTrackerImpl.k(target as String)
        }
    }

    /**
     * Ignores dispatchType; target must be a SimpleBasePlayer.State.
     */
    override fun invoke(o: Any) {
        SimpleBasePlayer.X(target as SimpleBasePlayer.State, o as Player.Listener)
    }

    override fun onActivityResult(o: Any?) {
        ActivityResultCallerKt.b(o, target as ResultHandler)
    }

    /**
     * Type 0 needs a Boolean result from the callback; other types pass o as a Class.
     */
    override fun test(o: Any?): Boolean {
        return when (dispatchType) {
            0 -> (target as FilterCallback).invoke(o) as Boolean
            else -> AppConfigChecker.b(target as AppConfigChecker, o as Class<*>?)
        }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any>): Any? {
        return when (dispatchType) {
            11 -> {
                // getResult rethrows an IOException failure as is; a null bundle counts as service
                // not available.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are checked in order registration_id, unregistered, error; the first
                // present value decides.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val string2 = bundle.getString("error")
                        // RST becomes an instance-reset error; any other error text becomes the
                        // exception message.
                        if ("RST" == string2) throw IOException("INSTANCE_ID_RESET")
                        if (string2 != null) throw IOException(string2)
                        // A bundle with none of the three keys is logged with a stack trace, then
                        // treated as service not available.
                        Log.w(
                            "FirebaseMessaging",
                            "Unexpected response: $bundle",
                            Throwable()
                        )
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
            else -> (target as TaskFactory).call() as Task<*>
        }
    }

    /**
     * Posts a main-thread task first, then, unless c() returns true, follows the view chain to the
     * session manager.
     */
    override fun useCustomButtonUpdated() {
        // Reads the static field so the activity class is initialized.
        ApsInterstitialActivity.g
        with(target as ApsInterstitialActivity) {
            // Posted rather than run inline, so it runs later even when called on the main thread.
            Handler(Looper.getMainLooper()).post(androidx.core.widget.a_2(this, 19))
            try {
                if (!c()) {
                    // Any null link in the chain stops quietly without registering.
                    val viewRef = c_3
                    if (viewRef != null) {
                        val view: DTBAdView? = viewRef.get() as InterstitialAdView?
                        if (view != null) {
                            val controller: DTBAdMRAIDController? = view.controller
                            if (controller != null) {
                                val sessionManager: DtbOmSdkSessionManager? = controller.dtbOmSdkSessionManager
                                sessionManager?.addFriendlyObstruction(
                                    findViewById(R.id.mraid_close_indicator),
                                    FriendlyObstructionPurpose.CLOSE_AD
                                )
                            }
                        }
                    }
                }
            } catch (e: RuntimeException) {
                // A RuntimeException is logged and swallowed, so this callback never throws it.
                SdkLogger.log(LogLevel.FATAL, LogCategory.EXCEPTION, " OMSDK : Unable to add close icon as friendly obstruction on geometry change", e)
            }
        }
    }

    /**
     * Ignores dispatchType and combines both values through a StateKeepFunction.
     */
    override fun apply(o: Any?, o1: Any?): Any? {
        return (target as StateKeepFunction).invoke(o, o1) as CombinedState
    }
}
