package consent.ui.consent

import kotlinx.coroutines.delay

// Delay run once the easy consent flow has finished.
internal suspend fun delayEasyFlowFinished() {
    // Suspends for 300 ms; cancelling the calling coroutine ends the wait early.
    delay(300)
}
