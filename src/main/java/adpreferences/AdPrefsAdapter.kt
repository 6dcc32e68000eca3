/*
 * Backs the ad-preferences list, turning each entry of the adapter's items into one of eight row
 * kinds chosen by view type 0 to 7. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder casts items[position] to the data class for that type and fills the row. Every
 * switch, row and learn-more tap is wired to a small listener holding the shared AdPrefsViewModel
 * and the item, so state changes go through the view model. The description row is built only
 * once, when it is created, and its see-more link expands purposes and then calls
 * viewModel.update() to redraw.
 */
package adpreferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.parseAsHtml
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.databinding.EbConsentAdPrefsFooterBinding
import consent.databinding.EbConsentAdPrefsItemBinding
import consent.databinding.EbConsentAdPrefsLabelBinding
import consent.databinding.EbConsentAdPrefsPurposesDescriptionBinding
import consent.databinding.EbConsentFeatureItemBinding
import consent.databinding.EbConsentSelectAllLayoutBinding
import consent.ui.list.BaseAdapter
import consent.ui.list.BaseViewHolder
import consent.ui.list.DividerDecoration
import consent.ui.span.LinkMovementHelper
import consent.ui.span.LinkSpanBuilder
import consent.ui.text.FormatArgument
import consent.ui.util.ViewTags

/**
 * Holds the view model so listeners and the nested purpose lists can report changes to it and read
 * its items and resources.
 */
