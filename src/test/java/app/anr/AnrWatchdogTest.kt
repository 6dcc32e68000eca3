/*
 * Subscribes to AnrWatchdog through a replayed ConnectableObservable and checks two cases. A main
 * thread that stops answering for 7 s must produce a report lasting at least 5000 ms whose stack
 * contains Thread.sleep. One that keeps answering every 250 ms for 7 s must produce none.
 */
package app.anr

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnrWatchdogTest {

    /** The main thread answers the watchdog's pings for [millis]. */
    private fun answer(millis: Long) {
        // For 1000 ms this runs 4 rounds, each sleeping 250 ms and then idling the main looper to
        // run queued pings.
        repeat((millis / 250).toInt()) {
            Thread.sleep(250)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * replay() keeps the reports emitted after connect(), so a later blockingFirst still sees a
     * report sent during the sleep.
     */
    private fun reports(): ConnectableObservable<AnrReport> = Observable.create(AnrWatchdog()).replay()

    @Test
    fun aBlockedMainThreadIsReportedWithItsStack() {
        val reports = reports()
        reports.connect()
        answer(1000)

        // The test runs on the main thread: it answers nothing while it sleeps here.
        Thread.sleep(7000)
        val report = reports.timeout(2, TimeUnit.SECONDS).blockingFirst()

        assertTrue(report.durationMillis >= 5000)
        assertTrue(report.stackTrace, report.stackTrace.contains("java.lang.Thread.sleep"))
    }

    @Test
    fun aMainThreadThatAnswersIsNotReported() {
        val reports = reports()
        val connection = reports.connect()
        answer(7000)
        connection.dispose()

        // A zero timeout with onErrorComplete turns "nothing emitted" into null, so any replayed
        // report fails the assertion.
        assertNull(reports.firstElement().timeout(0, TimeUnit.SECONDS).onErrorComplete().blockingGet())
    }
}
