package host

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayer
import java.io.File
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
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
 * Plays the Unity engine's part: the stand-in server is started with the configs of
 * examples/server-config.json and examples/crosspromo-config.json, the manifest's Application and
 * providers are started, the launcher Activity (or, with none, the engine's own) is started, then
 * each line of the file named by -Dcalls is called as `<class> <method> [JSON array of arguments]`
 * (a Kotlin object's method on its INSTANCE); the argument "handler" is the message handler,
 * "activity" the Activity in front, an enum its constant's name. Prints each result, each message
 * sent to Unity, each Activity (or other intent) started and each page a WebView loads.
 */
@RunWith(RobolectricTestRunner::class)
class UnityHost {

    /** The Activity in front. */
    private var resumed: Activity? = null

    /** The Activities created and not destroyed. */
    private val activities = mutableListOf<Activity>()

    /** The pages the WebViews loaded. */
    private val pages = mutableSetOf<String>()

    private val handler = object : JavaMessageHandler {
        override fun onMessage(name: String, json: String) = println("unity <- $name $json")
    }

    @Test
    fun run() {
        val server = StandIn.start()
        File("examples/server-config.json").takeIf { it.exists() }?.let { server.config.body = it.readText() }
        File("examples/crosspromo-config.json").takeIf { it.exists() }?.let { server.crossPromo.body = it.readText() }
        // Outside the EU: no analytics consent is asked.
        server.consent.region = "other"
        val app = AppStart.providers()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                println("activity started: ${activity.javaClass.name}")
                activities += activity
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                resumed = activity
            }
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                activities -= activity
            }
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
                // The engine's Activity is the one in front.
                UnityPlayer.currentActivity = resumed
                // A Kotlin object's method is called on its INSTANCE.
                val target = if (Modifier.isStatic(method.modifiers)) null else method.declaringClass.getField("INSTANCE").get(null)
                val result = runCatching { method.invoke(target, *values.toTypedArray()) }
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

    /**
     * Runs what the main thread has queued and starts the Activities asked for; as between the
     * engine's frames, time passes for the work of other threads.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
            activities.forEach { loadPages(it.window.decorView) }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { launch(it) }
        }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: return println("intent started: ${intent.action} ${intent.dataString}")
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        settle()
    }

    /** Plays the system WebView's part: a page that a WebView under [view] loads is requested, with its headers. */
    private fun loadPages(view: View) {
        if (view is ViewGroup) (0 until view.childCount).forEach { loadPages(view.getChildAt(it)) }
        val page = (view as? WebView)?.let { shadowOf(it) } ?: return
        val url = page.lastLoadedUrl ?: return
        if (!pages.add(url)) return
        val code = runCatching {
            (URL(url).openConnection() as HttpURLConnection).run {
                page.lastAdditionalHttpHeaders.forEach { (name, value) -> setRequestProperty(name, value) }
                responseCode
            }
        }
        println("web view <- GET $url ${code.getOrElse { "error: $it" }}")
    }

    private fun convert(value: Any, type: Class<*>): Any? = when {
        value == "handler" && type == JavaMessageHandler::class.java -> handler
        value == "activity" && type == Activity::class.java -> resumed
        type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == value }
        value == org.json.JSONObject.NULL -> null
        type == Int::class.javaPrimitiveType -> (value as Number).toInt()
        type == Long::class.javaPrimitiveType -> (value as Number).toLong()
        type == Float::class.javaPrimitiveType -> (value as Number).toFloat()
        type == Double::class.javaPrimitiveType -> (value as Number).toDouble()
        type == Boolean::class.javaPrimitiveType -> value as Boolean
        else -> value.toString()
    }
}
