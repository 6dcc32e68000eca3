package consent.ui.consent

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import updates.UpdateChecker

// Goes back when no update flow could be started.
internal suspend fun ConsentViewModel.startUpdate() {
    val updateChecker = UpdateChecker.instance()
    val updateStarted = updateChecker.requestUpdate(resultLauncher)
    // If no update flow started, no result is awaited, so back is handled at once.
    if (!updateStarted) handleBack()
}
