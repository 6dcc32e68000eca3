/*
 * Shows a consent page driven by the view model's state LiveData. After the view is created, each
 * emitted ConsentPage is rendered by ConsentStateHandler. It sets the texts, shows either the
 * toolbar or the button bar, builds the linked message and sets the popup's vertical bias. A
 * scroll listener, attached in onStart and removed in onStop, keeps the up and down indicators and
 * the extra bottom space in step with whether the content can scroll. The positive button, toolbar
 * navigation and message action all call onPositive.
 */
package app.cyvotra

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.compat.ViewBindingDelegate
import com.lorrafen.color.sort.puzzle.R
import databinding.ConsentRequestBinding
import links.ConsentLinkMovementMethod
import links.LinkSpannedText
import systembars.setupSystemBarsStyling
import ui.BaseFragment

internal abstract class ConsentRequestFragment: BaseFragment<ConsentViewModel>() {

    /**
     * Subclasses supply the view model. It is fetched again on every click and state update, not
     * cached.
     */
    abstract fun getViewModel(): ConsentViewModel

    private val viewBindingDelegate: ViewBindingDelegate<ConsentRequestBinding> =
        ViewBindingDelegate(this, ConsentRequestBinding::bind, null)

    val binding: ConsentRequestBinding by viewBindingDelegate

    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.eb_consent_request_fragment, container, false)
    }


    override fun onResume() {
        super.onResume()

        requireActivity().setupSystemBarsStyling(null)
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached only while the fragment is started, so scroll callbacks stop
        // once it is stopped.
        binding.scroll.setOnScrollChangeListener(scrollChangeListener)
    }

    override fun onStop() {
        binding.scroll.stopNestedScroll()
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setupSystemBarsStyling(null)

        binding.positiveAction.setOnClickListener { getViewModel().onPositive() }
        binding.toolbar.setNavigationOnClickListener { getViewModel().onPositive() }
        binding.message.apply {
            // Saved state is off for the message, since the state observer rebuilds its text.
            isSaveEnabled = false
            movementMethod = ConsentLinkMovementMethod.instance
        }

        getViewModel().state.observe(
            viewLifecycleOwner,
            Observer(ConsentStateHandler(this))
        )
    }

    fun updateScrollIndicators() {
        val canScrollUp = binding.scroll.canScrollVertically(-1)
        val canScrollDown = binding.scroll.canScrollVertically(1)
        binding.scrollIndicatorUp.isVisible = canScrollUp
        binding.scrollIndicatorDown.isVisible = canScrollDown

        // The bottom spacer shows whenever the content can scroll either way. For example, with
        // long content scrolled to the top, up is false and down is true, so the spacer is shown.
        val canScroll = canScrollUp || canScrollDown
        binding.scrollContentBottomExtraSpace.isVisible = canScroll
    }

    class ConsentStateHandler(
        private val fragment: ConsentRequestFragment
    ) : (ConsentPage) -> Unit {

        override fun invoke(state: ConsentPage) {
            fragment.binding.title.apply {
                // A null title resource clears and hides the view; otherwise the resource id is
                // resolved with getString.
                text = state.title?.let(fragment::getString) ?: ""
                isVisible = state.title != null
            }
            fragment.binding.subtitle.apply {
                text = state.subtitle?.let(fragment::getString) ?: ""
                isVisible = state.subtitle != null
            }

            fragment.binding.positiveAction.apply {
                text = state.positiveAction?.let(fragment::getString) ?: ""
                // The positive button and button bar show only when the toolbar is hidden, so
                // exactly one of toolbar and button bar is visible.
                isVisible = !state.showToolbar
            }

            fragment.binding.toolbar.isVisible = state.showToolbar
            fragment.binding.buttonBar.isVisible = !state.showToolbar

            // The text is formatted with the view model's resource provider and wrapped so that
            // link taps reach SpanClickListener with this page.
            fragment.binding.message.text = LinkSpannedText(
                state.text.format(fragment.getViewModel().resourceProvider),
                SpanClickListener(fragment, state)
            )

            fragment.binding.messageAction.apply {
                isVisible = state.messageAction != null
                text = state.messageAction?.let(fragment::getString) ?: ""
                setOnClickListener {
                    fragment.getViewModel().onPositive()
                }
            }

            // Indicators are recomputed after layout, because canScrollVertically depends on the
            // new content size.
            fragment.binding.scrollContent.doOnLayout {
                fragment.updateScrollIndicators()
            }

            fragment.binding.popupContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Expanded pages use the centre bias resource and all others the default. The
                // value is read as a raw float resource, not as a pixel dimension.
                val valueRes = if (state is ConsentPage.Expanded) {
                    R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                } else {
                    R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                }
                val value = TypedValue().also {
                    fragment.binding.popupContent.context.resources.getValue(valueRes, it, true)
                }
                verticalBias = value.float
            }
        }
    }
}
