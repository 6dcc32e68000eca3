// Stand-in for androidx.fragment's FragmentManager, FragmentTransaction and FragmentFactory: makes
// fragments through the factory, puts their views in the container views by id, moves them with
// the host activity's lifecycle, keeps a back stack, and saves and restores them with the activity.
package androidx.fragment.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistry
import androidx.fragment.app.Fragment.Companion.CREATED
import androidx.fragment.app.Fragment.Companion.INITIALIZING
import androidx.fragment.app.Fragment.Companion.RESUMED
import androidx.fragment.app.Fragment.Companion.STARTED
import androidx.fragment.app.Fragment.Companion.VIEW_CREATED

open class FragmentFactory {
    /** Makes the fragment with its public no-argument constructor. */
    open fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
        Class.forName(className, false, classLoader).asSubclass(Fragment::class.java).getConstructor().newInstance()
    } catch (e: ReflectiveOperationException) {
        // Failure throws IllegalStateException here, while the library's factory throws
        // Fragment.InstantiationException; a class that is not a Fragment escapes here as an
        // uncaught ClassCastException from asSubclass, where the library also wraps it in
        // Fragment.InstantiationException.
        throw IllegalStateException("Unable to instantiate fragment $className: make sure class name exists, is public, and has an empty constructor that is public", e)
    }
}

class FragmentManager internal constructor(internal val activity: FragmentActivity) {

    var fragmentFactory: FragmentFactory = FragmentFactory()

    private val active = LinkedHashMap<String, Fragment>()
    private val added = ArrayList<Fragment>()
    private val backStack = ArrayList<FragmentTransaction>()
    private val pending = ArrayList<() -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private var hostState = INITIALIZING
    private var destroyed = false
    private var executing = false

    /**
     * The fragments' view model stores and saved-state registries, kept in the activity's store so
     * they outlive a recreation.
     */
    internal class Stores : ViewModel() {
        val stores = HashMap<String, ViewModelStore>()
        val registries = HashMap<String, SavedStateRegistry>()

        override fun onCleared() {
            stores.values.forEach { it.clear() }
            stores.clear()
        }
    }

