package stubs

import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class LiveDataTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle get() = registry
    }

    @Test
    fun valuesReachObserversOnlyWhileTheirOwnerIsStarted() {
        val owner = Owner()
        val data = MutableLiveData<Int>()
        val seen = ArrayList<Int>()
        data.distinctUntilChanged().observe(owner) { seen += it }

        data.value = 1
        assertEquals(emptyList<Int>(), seen)
        owner.registry.currentState = State.STARTED
        data.value = 1
        data.value = 2
        assertEquals(listOf(1, 2), seen)

        owner.registry.currentState = State.CREATED
        data.value = 3
        assertEquals(listOf(1, 2), seen)
        owner.registry.currentState = State.RESUMED
        assertEquals(listOf(1, 2, 3), seen)

        // Posts before the main thread runs reach observers as the latest one.
        data.postValue(4)
        data.postValue(5)
        AppStart.idle()
        assertEquals(listOf(1, 2, 3, 5), seen)

        owner.registry.currentState = State.DESTROYED
        assertFalse(data.hasObservers())
    }

    @Test
    fun clearingTheStoreCancelsTheModelsScope() {
        var cleared = false
        val model = object : ViewModel() {
            override fun onCleared() {
                cleared = true
            }
        }
        val store = ViewModelStore()
        store.put("key", model)
        lateinit var job: Job
        model.viewModelScope.launch { awaitCancellation() }.also { job = it }
        store.clear()
        assertTrue(cleared)
        assertTrue(job.isCancelled)
    }
}