internal class AdPrefsAdapter(
    val viewModel: AdPrefsViewModel
) : BaseAdapter() {

    /**
     * The view type picks the layout; types 3, 4 and 5 share one item layout and differ only in
     * which parts their bind branch shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The description row's text is built here rather than in onBindViewHolder, which
                // has no branch for type 0, so each holder gets it once.
                val textView = EbConsentAdPrefsPurposesDescriptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
                // Without a link movement method the spans in the text would show but would not
                // respond to taps.
                textView.movementMethod = LinkMovementHelper.instance
                val arguments = arrayOf<FormatArgument>(
                    FormatArgument.ActionArgument(
                        resId = R.string.adprefs_see_more,
                        action = LinkAction.ScreenAction.open_leg_int.action
                    )
                )
                val resourceProvider = viewModel.resourceProvider
                // For example, "... #1" with one argument becomes "... " followed by the resolved
                // see-more text, which carries the open_leg_int action.
                var description = resourceProvider.getString(R.string.adprefs_full_description)
                // Placeholders in the text are numbered from 1: #1, #2, ...
                var index = 0
                for (argument in arguments) {
                    index++
                    description = description.replace("#$index", argument.resolve(resourceProvider), false)
                }
                // Newlines become br tags because HTML parsing would otherwise fold them into
                // spaces.
                val spanned = description.replace("\n", "<br>", false).parseAsHtml()
                // Only links whose action maps to open_leg_int react; other actions in the text
                // are ignored here.
                textView.text = LinkSpanBuilder(spanned) { action ->
                    if (LinkAction.fromAction(action) == LinkAction.ScreenAction.open_leg_int) {
                        // Expandable single purposes are opened and ones already open stay open;
                        // non-expandable ones keep their state.
                        viewModel.items
                            .filterIsInstance<PurposeItemData>()
                            .forEach { item ->
                                item.expanded =
                                    item.expanded || item.expandable
                            }
                        // A group is opened only if at least one of its purposes is expandable,
                        // and then those purposes are opened too.
                        viewModel.items
                            .filterIsInstance<PurposeGroupItemData>()
                            .forEach { group ->
                                group.purposes
                                    .filter { it.expandable }
                                    .forEach { item ->
                                        item.expanded = true
                                        group.expanded = true
                                    }
                            }
                        // The flags above only change data; update() on the view model is what
                        // makes the list redraw with them.
                        viewModel.update()
                    }
                }
                DescriptionViewHolder(textView)
            }
            1 -> ConsentAllViewHolder(EbConsentSelectAllLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> LabelViewHolder(EbConsentAdPrefsLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            3 -> PurposeViewHolder(EbConsentAdPrefsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            4 -> PurposeGroupViewHolder(EbConsentAdPrefsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            5 -> SpecialPurposeViewHolder(EbConsentAdPrefsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            6 -> FeatureViewHolder(EbConsentFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            7 -> FooterViewHolder(EbConsentAdPrefsFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each branch casts the item to the class for its view type, so an item whose type and class
     * disagree throws ClassCastException; types 0 and 7 read no item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val viewHolder = holder as ConsentAllViewHolder
                val item = items[position] as AdPrefsHeaderData
                // allSelected is compared with true, so null is treated like false and picks the
                // second string.
                viewHolder.binding.consentToAllText.setText(if (item.allSelected == true) 2131951877 else 2131951875)
                viewHolder.binding.selectAllCard.setOnClickListener(SelectAllClickListener(viewModel, item))
            }
            2 -> {
                val viewHolder = holder as LabelViewHolder
                val label = items[position] as AdPrefsLabelData
                viewHolder.binding.text.setText(label.labelResId)
            }
            3 -> {
                val viewHolder = (holder as PurposeViewHolder).binding
                val item = items[position] as PurposeItemData
                viewHolder.title.text = item.purposeData.name.trim()
                viewHolder.description.text = item.purposeData.description
                viewHolder.learnMore.setOnClickListener(PurposesClickListener(viewModel, item, 0))
                viewHolder.nestedList.isGone = true

                viewHolder.purposeSwitch.isVisible = true
                // The old listener is removed before isChecked is set, or a recycled row would
                // report the programmatic change for its previous item to the view model.
                viewHolder.purposeSwitch.setOnCheckedChangeListener(null)
                viewHolder.purposeSwitch.isChecked = item.selected
                viewHolder.purposeSwitch.setOnCheckedChangeListener(PurposeCheckedListener(viewModel, item))

                holder.itemView
                    .setOnClickListener(PurposeItemClickListener(viewModel, item))
                ViewTags.setTestTag(holder.itemView, "SinglePurpose")
                holder.bind(item)
            }
            4 -> {
                val viewHolder = (holder as PurposeGroupViewHolder).binding
                val item = items[position] as PurposeGroupItemData
                viewHolder.title.text = item.title.trim()
                viewHolder.description.setText(item.description)
                viewHolder.purposeSwitch.isVisible = true

                // Same detach, set, reattach order as the single purpose switch, with a null
                // selected shown as off.
                viewHolder.purposeSwitch.setOnCheckedChangeListener(null)
                viewHolder.purposeSwitch.isChecked = item.selected == true
                viewHolder.purposeSwitch.setOnCheckedChangeListener(PurposeGroupCheckedListener(viewModel, item))

                // The expanded group shows its full description and nested list and hides the
                // learn-more link.
                if (item.expanded) {
                    viewHolder.description.isVisible = true
                    viewHolder.learnMore.isGone = true
                    viewHolder.nestedList.isVisible = true

                    // The nested adapter, layout manager and divider decoration are set up only on
                    // first bind, so rebinding does not stack decorations; later binds swap in the
                    // group's purposes and redraw them, and change animations are off so those
                    // redraws do not flash.
                    if (viewHolder.nestedList.adapter == null) {
                        viewHolder.nestedList.layoutManager = LinearLayoutManager(viewHolder.nestedList.context, RecyclerView.VERTICAL, false)
                        val adapter = PurposeListAdapter(item.purposes, viewModel)
                        viewHolder.nestedList.adapter = adapter
                        viewHolder.nestedList.addItemDecoration(DividerDecoration(viewHolder.nestedList.context, setOf(1, 3, 4, 5, 6)))
                        (viewHolder.nestedList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    } else {
                        val nestedAdapter = (viewHolder.nestedList.adapter as PurposeListAdapter)
                        nestedAdapter.purposes = item.purposes
                        nestedAdapter.notifyItemRangeChanged(0, item.purposes.size)
                    }
                }

                // The whole row's tap goes to the group listener, separate from the switch
                // listener above.
                holder.itemView.setOnClickListener(PurposeGroupClickListener(viewModel, item))
                ViewTags.setTestTag(holder.itemView, "PurposeGroup")
                holder.bind(item)
            }
            5 -> {
                val viewHolder = (holder as SpecialPurposeViewHolder).binding
                val item = items[position] as SpecialPurposeItemData
                viewHolder.title.text = item.title.trim()
                viewHolder.description.setText(item.description)
                viewHolder.learnMore.setOnClickListener(SpecialPurposeClickListener(viewModel, item))
                // Special purposes get no switch and no nested list, only text and a learn-more
                // link.
                viewHolder.purposeSwitch.isGone = true
                viewHolder.nestedList.isGone = true

                holder.itemView.setOnClickListener(SpecialPurposeItemClickListener(viewModel, item))
                ViewTags.setTestTag(holder.itemView, "SpecialPurpose")
                holder.bind(item)
            }
            6 -> {
                val viewHolder = holder as FeatureViewHolder
                val item = items[position] as FeatureItemData
                viewHolder.binding.title.text = item.featureData.name
                viewHolder.binding.description.text = item.featureData.description
                viewHolder.binding.descriptionLearnMore.setOnClickListener(ItemClickListener(viewModel, item))
                // The row tap and the description's learn-more link use different listeners.
                viewHolder.itemView
                    .setOnClickListener(FeatureClickListener(viewModel, item))
                ViewTags.setTestTag(holder.itemView, "Feature")
                viewHolder.bind(item)
            }
            7 -> {
                val viewHolder = holder as FooterViewHolder
                // The footer has no item data; only its partners link is wired, to the view model.
                viewHolder.binding.partners.setOnClickListener(FooterClickListener(viewModel))
            }
        }
    }

    class LabelViewHolder(val binding: EbConsentAdPrefsLabelBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This and the other BaseViewHolder subclasses expose only their layout's dropdown area and
     * chevron to the base class.
     */
    class PurposeGroupViewHolder(val binding: EbConsentAdPrefsItemBinding) : BaseViewHolder<PurposeGroupItemData, AdPrefsViewModel>(binding.root) {
        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron
    }

    class SpecialPurposeViewHolder(val binding: EbConsentAdPrefsItemBinding) : BaseViewHolder<SpecialPurposeItemData, AdPrefsViewModel>(binding.root) {
        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron
    }

    class PurposeViewHolder(val binding: EbConsentAdPrefsItemBinding) : BaseViewHolder<PurposeItemData, AdPrefsViewModel>(binding.root) {
        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron
    }

    class FooterViewHolder(val binding: EbConsentAdPrefsFooterBinding) : RecyclerView.ViewHolder(binding.root)

    class ConsentAllViewHolder(val binding: EbConsentSelectAllLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Takes the inflated root text view directly, as its text is set once at creation and never
     * rebound.
     */
    class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class FeatureViewHolder(val binding: EbConsentFeatureItemBinding) : BaseViewHolder<FeatureItemData, AdPrefsViewModel>(binding.root) {
        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron
    }
}
