/*
 * Shows the ad preferences list and its accept-all and save buttons, all driven by
 * AdPrefsViewModel. The fragment only binds views: clicks go to the view model, and the view
 * model's LiveData (rows, loading, content, screen state) is observed with the view lifecycle, so
 * observers stop when the view is destroyed.
 */
package adpreferences

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.compat.ViewBindingDelegate
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.lorrafen.color.sort.puzzle.R
import consent.ui.list.DividerDecoration
import systembars.applyInsetsPadding
import systembars.setupSystemBarsStyling
import xd.ScreenState

/** The ad preferences screen (see [AdPrefsViewModel]). */
internal class AdPrefsFragment(
    private val factoryProvider: (AdPrefsFragment) -> ViewModelProvider.Factory,
) : BaseFragment(R.layout.eb_consent_ad_prefs_fragment) {

    /**
     * The view model comes from the factory the caller builds for this fragment, so its consent
     * state and open mode are supplied from outside.
     */
    override val viewModel: AdPrefsViewModel by viewModels { factoryProvider(this) }

    /**
     * Binds the layout's views through AdPrefsBinder.
     */
    private val binding by ViewBindingDelegate(this, AdPrefsBinder, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System bar styling is applied before the toolbar takes the insets as padding.
        requireActivity().setupSystemBarsStyling(null)
        binding.toolbar.applyInsetsPadding()
        binding.toolbar.setNavigationOnClickListener { viewModel.close() }
        binding.buttonsPanel.acceptAllAndExit.setOnClickListener { viewModel.acceptAllAndExit() }
        binding.buttonsPanel.saveAndExit.setOnClickListener { viewModel.saveAndExit() }
        // The adapter gets the view model so each row's listeners call straight into it.
        val adapter = AdPrefsAdapter(viewModel)
        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
            // Dividers under the purposes, groups, special purposes and features.
            addItemDecoration(DividerDecoration(context, setOf(3, 4, 5, 6)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Rows change in place (chosen, expanded), so each list is bound anew.
        viewModel.rows.observe(viewLifecycleOwner) { rows -> adapter.differ.submitList(rows) { adapter.notifyDataSetChanged() } }
        // The spinner follows showLoading, which starts true.
        viewModel.showLoading.observe(viewLifecycleOwner) { binding.progressBar.isVisible = it }
        // The list and the buttons panel are shown or hidden together.
        viewModel.showContent.observe(viewLifecycleOwner) {
            binding.list.isVisible = it
            binding.buttonsPanel.root.isVisible = it
        }
        // On error only the spinner is hidden; the content stays as showContent last set it.
        viewModel.screenState.observe(viewLifecycleOwner) { if (it == ScreenState.Error) binding.progressBar.isVisible = false }
    }
}
