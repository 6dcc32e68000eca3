/*
 * Binds the purpose learn-more screen and its three list item layouts. The screen's bind finds its
 * toolbar and list inside an existing LinearLayout. Each item's inflate goes through inflateFor,
 * which adds the inflated view to the parent only when attachToParent is true, then casts the
 * root. The header and text items are single TextViews; the partner item also looks up its title
 * and consent state.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.lorrafen.color.sort.puzzle.R

/** Binding of eb_consent_purpose_learn_more_fragment. */
class EbConsentPurposeLearnMoreFragmentBinding(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view must be the LinearLayout root, and a missing toolbar or recyclerView throws
         * naming its id.
         */
        fun bind(view: View) = EbConsentPurposeLearnMoreFragmentBinding(
            view as LinearLayout,
            view.requiredView(R.id.toolbar),
            view.requiredView(R.id.recyclerView),
        )
    }
}

/** Binding of eb_consent_purpose_learn_more_header_item. */
class EbConsentPurposeLearnMoreHeaderItemBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        /**
         * The inflated root must be a TextView, else the cast throws. The parent may be null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = EbConsentPurposeLearnMoreHeaderItemBinding(
            inflater.inflateFor(R.layout.eb_consent_purpose_learn_more_header_item, parent, attachToParent) as TextView
        )
    }
}

/** Binding of eb_consent_purpose_learn_more_text_item. */
class EbConsentPurposeLearnMoreTextItemBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        /**
         * Same as the header item, with the text item's layout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = EbConsentPurposeLearnMoreTextItemBinding(
            inflater.inflateFor(R.layout.eb_consent_purpose_learn_more_text_item, parent, attachToParent) as TextView
        )
    }
}

/** Binding of eb_consent_purpose_learn_more_partner_item. */
class EbConsentPurposeLearnMorePartnerItemBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val consentState: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentPurposeLearnMorePartnerItemBinding {
            // Children are looked up in this item's own root, so ids that repeat across items
            // already in the parent still resolve inside this item.
            val view = inflater.inflateFor(R.layout.eb_consent_purpose_learn_more_partner_item, parent, attachToParent)
            return EbConsentPurposeLearnMorePartnerItemBinding(view as LinearLayout, view.requiredView(R.id.title), view.requiredView(R.id.consentState))
        }
    }
}
