// Stand-in for appcompat's Toolbar, on the framework's Toolbar (title, navigation, menu).
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

open class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.toolbarStyle,
) : android.widget.Toolbar(context, attrs, defStyleAttr)
