/*
 * Renders ListItem rows in three layouts, with view types 0, 1 and 3 mapping to header, text and
 * partner rows. onCreateViewHolder picks the binding from the view type that getItemViewType reads
 * off each item. onBindViewHolder then casts the item to the data class matching the holder it
 * gets back. Because items is lateinit, it must be set before the adapter is attached.
 */
package consent.purposelearnmore

import consent.ListItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import databinding.EbConsentPurposeLearnMorePartnerItemBinding
import databinding.EbConsentPurposeLearnMoreTextItemBinding

internal class PurposeLearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading this unset throws UninitializedPropertyAccessException; the fragment starts it empty
     * and ItemsObserver later replaces it.
     */
    lateinit var items: List<ListItem>

    override fun getItemCount(): Int =
        items.size

    /**
     * Each item's own viewType chooses its holder, so a value other than 0, 1 or 3 throws in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> {
                // The casts assume the item's viewType matches its data class; a mismatch throws
                // ClassCastException.
                val data = item as PurposeLearnMoreHeaderData
                holder.binding.root.setText(data.text)
            }
            is TextViewHolder -> {
                val data = item as PurposeLearnMoreTextData
                holder.binding.root.setText(data.text)
            }
            is VendorViewHolder -> {
                val data = item as PurposeLearnMoreVendorItemData
                val binding = holder.binding
                binding.title.setText(data.name)
                val consentState = binding.consentState
                val consentGiven = data.consentGiven
                // A null consent hides the label, while true and false each pick one of two string
                // resources.
                if (consentGiven != null) {
                    consentState.visibility = View.VISIBLE
                    consentState.setText(if (consentGiven) 2131951836 else 2131951835)
                } else {
                    consentState.visibility = View.GONE
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding =
                    EbConsentPurposeLearnMoreHeaderItemBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            1 -> {
                val binding =
                    EbConsentPurposeLearnMoreTextItemBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }
            3 -> {
                val binding =
                    EbConsentPurposeLearnMorePartnerItemBinding.inflate(inflater, parent, false)
                VendorViewHolder(binding)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
