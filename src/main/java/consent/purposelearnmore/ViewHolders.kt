/*
 * Three view holders for the learn-more list, one per row kind; each keeps its binding so binding
 * code can reach the row's views, and passes the binding's root as the holder's item view.
 */
package consent.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import databinding.EbConsentPurposeLearnMorePartnerItemBinding
import databinding.EbConsentPurposeLearnMoreTextItemBinding

internal class HeaderViewHolder(val binding: EbConsentPurposeLearnMoreHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

internal class TextViewHolder(val binding: EbConsentPurposeLearnMoreTextItemBinding) : RecyclerView.ViewHolder(binding.root)

internal class VendorViewHolder(val binding: EbConsentPurposeLearnMorePartnerItemBinding) : RecyclerView.ViewHolder(binding.root)