    private val kept by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(activity.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = Stores() as T
        })[Stores::class.java]
    }

    val backStackEntryCount: Int
        get() = backStack.size

    fun beginTransaction() = FragmentTransaction(this)

    fun findFragmentById(@IdRes id: Int): Fragment? =
        added.lastOrNull { it.containerId == id } ?: active.values.lastOrNull { it.containerId == id }

    fun popBackStack() = enqueue { popNow() }

    fun executePendingTransactions(): Boolean {
        // A call made while transactions are already running returns false here, unlike the
        // library, which throws IllegalStateException because the FragmentManager is already
        // executing transactions.
        if (executing) return false
        executing = true
        var ran = false
        while (pending.isNotEmpty()) {
            pending.removeAt(0)()
            ran = true
        }
        executing = false
        return ran
    }

    internal fun storeOf(fragment: Fragment): ViewModelStore = kept.stores.getOrPut(fragment.who) { ViewModelStore() }

    internal fun registryOf(fragment: Fragment): SavedStateRegistry = kept.registries.getOrPut(fragment.who) { SavedStateRegistry() }

    internal fun enqueue(action: () -> Unit) {
        // After destroy a commit is dropped silently here, where the library throws
        // IllegalStateException; nothing here rejects a commit made after the state is saved
        // either, which the library also refuses with IllegalStateException.
        if (destroyed) return
        pending += action
        if (pending.size == 1) handler.post { executePendingTransactions() }
    }

    internal fun run(transaction: FragmentTransaction) {
        val touched = LinkedHashSet<Fragment>()
        for (op in transaction.ops) {
            when (op.cmd) {
                FragmentTransaction.ADD -> add(op.fragment, op.containerId)
                FragmentTransaction.REMOVE -> remove(op.fragment)
                FragmentTransaction.REPLACE -> {
                    op.removed = added.filter { it.containerId == op.containerId && it !== op.fragment }
                    op.removed.forEach { remove(it) }
                    add(op.fragment, op.containerId)
                }
            }
            touched += op.removed + op.fragment
        }
        if (transaction.addToBackStack) {
            backStack += transaction
            touched.forEach { it.backStackNesting++ }
        }
        touched.forEach { moveToExpectedState(it) }
    }

    /** Undoes the last transaction put on the back stack; false when there is none. */
    private fun popNow(): Boolean {
        val transaction = backStack.removeLastOrNull() ?: return false
        val touched = LinkedHashSet<Fragment>()
        for (op in transaction.ops.asReversed()) {
            when (op.cmd) {
                FragmentTransaction.ADD -> remove(op.fragment)
                FragmentTransaction.REMOVE -> add(op.fragment, op.containerId)
                FragmentTransaction.REPLACE -> {
                    remove(op.fragment)
                    op.removed.forEach { add(it, op.containerId) }
                }
            }
            touched += op.removed + op.fragment
        }
        touched.forEach { it.backStackNesting-- }
        // Removed first, so views leave their containers before the returning ones come in.
        touched.sortedBy { it in added }.forEach { moveToExpectedState(it) }
        return true
    }

    private fun add(fragment: Fragment, containerId: Int) {
        check(fragment.manager == null || fragment.manager === this) { "Fragment $fragment is already attached to another FragmentManager" }
        fragment.containerId = containerId
        fragment.manager = this
        active[fragment.who] = fragment
        // A fragment that is already added is left as it is here, unlike the library, which throws
        // IllegalStateException with "Fragment already added".
        if (fragment !in added) added += fragment
    }

    private fun remove(fragment: Fragment) {
        added.remove(fragment)
    }

    internal fun dispatchCreate() = dispatch(CREATED)

    internal fun dispatchStart() {
        dispatch(VIEW_CREATED)
        executePendingTransactions()
        dispatch(STARTED)
    }

    internal fun dispatchResume() {
        executePendingTransactions()
        dispatch(RESUMED)
    }

    internal fun dispatchPause() = dispatch(STARTED)

    internal fun dispatchStop() = dispatch(VIEW_CREATED)

    internal fun dispatchDestroy() {
        destroyed = true
        pending.clear()
        dispatch(INITIALIZING)
    }

    private fun dispatch(state: Int) {
        hostState = state
        active.values.toList().forEach { moveToExpectedState(it) }
    }

    private fun moveToExpectedState(fragment: Fragment) {
        val target = when {
            fragment in added -> hostState
            fragment.backStackNesting > 0 -> minOf(hostState, CREATED)
            else -> INITIALIZING
        }
        while (fragment.state < target) {
            when (fragment.state) {
                INITIALIZING -> fragment.performCreate(activity)
                CREATED -> fragment.performCreateView(activity, containerOf(fragment))
                VIEW_CREATED -> fragment.performStart()
                STARTED -> fragment.performResume()
            }
            fragment.state++
        }
        while (fragment.state > target) {
            when (fragment.state) {
                RESUMED -> fragment.performPause()
                STARTED -> fragment.performStop()
                VIEW_CREATED -> fragment.performDestroyView()
                CREATED -> fragment.performDestroy()
            }
            fragment.state--
        }
        if (fragment.state == INITIALIZING && target == INITIALIZING) {
            // Gone for good unless the activity is only being recreated.
            if (!(destroyed && activity.isChangingConfigurations)) {
                kept.stores.remove(fragment.who)?.clear()
                kept.registries.remove(fragment.who)
            }
            if (fragment !in added && fragment.backStackNesting == 0) {
                active.remove(fragment.who)
                fragment.manager = null
            }
        }
    }

    private fun containerOf(fragment: Fragment): ViewGroup? {
        if (fragment.containerId == 0) return null
        return activity.findViewById(fragment.containerId) ?: throw IllegalArgumentException(
            "No view found for id 0x${Integer.toHexString(fragment.containerId)} for fragment $fragment"
        )
    }

    /** The fragments (class, arguments, own state), which are added and the back stack. */
    internal fun saveAllState(): Bundle {
        executePendingTransactions()
        val out = Bundle()
        out.putStringArrayList(KEY_ACTIVE, ArrayList(active.keys))
        active.values.forEach { f ->
            out.putBundle(f.who, Bundle().apply {
                putString("class", f.javaClass.name)
                putBundle("arguments", f.arguments)
                putInt("container", f.containerId)
                putString("tag", f.tag)
                putBundle("state", f.saveState())
            })
        }
        out.putStringArrayList(KEY_ADDED, ArrayList(added.map { it.who }))
        out.putParcelableArrayList(KEY_BACK_STACK, ArrayList(backStack.map { transaction ->
            Bundle().apply {
                putString("name", transaction.name)
                putIntArray("cmds", transaction.ops.map { it.cmd }.toIntArray())
                putIntArray("containers", transaction.ops.map { it.containerId }.toIntArray())
                putStringArrayList("whos", ArrayList(transaction.ops.map { it.fragment.who }))
                putStringArrayList("removed", ArrayList(transaction.ops.map { op -> op.removed.joinToString(" ") { it.who } }))
            }
        }))
        return out
    }

    /** Makes the saved fragments again through the current factory; the activity then moves them. */
    @Suppress("DEPRECATION")
    internal fun restoreAllState(saved: Bundle) {
        val classLoader = activity.classLoader
        saved.classLoader = classLoader
        for (who in saved.getStringArrayList(KEY_ACTIVE).orEmpty()) {
            val state = saved.getBundle(who) ?: continue
            state.classLoader = classLoader
            val fragment = fragmentFactory.instantiate(classLoader, state.getString("class")!!)
            fragment.who = who
            fragment.arguments = state.getBundle("arguments")?.also { it.classLoader = classLoader }
            fragment.containerId = state.getInt("container")
            fragment.tag = state.getString("tag")
            fragment.savedState = state.getBundle("state")?.also { it.classLoader = classLoader }
            fragment.manager = this
            active[who] = fragment
        }
        saved.getStringArrayList(KEY_ADDED).orEmpty().mapNotNullTo(added) { active[it] }
        for (entry in saved.getParcelableArrayList<Bundle>(KEY_BACK_STACK).orEmpty()) {
            val transaction = FragmentTransaction(this)
            val cmds = entry.getIntArray("cmds")!!
            val containers = entry.getIntArray("containers")!!
            val removed = entry.getStringArrayList("removed")!!
            entry.getStringArrayList("whos")!!.forEachIndexed { i, who ->
                val op = FragmentTransaction.Op(cmds[i], active[who]!!, containers[i])
                op.removed = removed[i].split(' ').filter { it.isNotEmpty() }.mapNotNull { active[it] }
                transaction.ops += op
                (op.removed + op.fragment).toSet().forEach { it.backStackNesting++ }
            }
            transaction.addToBackStack(entry.getString("name"))
            backStack += transaction
        }
    }

    private companion object {
        const val KEY_ACTIVE = "active"
        const val KEY_ADDED = "added"
        const val KEY_BACK_STACK = "backStack"
    }
}

