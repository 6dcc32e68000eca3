package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reports to the crash reporter (Firebase Crashlytics).
 */
object DebugLog {

    /** Completes once the crash reporter is up, off the main thread; reports made before wait for it. */
    val buffer: Completable = Completable.fromAction { FirebaseCrashlytics.getInstance() }
        .subscribeOn(Schedulers.io())
        .cache()

    /** Records a non-fatal error. */
    @JvmStatic
    fun logException(error: Throwable) {
        buffer.subscribe { FirebaseCrashlytics.getInstance().recordException(error) }
    }
}
