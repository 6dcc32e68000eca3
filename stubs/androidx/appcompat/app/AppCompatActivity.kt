// Stand-in for appcompat's AppCompatActivity: the FragmentActivity the app's activities extend
// (no action bar or theme delegate is used by the callers).
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity()
