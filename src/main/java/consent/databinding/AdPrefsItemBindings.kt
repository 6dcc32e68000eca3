/*
 * Typed holders for six consent list layouts: each class keeps a layout's root, cast to the root
 * type it expects, and the child views a row binds to. Each companion inflate method inflates the
 * layout through inflateFor, then passes the root and the views that requiredView returns for each
 * id into the constructor. A row's view holder can then reach every child as a field. Each getRoot
 * meets the ViewBinding interface by handing back the root with its concrete type.
 */
package consent.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorrafen.color.sort.puzzle.R
import databinding.inflateFor
import databinding.requiredView

/** Binding of eb_consent_ad_prefs_purposes_description. */
class EbConsentAdPrefsPurposesDescriptionBinding(private val rootView: TextView) : ViewBinding {
    /**
     * Narrows ViewBinding's View return to TextView, so callers can set text on the root without a
     * cast.
     */
    override fun getRoot(): TextView = rootView

    companion object {
        /**
         * The root is the whole layout here, a lone TextView, so the binding has no other fields;
         * the cast throws ClassCastException if the layout's root is of another view type.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = EbConsentAdPrefsPurposesDescriptionBinding(
            inflater.inflateFor(R.layout.eb_consent_ad_prefs_purposes_description, parent, attachToParent) as TextView
        )
    }
}

/** Binding of eb_consent_select_all_layout. */
class EbConsentSelectAllLayoutBinding(
    private val rootView: FrameLayout,
    val consentToAllText: TextView,
    val selectAllCard: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentSelectAllLayoutBinding {
            val view = inflater.inflateFor(R.layout.eb_consent_select_all_layout, parent, attachToParent)
            // Arguments are evaluated left to right, so a root of the wrong type fails at the cast
            // before either id is looked up.
            return EbConsentSelectAllLayoutBinding(view as FrameLayout, view.requiredView(R.id.consentToAllText), view.requiredView(R.id.selectAllCard))
        }
    }
}

/** Binding of eb_consent_ad_prefs_label. */
class EbConsentAdPrefsLabelBinding(private val rootView: FrameLayout, val text: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentAdPrefsLabelBinding {
            val view = inflater.inflateFor(R.layout.eb_consent_ad_prefs_label, parent, attachToParent)
            return EbConsentAdPrefsLabelBinding(view as FrameLayout, view.requiredView(R.id.text))
        }
    }
}

/** Binding of eb_consent_ad_prefs_item: a purpose, a purpose group or a special purpose. */
class EbConsentAdPrefsItemBinding(
    private val rootView: LinearLayout,
    val chevron: ImageView,
    val title: TextView,
    val purposeSwitch: CompoundButton,
    val dropdownContent: View,
    val description: TextView,
    val learnMore: Button,
    val nestedList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Only this inflate method defaults attachToParent to false, so callers may leave it out;
         * false is what a RecyclerView adapter must pass, since the list attaches rows itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): EbConsentAdPrefsItemBinding {
            val view = inflater.inflateFor(R.layout.eb_consent_ad_prefs_item, parent, attachToParent)
            // The arguments follow the constructor's order, and the type each requiredView call
            // yields is fixed by the parameter it fills: chevron as ImageView, purposeSwitch as
            // CompoundButton, nestedList as RecyclerView.
            return EbConsentAdPrefsItemBinding(
                view as LinearLayout,
                view.requiredView(R.id.chevron),
                view.requiredView(R.id.title),
                view.requiredView(R.id.purposeSwitch),
                view.requiredView(R.id.dropdownContent),
                view.requiredView(R.id.description),
                view.requiredView(R.id.learnMore),
                view.requiredView(R.id.nestedList),
            )
        }
    }
}

/** Binding of eb_consent_feature_item. */
class EbConsentFeatureItemBinding(
    private val rootView: LinearLayout,
    val chevron: ImageView,
    val title: TextView,
    val dropdownContent: View,
    val description: TextView,
    val descriptionLearnMore: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentFeatureItemBinding {
            val view = inflater.inflateFor(R.layout.eb_consent_feature_item, parent, attachToParent)
            // Same pattern as the ad prefs item, without the switch or the nested list; its
            // learn-more button has its own id, descriptionLearnMore.
            return EbConsentFeatureItemBinding(
                view as LinearLayout,
                view.requiredView(R.id.chevron),
                view.requiredView(R.id.title),
                view.requiredView(R.id.dropdownContent),
                view.requiredView(R.id.description),
                view.requiredView(R.id.descriptionLearnMore),
            )
        }
    }
}

/** Binding of eb_consent_ad_prefs_footer. */
class EbConsentAdPrefsFooterBinding(private val rootView: FrameLayout, val partners: Button) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EbConsentAdPrefsFooterBinding {
            val view = inflater.inflateFor(R.layout.eb_consent_ad_prefs_footer, parent, attachToParent)
            // The footer holds a single child, the partners button.
            return EbConsentAdPrefsFooterBinding(view as FrameLayout, view.requiredView(R.id.partners))
        }
    }
}
