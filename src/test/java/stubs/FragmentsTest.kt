package stubs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart

class Host : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Made with a constructor argument, so only the factory can make it.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                if (className == Screen::class.java.name) Screen("made") else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = CONTAINER })
    }

    companion object {
        const val CONTAINER = 0x7f0a0001
    }
}

class Model : ViewModel() {
    var cleared = false

    override fun onCleared() {
        cleared = true
    }
}

class Screen(private val label: String) : Fragment() {
    val model: Model by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = Model() as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { text = label + requireArguments().getString("page") }
}

@RunWith(RobolectricTestRunner::class)
class FragmentsTest {

    private fun Host.container() = findViewById<ViewGroup>(Host.CONTAINER)!!

    private fun Host.show(page: String) {
        supportFragmentManager.beginTransaction()
            .replace(Host.CONTAINER, Screen::class.java, Bundle().apply { putString("page", page) })
            .addToBackStack(null)
            .commit()
        AppStart.idle()
    }

    @Test
    fun fragmentsShowInTheirContainerFollowTheActivityAndComeBackFromTheBackStack() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        assertEquals(State.RESUMED, host.lifecycle.currentState)
        var backs = 0
        host.onBackPressedDispatcher.addCallback(host) { backs++ }
        @Suppress("DEPRECATION") host.onBackPressed()
        assertEquals(1, backs)
        host.show("1")
        val first = host.supportFragmentManager.findFragmentById(Host.CONTAINER) as Screen
        assertEquals("made1", (host.container().getChildAt(0) as TextView).text)
        assertEquals(State.RESUMED, first.lifecycle.currentState)
        assertEquals(State.RESUMED, first.viewLifecycleOwner.lifecycle.currentState)
        val firstModel = first.model

        host.show("2")
        val second = host.supportFragmentManager.findFragmentById(Host.CONTAINER) as Screen
        assertEquals(1, host.container().childCount)
        assertEquals("made2", (host.container().getChildAt(0) as TextView).text)
        // Kept on the back stack without its view.
        assertEquals(State.CREATED, first.lifecycle.currentState)
        assertNull(first.view)
        val secondModel = second.model

        host.supportFragmentManager.popBackStack()
        AppStart.idle()
        assertSame(first, host.supportFragmentManager.findFragmentById(Host.CONTAINER))
        assertEquals("made1", (host.container().getChildAt(0) as TextView).text)
        assertEquals(State.DESTROYED, second.lifecycle.currentState)
        assertTrue(secondModel.cleared)
        assertSame(firstModel, first.model)

        // Recreated: the fragment is made again by the factory, with its arguments and view model.
        controller.recreate()
        val restored = controller.get().supportFragmentManager.findFragmentById(Host.CONTAINER) as Screen
        assertNotSame(first, restored)
        assertEquals("made1", (controller.get().container().getChildAt(0) as TextView).text)
        assertSame(firstModel, restored.model)
        assertEquals(State.RESUMED, restored.lifecycle.currentState)

        controller.pause().stop().destroy()
        assertEquals(State.DESTROYED, controller.get().lifecycle.currentState)
        assertTrue(firstModel.cleared)
    }
}
