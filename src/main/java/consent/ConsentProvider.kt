package consent

import io.reactivex.rxjava3.core.Observable
import privacy.consent.ConsentState

/** The analytics consent: now, then each change. */
fun interface ConsentProvider {
    fun state(): Observable<ConsentState>
}
