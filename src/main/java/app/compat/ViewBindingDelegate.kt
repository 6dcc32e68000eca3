package app.compat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by [bind] from its view on first use and dropped with the view,
 * after [onDestroy] has run on it.
 */
class ViewBindingDelegate<B : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> B,
    private val onDestroy: ((B) -> Unit)?,
) : ReadOnlyProperty<Any?, B> {

    private var binding: B? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            if (owner == null) {
                binding?.let { onDestroy?.invoke(it) }
                binding = null
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): B =
        binding ?: bind(fragment.requireView()).also { binding = it }
}

/** Hides the view, or takes it out of its parent. */
fun View.gone(removeFromParent: Boolean = false) {
    visibility = View.GONE
    if (removeFromParent) (parent as? android.view.ViewGroup)?.removeView(this)
}
