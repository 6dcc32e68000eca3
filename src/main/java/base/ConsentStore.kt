package base

import androidx.lifecycle.ViewModel
import navigation.Navigator

/**
 * A consent screen's view model: its [navigator], seen by the screen as its view [V]. [canNavigate]
 * lets one tap navigate once; it is set again when the screen resumes.
 */
abstract class ConsentStore<V>(val navigator: Navigator) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    val view: V
        get() = navigator as V

    var canNavigate = true

    /** Leaves the screen. */
    open fun close() = navigator.back()

    open fun onBackPressed() = close()
}
