// Stand-in for androidx.fragment's FragmentActivity: hosts a FragmentManager whose fragments follow
// the activity's lifecycle and are saved and restored with its instance state.
package androidx.fragment.app

import android.os.Bundle
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {

    val supportFragmentManager = FragmentManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored here, so a factory set before super.onCreate makes the saved fragments.
        savedInstanceState?.getBundle(KEY_FRAGMENTS)?.let { supportFragmentManager.restoreAllState(it) }
        super.onCreate(savedInstanceState)
        supportFragmentManager.dispatchCreate()
    }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.dispatchStart()
    }

    override fun onPostResume() {
        super.onPostResume()
        onResumeFragments()
    }

    /** Resumes the fragments once the activity is resumed. */
    protected open fun onResumeFragments() {
        supportFragmentManager.dispatchResume()
    }

    override fun onPause() {
        super.onPause()
        supportFragmentManager.dispatchPause()
    }

    override fun onStop() {
        super.onStop()
        supportFragmentManager.dispatchStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.dispatchDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(KEY_FRAGMENTS, supportFragmentManager.saveAllState())
    }

    private companion object {
        const val KEY_FRAGMENTS = "android:support:fragments"
    }
}
