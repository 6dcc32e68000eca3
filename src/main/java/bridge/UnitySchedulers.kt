package bridge

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Where Rx streams that post to Unity are observed.
 */
object UnitySchedulers {
    val mainThread: Scheduler = AndroidSchedulers.mainThread()
}
