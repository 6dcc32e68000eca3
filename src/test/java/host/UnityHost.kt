package host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.lorrafen.unity.JavaMessageHandler
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.StandIn

/**
 * Plays the Unity engine's part: the stand-in server is started with the config of
 * examples/server-config.json, the manifest's Application and providers are started, the launcher
 * Activity (or, with none, the engine's own) is started, then each line of the file named by
 * -Dcalls is called as `<class> <method> [JSON array of arguments]`; the argument "handler" is the
 * message handler. Prints each result, each message sent to Unity and each Activity started.
 */
@RunWith(RobolectricTestRunner::class)
class UnityHost {

    private val handler = object : JavaMessageHandler {
        override fun onMessage(name: String, json: String) = println("unity <- $name $json")
    }

    @Test
    fun run() {
        val server = StandIn.start()
        File("examples/server-config.json").takeIf { it.exists() }?.let { server.config.body = it.readText() }
        // Outside the EU: no analytics consent is asked.
        server.consent.region = "other"
        val app = AppStart.providers()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) = println("activity started: ${activity.javaClass.name}")
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let { launch(it) }
            ?: Robolectric.buildActivity(Activity::class.java).setup()
        File(System.getProperty("calls") ?: error("-Dcalls=<file> is required")).readLines()
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEach { line ->
                val parts = line.split(Regex("\\s+"), limit = 3)
                val args = if (parts.size > 2) JSONArray(parts[2]) else JSONArray()
                val method = Class.forName(parts[0]).methods.first { it.name == parts[1] && it.parameterCount == args.length() }
                val values = method.parameterTypes.mapIndexed { i, type -> convert(args.get(i), type) }
                val result = runCatching { method.invoke(null, *values.toTypedArray()) }
                println("call ${parts[1]} -> ${result.getOrElse { "error: ${it.cause ?: it}" }}")
                settle()
            }
        // The engine runs on a while: what background work posts still reaches Unity.
        repeat(20) {
            Thread.sleep(50)
            settle()
        }
        server.events.sent.forEach { println("events server <- ${if (it.immediate) "immediate" else "batch"} ${it.names}") }
        server.stop()
    }

    /** Runs what the main thread has queued and starts the Activities asked for. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
            launch(next)
        }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        settle()
    }

    private fun convert(value: Any, type: Class<*>): Any? = when {
        value == "handler" && type == JavaMessageHandler::class.java -> handler
        value == org.json.JSONObject.NULL -> null
        type == Int::class.javaPrimitiveType -> (value as Number).toInt()
        type == Long::class.javaPrimitiveType -> (value as Number).toLong()
        type == Float::class.javaPrimitiveType -> (value as Number).toFloat()
        type == Double::class.javaPrimitiveType -> (value as Number).toDouble()
        type == Boolean::class.javaPrimitiveType -> value as Boolean
        else -> value.toString()
    }
}
