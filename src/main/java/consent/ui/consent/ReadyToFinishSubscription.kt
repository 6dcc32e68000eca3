package consent.ui.consent

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow

// Calls resetConsent() on every finish signal of the navigator.
internal suspend fun ConsentViewModel.subscribeToIsReadyToFinish() {
    // Suspends until the stream completes or errors. Cancel the coroutine to stop collecting.
    navigator.finishSignal
        .asFlow()
        .collect {
            resetConsent()
        }
}
