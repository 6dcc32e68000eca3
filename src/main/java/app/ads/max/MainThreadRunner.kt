/*
 * Runs a task at once when called on the main thread; otherwise it schedules the task on the
 * Android main thread through RxJava and returns without waiting.
 */
package app.ads.max

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

object MainThreadRunner {

    fun runOnMainThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.invoke()
        } else {
            Completable.fromCallable { task.invoke() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }
}
