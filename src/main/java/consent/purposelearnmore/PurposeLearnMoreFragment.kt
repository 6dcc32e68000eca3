/*
 * Shows the purpose learn-more screen: a toolbar whose navigation icon goes back through the view
 * model, and a list fed by the view model's items. The view model comes from the injected factory.
 * The observer is tied to the view lifecycle, so updates stop once the view is destroyed.
 */
package consent.purposelearnmore

import consent.ui.list.DividerDecoration as ListItemDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.compat.ViewBindingDelegate as FragmentViewBindingProperty
import base.BaseFragment
import com.lorrafen.color.sort.puzzle.R
import systembars.applyInsetsPadding
import systembars.setupSystemBarsStyling

internal class PurposeLearnMoreFragment(
    private val viewModelFactory: PurposeLearnMoreViewModelFactory
) : BaseFragment(R.layout.eb_consent_purpose_learn_more_fragment) {

    override val viewModel: PurposeLearnMoreViewModel by viewModels { viewModelFactory(this) }

    private val binding by FragmentViewBindingProperty(this, BindingFactory, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setupSystemBarsStyling(null)

        binding.toolbar.setNavigationOnClickListener(ClickHandler(this, 0))
        binding.toolbar.applyInsetsPadding()

        // Starting empty lets RecyclerView query the count before the first value arrives.
        val adapter = PurposeLearnMoreAdapter().apply {
            items = emptyList()
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // 3 is the partner item view type
            addItemDecoration(ListItemDecoration(context, setOf(3)))
        }

        viewModel.items.observe(viewLifecycleOwner, ItemsObserver(adapter))
    }

    companion object
}
