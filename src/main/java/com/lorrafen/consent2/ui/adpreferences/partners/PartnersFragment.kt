/*
 * Shows the partner list from PartnersViewModel in a RecyclerView and holds back the fragment's
 * enter transition until the first list has been laid out. onViewCreated sets up the toolbar
 * first: back navigation always, and in debug builds a menu item that flips viewModel.filter plus
 * a visible search view. It then builds the adapter and the list, and observes viewModel.items.
 * Each emission is copied and handed to the adapter's differ, and the preDrawDone flag stops new
 * pre-draw callbacks once the transition has started.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseFragment
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import app.compat.ViewBindingDelegate as FragmentViewBindingDelegate
import common.isDebugBuild
import systembars.applyInsetsPadding
import app.consent.partners.PartnersAdapter
import app.consent.partners.PartnersViewModel
import app.consent.partners.PartnersViewModelFactory
import app.consent.partners.SearchQueryListener
import consent.ui.list.DividerDecoration

internal class PartnersFragment(
    private val viewModelFactory: PartnersViewModelFactory
) : BaseFragment(R.layout.eb_consent_partners_fragment) {

    override val viewModel: PartnersViewModel by viewModels { viewModelFactory }
    private val binding by FragmentViewBindingDelegate(this, EbConsentPartnersFragmentBinding::bind, null)

    private lateinit var listAdapter: PartnersAdapter

    /**
     * Becomes true after the first pre-draw that follows a list emission, so later emissions don't
     * register more pre-draw callbacks.
     */
    private var preDrawDone = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
        // The fragment can outlive its view, for example on the back stack, so each new view must
        // postpone and start the transition again.
        preDrawDone = false
        binding.toolbar.apply {
            setTitle(R.string.eb_consent_partners_title)
            setNavigationOnClickListener {
                navigator.back()
            }
            if (context.isDebugBuild) {
                inflateMenu(R.menu.eb_consent_debug_partners_menu)
                setOnMenuItemClickListener {
                    viewModel.filter = !viewModel.filter
                    true
                }
                binding.searchView.apply {
                    visibility = View.VISIBLE
                    setOnQueryTextListener(SearchQueryListener(this@PartnersFragment))
                }
            }
        }
        binding.toolbar.applyInsetsPadding()
        // listAdapter is lateinit, so it must be assigned here, before the observer below can run
        // and read it.
        listAdapter = PartnersAdapter(viewModel)
        binding.partnersList.run {
            // Sets a separate cap on spare holders for each view type, e.g. type 3 keeps up to 15
            // and type 1 keeps just one.
            setRecycledViewPool(
                RecyclerView.RecycledViewPool().apply {
                    setMaxRecycledViews(1, 1)
                    setMaxRecycledViews(2, 1)
                    setMaxRecycledViews(3, 15)
                    setMaxRecycledViews(4, 2)
                    setMaxRecycledViews(5, 15)
                    setMaxRecycledViews(6, 1)
                    setMaxRecycledViews(7, 10)
                    setMaxRecycledViews(8, 2)
                    setMaxRecycledViews(9, 15)
                }
            )
            adapter = listAdapter
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {}
            addItemDecoration(DividerDecoration(context, setOf(1, 3, 5, 7, 9)))
            // Adapter updates don't resize the list itself, so RecyclerView can skip a full
            // relayout; the next line turns off change animations, so updated rows rebind in place
            // without a cross-fade.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        viewModel.items.observe(viewLifecycleOwner) { list ->
            val adapter = listAdapter
            // AsyncListDiffer ignores a list that is the same instance it already holds, so the
            // fresh copy makes in-place edits to the source list get diffed; onListSubmitted runs
            // only after the diff is committed.
            adapter.differ.submitList(list.toList()) { adapter.onListSubmitted(list) }
            // The postponed enter transition starts once the first list has been laid out.
            if (!preDrawDone) {
                binding.root.doOnPreDraw {
                    startPostponedEnterTransition()
                    preDrawDone = true
                }
            }
        }
    }
}
