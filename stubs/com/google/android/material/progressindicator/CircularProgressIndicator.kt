// Stand-in for Material's CircularProgressIndicator: the framework's indeterminate circular
// ProgressBar.
package com.google.android.material.progressindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

open class CircularProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        // Always indeterminate here, unlike Material's, which defaults to determinate.
        isIndeterminate = true
    }
}
