/*
 * Runs UnityHost under Robolectric on a one-line calls file, whose path goes in the system
 * property calls. Its console output must show that the line started ConsentActivity and that a
 * web view then got a 200 for /setup from a local server.
 */
package host

import com.lorrafen.consent2.ui.consent.ConsentActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityHostTest {

    @Test
    fun aCallsFileLineOpensThePrivacySettingsPage() {
        val calls = File.createTempFile("calls", ".txt").apply {
            writeText("com.lorrafen.consent2.ui.consent.ConsentActivity\$ActivityLauncher launch [\"activity\", \"SETTINGS\"]\n")
            deleteOnExit()
        }
        System.setProperty("calls", calls.path)
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            UnityHost().run()
        } finally {
            // Restored in finally, so a failing run doesn't leave later tests printing into the
            // buffer.
            System.setOut(console)
        }
        val printed = out.toString()
        assertTrue(printed, printed.contains("activity started: ${ConsentActivity::class.java.name}"))
        assertTrue(printed, Regex("web view <- GET http://127\\.0\\.0\\.1:\\d+/setup 200").containsMatchIn(printed))
    }
}
