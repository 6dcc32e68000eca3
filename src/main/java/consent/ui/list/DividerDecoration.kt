/*
 * Draws a one-pixel line below the rows whose view type is listed: getItemOffsets reserves that
 * pixel under each such row and onDraw paints it, both deciding through hasDivider.
 */
package consent.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.color.sort.puzzle.R

/** A one-pixel divider under each row whose view type is in [viewTypes]. */
class DividerDecoration(context: Context, private val viewTypes: Set<Int>) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = context.getColor(R.color.eb_consent_divider) }

    private fun hasDivider(view: View, parent: RecyclerView) = parent.getChildViewHolder(view).itemViewType in viewTypes

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The bottom offset makes room, so the line sits in a gap rather than over the next row.
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) 1 else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) {
                // Spans the child's width, from its bottom edge one pixel down.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
            }
        }
    }
}
