// Stand-in for androidx.activity's ComponentActivity: an Activity that is a LifecycleOwner (its
// registry follows the activity callbacks), keeps its ViewModelStore across configuration changes
// and clears it when finished, dispatches back presses and launches activities for a result.
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    private val registry = LifecycleRegistry(this)
    private var store: ViewModelStore? = null
    private val results = ArrayList<Pair<ActivityResultContract<*, *>, ActivityResultCallback<*>>>()

    private class NonConfig(val store: ViewModelStore)

    override val lifecycle: Lifecycle
        get() = registry

    /** Falls back to the activity's own back handling when no enabled callback takes the press. */
    val onBackPressedDispatcher = OnBackPressedDispatcher { superOnBackPressed() }

    init {
        // Events after onCreate/onStart/onResume, before onPause/onStop/onDestroy, as the platform's.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) = registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            override fun onActivityPostStarted(activity: Activity) = registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            override fun onActivityPostResumed(activity: Activity) = registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            override fun onActivityPrePaused(activity: Activity) = registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            override fun onActivityPreStopped(activity: Activity) = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            override fun onActivityPreDestroyed(activity: Activity) = registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        registry.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) viewModelStore
            if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations) viewModelStore.clear()
        })
    }

    override val viewModelStore: ViewModelStore
        get() = store ?: ((lastNonConfigurationInstance as? NonConfig)?.store ?: ViewModelStore()).also { store = it }

    /**
     * Holds only DEFAULT_ARGS_KEY from the intent's extras. The library's ComponentActivity also
     * puts the application, saved-state registry owner and view model store owner keys.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { intent?.extras?.let { set(DEFAULT_ARGS_KEY, it) } }

    /** Hands the store to the activity recreated after a configuration change. */
    override fun onRetainNonConfigurationInstance(): Any? = NonConfig(viewModelStore)

    @Deprecated("Use onBackPressedDispatcher")
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    @Suppress("DEPRECATION")
    private fun superOnBackPressed() = super.onBackPressed()

    /**
     * The library throws when registering after the activity has started and draws random request
     * codes from its registry. This stub accepts a registration at any time and numbers codes from
     * REQUEST_CODE_BASE in order.
     */
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        // Codes follow the order of registration, so a recreated activity maps results the same way.
        val requestCode = REQUEST_CODE_BASE + results.size
        results += contract to callback
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) = launchForResult(requestCode, contract.createIntent(this@ComponentActivity, input))
        }
    }

    @Suppress("DEPRECATION")
    private fun launchForResult(requestCode: Int, intent: Intent) {
        if (intent.action == StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST) {
            startIntentSenderForResult(
                intent.getParcelableExtra<IntentSender>(StartIntentSenderForResult.EXTRA_INTENT_SENDER)!!,
                requestCode,
                intent.getParcelableExtra(StartIntentSenderForResult.EXTRA_FILL_IN_INTENT),
                intent.getIntExtra(StartIntentSenderForResult.EXTRA_FLAGS_MASK, 0),
                intent.getIntExtra(StartIntentSenderForResult.EXTRA_FLAGS_VALUES, 0),
                0,
            )
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    @Deprecated("Use registerForActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val (contract, callback) = results.getOrNull(requestCode - REQUEST_CODE_BASE)
            ?: return super.onActivityResult(requestCode, resultCode, data)
        @Suppress("UNCHECKED_CAST")
        (callback as ActivityResultCallback<Any?>).onActivityResult(contract.parseResult(resultCode, data))
    }

    private companion object {
        const val REQUEST_CODE_BASE = 0xACE0
    }
}
