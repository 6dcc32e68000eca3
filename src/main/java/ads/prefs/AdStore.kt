/*
 * Declares the storage contract for ad loading state: the cached ad, per-format banner load
 * states, settings, retry count and delay, status, load and expiry times, a token and a session
 * stream. Most members are marked @WorkerThread, so callers should run them off the main thread.
 */
package ads.prefs

import androidx.annotation.WorkerThread
import ads.core.AdFormat
import crash.CrashData
import crash.CrashDataV2
import crashmemory.CrashMemoryData
import loadstate.LoadState
import io.reactivex.Observable

interface AdStore {
    @WorkerThread
    fun clear()

    @WorkerThread
    fun setPaused(paused:Boolean)

    @WorkerThread
    fun isLoaded(): Boolean

    @WorkerThread
    fun findBanner(format:AdFormat): LoadState?

    @WorkerThread
    fun setAd(ad: CrashMemoryData)

    @WorkerThread
    fun getAd(): CrashMemoryData?

    @WorkerThread
    fun setBanner(value:LoadState)

    @WorkerThread
    fun setRequest(request: AdFormat)

    @WorkerThread
    fun setListener(loadListener: CrashDataV2)

    @WorkerThread
    fun getSettings(): CrashData?

    @WorkerThread
    fun setRetries(retries: Int)

    @WorkerThread
    fun getRetryCount(): Int

    fun getStatus(): Int
    fun setStatus(status: Int)

    fun hasKey(key: String): Boolean
    fun getRetryDelay(): Long

    fun setRetryDelay(next: Long)

    fun setLoadTime(value: Long)

    fun getLoadTime():Long

    fun setExpiryTime(value: Long)

    fun getExpiryTime():Long

    /**
     * Session values come as an RxJava Observable of Long that callers subscribe to, not as a
     * single read.
     */
    fun getSession(): Observable<Long>

    fun setToken(string: String)
}
