package testing

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the system does at a process start that Robolectric leaves out. */
object AppStart {

    /** Creates the manifest's ContentProviders, as the system does before Application.onCreate. */
    fun providers(): Application {
        val app = RuntimeEnvironment.getApplication()
        // Installed from the store.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        return app
    }

    /** Runs the main thread's queue until [done], while other threads work; fails after 30 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main thread with its clock going on, 100 ms a turn, until [done]; fails after 30 s. */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            idle(100)
            Thread.sleep(5)
        }
    }

    /** Runs the main thread's queue, [millis] of clock time ahead. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
