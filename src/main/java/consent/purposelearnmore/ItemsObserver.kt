/*
 * Replaces the adapter's whole item list on each change and redraws every row, without diffing.
 */
package consent.purposelearnmore

import consent.ListItem
import androidx.lifecycle.Observer

internal class ItemsObserver(private val adapter: PurposeLearnMoreAdapter) :
Observer<List<ListItem>> {

    override fun onChanged(value: List<ListItem>) {
        adapter.items = value
        adapter.notifyDataSetChanged()
    }
}
