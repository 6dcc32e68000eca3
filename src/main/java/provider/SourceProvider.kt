package provider

import io.reactivex.rxjava3.core.Observable

/** Whether events are being registered: now, then each change. */
fun interface SourceProvider {
    fun source(): Observable<Boolean>
}
