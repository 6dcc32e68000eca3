package ui

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import base.ConsentStore
import navigation.Navigator

/** A consent screen: Back goes to its [store], which may navigate again each time the screen resumes. */
abstract class BaseFragment<VM>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    abstract val store: ConsentStore<*>

    open val navigator: Navigator
        get() = store.navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { store.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        store.canNavigate = true
    }
}
