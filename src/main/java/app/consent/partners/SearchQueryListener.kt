/*
 * Turns each change of search text into a delayed filter job on the view model, replacing any job
 * started earlier.
 */
package app.consent.partners

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.launch

internal class SearchQueryListener(private val fragment: PartnersFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        val viewModel = fragment.viewModel
        // Null text counts as empty, which makes every partner item visible.
        val query = newText.orEmpty()
        // Restart the delayed search, dropping one still pending
        viewModel.searchJob?.cancel()
        viewModel.searchJob = viewModel.viewModelScope.launch {
            searchInput(query, viewModel)
        }
        return true
    }

    /**
     * Returning false leaves submission to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false
}
