/*
 * Debounces a partner search, then marks each partner item visible when the query is blank or its
 * name contains the query, ignoring case, before refreshing the list on the main thread.
 */
package app.consent.partners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun searchInput(
    query: String,
    viewModel: PartnersViewModel
) {
    // Cancelling during this 300 ms wait drops the search with nothing changed.
    delay(300L)
    withContext(Dispatchers.Default) {
        val isQueryEmpty = query.isBlank()
        viewModel.partners.forEach { listItem ->
            if (listItem is PartnerItem) {
                listItem.visible = isQueryEmpty ||
                        listItem.name.contains(query, ignoreCase = true)
            }
        }
    }

    withContext(Dispatchers.Main) {
        viewModel.refreshItems()
    }
}