/** Adds, removes and replaces fragments in container views as one step, optionally undone by back. */
class FragmentTransaction internal constructor(private val manager: FragmentManager) {

    internal class Op(val cmd: Int, val fragment: Fragment, val containerId: Int) {
        var removed: List<Fragment> = emptyList()
    }

    internal val ops = ArrayList<Op>()
    internal var addToBackStack = false
    internal var name: String? = null
    private var committed = false

    @JvmOverloads
    fun add(@IdRes containerViewId: Int, fragment: Fragment, tag: String? = null) = op(ADD, containerViewId, fragment, tag)

    @JvmOverloads
    fun add(@IdRes containerViewId: Int, fragmentClass: Class<out Fragment>, args: Bundle?, tag: String? = null) =
        add(containerViewId, create(fragmentClass, args), tag)

    @JvmOverloads
    fun replace(@IdRes containerViewId: Int, fragment: Fragment, tag: String? = null) = op(REPLACE, containerViewId, fragment, tag)

    @JvmOverloads
    fun replace(@IdRes containerViewId: Int, fragmentClass: Class<out Fragment>, args: Bundle?, tag: String? = null) =
        replace(containerViewId, create(fragmentClass, args), tag)

    fun remove(fragment: Fragment) = op(REMOVE, fragment.containerId, fragment, fragment.tag)

    fun addToBackStack(name: String?) = apply {
        addToBackStack = true
        this.name = name
    }

    /** Runs on the main thread's next turn (or at the next lifecycle step of the activity). */
    fun commit() {
        // commit returns nothing here, while the library's commit returns the back stack entry's
        // id, or a negative number when the transaction is not added to the back stack.
        markCommitted()
        manager.enqueue { manager.run(this) }
    }

    fun commitNow() {
        check(!addToBackStack) { "This transaction is already being added to the back stack" }
        markCommitted()
        manager.run(this)
    }

    private fun markCommitted() {
        check(!committed) { "commit already called" }
        committed = true
    }

    private fun create(fragmentClass: Class<out Fragment>, args: Bundle?): Fragment =
        manager.fragmentFactory.instantiate(fragmentClass.classLoader!!, fragmentClass.name).apply { if (args != null) arguments = args }

    private fun op(cmd: Int, containerViewId: Int, fragment: Fragment, tag: String?) = apply {
        // A new tag replaces the fragment's old one without complaint here, whereas the library
        // throws IllegalStateException when a fragment's tag would change.
        if (tag != null) fragment.tag = tag
        // The container id is taken unchecked, unlike the library, which throws when a fragment's
        // container id would change and rejects replace with a zero container id.
        ops += Op(cmd, fragment, containerViewId)
    }

    internal companion object {
        const val ADD = 1
        const val REPLACE = 2
        const val REMOVE = 3
    }
}
