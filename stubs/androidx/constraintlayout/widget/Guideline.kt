// Stand-in for constraintlayout's Guideline: an invisible line other views of a ConstraintLayout
// are constrained to (app:layout_constraintGuide_begin/_end/_percent, android:orientation).
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class Guideline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        super.setVisibility(GONE)
    }

    override fun setVisibility(visibility: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)
}
