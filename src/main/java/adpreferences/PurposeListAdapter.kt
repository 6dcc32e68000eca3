/*
 * Lists the purposes nested in a purpose group, each with a title, description, learn-more link
 * and switch. The switch state is read from the view model's kept choices, and changes are written
 * back through setPurpose, so the same purpose stays in step wherever it appears.
 */
package adpreferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.databinding.EbConsentAdPrefsItemBinding

/** The purposes of a purpose group, each with its switch. */
internal class PurposeListAdapter(
    var purposes: List<PurposeData>,
    private val viewModel: AdPrefsViewModel,
) : RecyclerView.Adapter<PurposeListAdapter.Holder>() {

    class Holder(val binding: EbConsentAdPrefsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = purposes.size

    /**
     * Every row has type 3, the same view type as a top-level purpose row.
     */
    override fun getItemViewType(position: Int) = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(EbConsentAdPrefsItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val purpose = purposes[position]
        with(holder.binding) {
            title.text = purpose.name.trim()
            description.text = purpose.description
            // Nested rows never show a list of their own.
            nestedList.isGone = true
            learnMore.setOnClickListener { viewModel.openLearnMore(purpose) }
            // The description is shown only while the purpose is expanded.
            dropdownContent.isGone = !purpose.isExpanded
            // The old listener is removed first, so setting isChecked on a recycled row doesn't
            // call setPurpose for the wrong purpose.
            purposeSwitch.setOnCheckedChangeListener(null)
            // A purpose with no kept choice shows as off.
            purposeSwitch.isChecked = viewModel.listOptions.purposes[purpose.id] == true
            purposeSwitch.setOnCheckedChangeListener(NestedPurposeCheckedListener(viewModel, purpose))
            // Tapping the row expands or collapses this purpose and republishes the list.
            root.setOnClickListener { viewModel.toggle(purpose) }
        }
    }
}
