// Stand-in for androidx.fragment's Fragment: a screen part with its own lifecycle, a view lifecycle,
// arguments, saved state and a ViewModelStore, moved through its states by its FragmentManager.
package androidx.fragment.app

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import java.util.UUID

open class Fragment() : LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory, SavedStateRegistryOwner {

    @LayoutRes
    private var contentLayoutId = 0

    /** Inflates [contentLayoutId] as the fragment's view. */
    constructor(@LayoutRes contentLayoutId: Int) : this() {
        this.contentLayoutId = contentLayoutId
    }

    internal var who: String = UUID.randomUUID().toString()
    internal var state = INITIALIZING
    internal var manager: FragmentManager? = null
    internal var containerId = 0
    internal var backStackNesting = 0
    internal var savedState: Bundle? = null
    private var savedViewState: SparseArray<Parcelable>? = null
    private var postponedAlpha: Float? = null

    private var registry = LifecycleRegistry(this)
    private var viewOwner: ViewOwner? = null
    private val viewOwnerData = MutableLiveData<LifecycleOwner>()

    var arguments: Bundle? = null

    var tag: String? = null
        internal set

    var view: View? = null
        private set

    override val lifecycle: Lifecycle
        get() = registry

    /** Kept with the view model store, so the handles of kept view models stay registered. */
    override val savedStateRegistry: SavedStateRegistry
        get() = parentFragmentManager.registryOf(this)

    /** The lifecycle of the current view: from after onViewCreated to before onDestroyView. */
    val viewLifecycleOwner: LifecycleOwner
        get() = viewOwner ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for $this when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )

    val viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>
        get() = viewOwnerData

    val parentFragmentManager: FragmentManager
        get() = manager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    val activity: FragmentActivity?
        get() = manager?.activity

    val context: Context?
        get() = activity

    val resources: Resources
        get() = requireContext().resources

    override val viewModelStore: ViewModelStore
        get() = parentFragmentManager.storeOf(this)

    /**
     * Only the arguments go in. The library also adds the application and the saved-state and
     * view-model-store owners, and createSavedStateHandle throws without the two owners.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { arguments?.let { set(DEFAULT_ARGS_KEY, it) } }

    fun requireActivity(): FragmentActivity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    fun getString(@StringRes resId: Int): String = resources.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    /** Keeps the view transparent until [startPostponedEnterTransition]. */
    fun postponeEnterTransition() {
        // The library postpones the transaction's enter transition. Here only the view's alpha is
        // zeroed and later restored, so no transition runs.
        if (postponedAlpha == null) postponedAlpha = view?.alpha ?: 1f
        view?.alpha = 0f
    }

    fun startPostponedEnterTransition() {
        val alpha = postponedAlpha ?: return
        postponedAlpha = null
        view?.alpha = alpha
    }

    open fun onAttach(context: Context) {}

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (contentLayoutId != 0) inflater.inflate(contentLayoutId, container, false) else null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun onViewStateRestored(savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroyView() {}

    open fun onDestroy() {}

    open fun onDetach() {}

    override fun toString() = "${javaClass.simpleName}{$who${if (tag != null) " tag=$tag" else ""}}"

    internal fun performCreate(host: FragmentActivity) {
        // Added again after it was destroyed: a fresh lifecycle.
        if (registry.currentState == Lifecycle.State.DESTROYED) registry = LifecycleRegistry(this)
        onAttach(host)
        savedStateRegistry.performRestore(savedState)
        onCreate(savedState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    internal fun performCreateView(host: FragmentActivity, container: ViewGroup?) {
        val owner = ViewOwner()
        viewOwner = owner
        val created = onCreateView(host.layoutInflater, container, savedState)
        // The library throws here if the view lifecycle owner was used during onCreateView, but
        // this stub just drops it and returns.
        if (created == null) {
            viewOwner = null
            return
        }
        // Unlike the library, this sets no view tree owners on the view, so code that looks up the
        // lifecycle, view model store or saved state registry from the view finds none.
        view = created
        viewOwnerData.value = owner
        container?.addView(created)
        onViewCreated(created, savedState)
        (savedViewState ?: savedState?.getSparseParcelableArray(VIEW_STATE))?.let { created.restoreHierarchyState(it) }
        savedViewState = null
        onViewStateRestored(savedState)
        savedState = null
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    internal fun performStart() {
        onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    internal fun performResume() {
        onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    internal fun performPause() {
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        onPause()
    }

    internal fun performStop() {
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        onStop()
    }

    /** The view's state is kept, so a view made again (back from the back stack) gets it back. */
    internal fun performDestroyView() {
        val current = view
        if (current != null) savedViewState = SparseArray<Parcelable>().also { current.saveHierarchyState(it) }
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onDestroyView()
        (current?.parent as? ViewGroup)?.removeView(current)
        view = null
        viewOwner = null
        postponedAlpha = null
        viewOwnerData.value = null
    }

    internal fun performDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onDestroy()
        onDetach()
    }

    /** What is needed to make this fragment again after the activity is recreated. */
    internal fun saveState(): Bundle? {
        if (state == INITIALIZING) return savedState
        val out = Bundle()
        onSaveInstanceState(out)
        savedStateRegistry.performSave(out)
        val viewState = view?.let { v -> SparseArray<Parcelable>().also { v.saveHierarchyState(it) } } ?: savedViewState
        if (viewState != null) out.putSparseParcelableArray(VIEW_STATE, viewState)
        return out
    }

    private class ViewOwner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle
            get() = registry
    }

    internal companion object {
        const val INITIALIZING = 0
        const val CREATED = 1
        const val VIEW_CREATED = 2
        const val STARTED = 3
        const val RESUMED = 4
        const val VIEW_STATE = "android:view_state"
    }
}
