/*
 * Detects a blocked main thread by posting a task to it every 500 ms and watching whether those
 * tasks run. Each task that runs pushes a Unit into a subject. The subject is debounced by the
 * 5000 ms timeout, so it emits only after a full timeout with no task running, and that emission
 * becomes an AnrReport. The watchdog is the emitter's disposable, so ending the subscription stops
 * both the ticker and the debounce.
 */
package app.anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class AnrWatchdog :
    ObservableOnSubscribe<AnrReport>,
    Disposable {

    private val timeoutMillis = TimeUnit.SECONDS.toMillis(5)

    /**
     * One tenth of the 5000 ms timeout, giving 500 ms, so about ten posts fall in each timeout
     * window.
     */
    private val intervalMillis = timeoutMillis / 10

    private val subscribers = PublishSubject.create<Unit>()

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val watchdogTask = Runnable {
        subscribers.onNext(Unit)
    }

    override fun subscribe(emitter: ObservableEmitter<AnrReport>) {
        emitter.setDisposable(this)
        // Verify that the application is not currently under debug to ignore ANR ticks.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            // Returning here starts no timers, so the observable stays open but never emits.
            return
        }

        // Every tick asks the main thread to answer through the subject.
        disposables.add(
            Observable.interval(intervalMillis, intervalMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe { mainHandler.post(watchdogTask) }
        )

        // No answer for the whole timeout means the main thread is blocked.
        disposables.add(
            subscribers
                .hide()
                .debounce(timeoutMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map {
                    // The stack is captured when the debounce fires, and the duration is the fixed
                    // timeout rather than a measured one.
                    AnrReport(timeoutMillis, Looper.getMainLooper().thread.stackTrace)
                }
                .subscribe { emitter.onNext(it) }
        )
    }

    override fun dispose() {
        return disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return false
    }

}
