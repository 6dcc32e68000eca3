package consent.ui.consent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; two adapters are equal when their delegates are.
internal class FunctionObserver<T>(private val delegate: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = delegate(value)
    override fun getFunctionDelegate(): Function<*> = delegate

    /**
     * Any observer adapter wrapping the same lambda counts as equal, and hashCode follows the
     * delegate to match.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate
    override fun hashCode() = delegate.hashCode()
}
