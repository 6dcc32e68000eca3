// Stand-in for recyclerview's LinearLayoutManager: stacks the items as a vertical list, each with
// its margins and the decorations' offsets.
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup

/**
 * Stacks the visible children top to bottom at the list's width, adding their margins and the
 * decorations' offsets, and returns the total height.
 */
open class LinearLayoutManager @JvmOverloads constructor(
    context: Context?,
    orientation: Int = RecyclerView.VERTICAL,
    private val reverseLayout: Boolean = false,
) : RecyclerView.LayoutManager() {

    init {
        // Horizontal orientation throws here, while the library supports it.
        require(orientation == RecyclerView.VERTICAL) { "Only vertical lists are supported" }
    }

    override fun canScrollVertically() = true

    override fun measureChildren(parent: RecyclerView, width: Int, decorations: List<RecyclerView.ItemDecoration>, state: RecyclerView.State): Int {
        val insets = Rect()
        val offsets = Rect()
        var y = parent.paddingTop
        val order = (0 until parent.childCount).let { if (reverseLayout) it.reversed() else it }
        for (i in order) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            if (child.visibility == View.GONE) {
                lp.frame.set(0, y, 0, y)
                continue
            }
            insets.setEmpty()
            for (decoration in decorations) {
                offsets.setEmpty()
                decoration.getItemOffsets(offsets, child, parent, state)
                insets.set(insets.left + offsets.left, insets.top + offsets.top, insets.right + offsets.right, insets.bottom + offsets.bottom)
            }
            val used = parent.paddingLeft + parent.paddingRight + lp.leftMargin + lp.rightMargin + insets.left + insets.right
            child.measure(
                ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), used, lp.width),
                ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height),
            )
            val left = parent.paddingLeft + lp.leftMargin + insets.left
            val top = y + insets.top + lp.topMargin
            lp.frame.set(left, top, left + child.measuredWidth, top + child.measuredHeight)
            y = lp.frame.bottom + lp.bottomMargin + insets.bottom
        }
        return y - parent.paddingTop
    }
}
