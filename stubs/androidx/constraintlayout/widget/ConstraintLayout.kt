// Stand-in for constraintlayout's ConstraintLayout: places each child by its constraints to the
// parent, to siblings and to guidelines, with margins, biases and 0dp (match-constraint) sizes.
// Chains, ratios and barriers are not supported; a cycle of constraints leaves the later side free.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import kotlin.math.roundToInt

open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Unlike the library, this reads no baseline, circular, min/max size or constrained
     * wrap_content attributes, so views that use them lay out as if they were absent.
     */
    open class LayoutParams : MarginLayoutParams {
        @JvmField var startToStart = UNSET
        @JvmField var startToEnd = UNSET
        @JvmField var endToStart = UNSET
        @JvmField var endToEnd = UNSET
        @JvmField var topToTop = UNSET
        @JvmField var topToBottom = UNSET
        @JvmField var bottomToTop = UNSET
        @JvmField var bottomToBottom = UNSET
        @JvmField var horizontalBias = 0.5f
        @JvmField var verticalBias = 0.5f
        @JvmField var guideBegin = UNSET
        @JvmField var guideEnd = UNSET
        @JvmField var guidePercent = UNSET.toFloat()
        @JvmField var orientation = UNSET

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is MarginLayoutParams) setMargins(source.leftMargin, source.topMargin, source.rightMargin, source.bottomMargin)
            if (source is LayoutParams) {
                startToStart = source.startToStart; startToEnd = source.startToEnd
                endToStart = source.endToStart; endToEnd = source.endToEnd
                topToTop = source.topToTop; topToBottom = source.topToBottom
                bottomToTop = source.bottomToTop; bottomToBottom = source.bottomToBottom
                horizontalBias = source.horizontalBias; verticalBias = source.verticalBias
                guideBegin = source.guideBegin; guideEnd = source.guideEnd
                guidePercent = source.guidePercent; orientation = source.orientation
            }
        }

        /** Reads the app:layout_constraint* attributes by name (left/right read as start/end). */
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            for (i in 0 until attrs.attributeCount) {
                val name = attrs.getAttributeName(i)
                val target by lazy(LazyThreadSafetyMode.NONE) { attrs.getAttributeResourceValue(i, attrs.getAttributeIntValue(i, UNSET)) }
                when (name) {
                    "layout_constraintStart_toStartOf", "layout_constraintLeft_toLeftOf" -> startToStart = target
                    "layout_constraintStart_toEndOf", "layout_constraintLeft_toRightOf" -> startToEnd = target
                    "layout_constraintEnd_toStartOf", "layout_constraintRight_toLeftOf" -> endToStart = target
                    "layout_constraintEnd_toEndOf", "layout_constraintRight_toRightOf" -> endToEnd = target
                    "layout_constraintTop_toTopOf" -> topToTop = target
                    "layout_constraintTop_toBottomOf" -> topToBottom = target
                    "layout_constraintBottom_toTopOf" -> bottomToTop = target
                    "layout_constraintBottom_toBottomOf" -> bottomToBottom = target
                    "layout_constraintHorizontal_bias" -> horizontalBias = attrs.getAttributeFloatValue(i, 0.5f)
                    "layout_constraintVertical_bias" -> verticalBias = attrs.getAttributeFloatValue(i, 0.5f)
                    "layout_constraintGuide_percent" -> guidePercent = attrs.getAttributeFloatValue(i, UNSET.toFloat())
                    "layout_constraintGuide_begin", "layout_constraintGuide_end" -> {
                        val a = context.obtainStyledAttributes(attrs, intArrayOf(attrs.getAttributeNameResource(i)))
                        val value = a.getDimensionPixelOffset(0, UNSET)
                        a.recycle()
                        if (name.endsWith("begin")) guideBegin = value else guideEnd = value
                    }
                    "orientation" -> orientation = attrs.getAttributeIntValue(i, UNSET)
                }
            }
        }

        companion object {
            const val PARENT_ID = 0
            const val UNSET = -1
            const val MATCH_CONSTRAINT = 0
            const val HORIZONTAL = 0
            const val VERTICAL = 1
        }
    }

    /** Positions from the last measure: left, top, right, bottom per child. */
    private val frames = HashMap<View, IntArray>()

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        // A wrap_content side is first solved open-ended, then sized to its content.
        val sizes = IntArray(2) { if (MeasureSpec.getMode(specs[it]) == MeasureSpec.EXACTLY) MeasureSpec.getSize(specs[it]) else -1 }
        val limits = IntArray(2) { if (MeasureSpec.getMode(specs[it]) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(specs[it]) }
        if (sizes[0] < 0 || sizes[1] < 0) {
            solve(sizes, limits)
            for (axis in 0..1) if (sizes[axis] < 0) {
                var extent = 0
                frames.forEach { (child, frame) -> extent = max(extent, frame[axis + 2] + margin(child, axis, 1)) }
                extent += if (axis == 0) paddingRight else paddingBottom
                sizes[axis] = minOf(max(extent, if (axis == 0) suggestedMinimumWidth else suggestedMinimumHeight), limits[axis])
            }
        }
        solve(sizes, limits)
        frames.forEach { (child, f) ->
            if (child.visibility != GONE) child.measure(exactly(f[2] - f[0]), exactly(f[3] - f[1]))
        }
        setMeasuredDimension(sizes[0], sizes[1])
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        frames.forEach { (child, f) -> if (child.visibility != GONE) child.layout(f[0], f[1], f[2], f[3]) }
    }

    /** Resolves every child's frame for a parent of [sizes] (-1: still unknown) within [limits]. */
    private fun solve(sizes: IntArray, limits: IntArray) {
        frames.clear()
        val done = HashMap<View, BooleanArray>()
        val visiting = HashSet<Pair<View, Int>>()

        fun resolve(child: View, axis: Int) {
            val state = done.getOrPut(child) { BooleanArray(2) }
            if (state[axis] || !visiting.add(child to axis)) return
            val frame = frames.getOrPut(child) { IntArray(4) }
            val lp = child.layoutParams as LayoutParams
            if (axis == 1) resolve(child, 0)

            fun anchor(id: Int, side: Int): Int? {
                if (id == LayoutParams.UNSET) return null
                if (id == LayoutParams.PARENT_ID) {
                    return if (side == 0) padding(axis, 0) else if (sizes[axis] < 0) null else sizes[axis] - padding(axis, 1)
                }
                val target = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.id == id } ?: return null
                resolve(target, axis)
                // Still open here means a cycle: that side stays free.
                return if (done[target]?.get(axis) == true) frames[target]!![axis + 2 * side] else null
            }

            // A gone child gets zero size and zero margins, but the library's goneMargin
            // attributes are never read, so the margins they would set never apply.
            val gone = child.visibility == GONE
            val marginStart = if (gone) 0 else margin(child, axis, 0)
            val marginEnd = if (gone) 0 else margin(child, axis, 1)
            if (child is Guideline) {
                val vertical = lp.orientation == LayoutParams.VERTICAL
                val across = (axis == 0) == vertical
                val size = sizes[axis]
                val position = when {
                    !across -> null
                    lp.guideBegin != LayoutParams.UNSET -> lp.guideBegin
                    size < 0 -> 0
                    lp.guideEnd != LayoutParams.UNSET -> size - lp.guideEnd
                    lp.guidePercent >= 0 -> (lp.guidePercent * size).roundToInt()
                    else -> 0
                }
                frame[axis] = position ?: 0
                frame[axis + 2] = position ?: max(size, 0)
            } else {
                val dimension = if (axis == 0) lp.width else lp.height
                val start: Int?
                val end: Int?
                if (dimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    start = anchor(LayoutParams.PARENT_ID, 0)
                    end = anchor(LayoutParams.PARENT_ID, 1)
                } else if (axis == 0) {
                    // Start constraints always attach to the left edge and left padding, even in
                    // right-to-left layouts. The library attaches them to the right edge there and
                    // mirrors the bias.
                    start = anchor(lp.startToStart, 0) ?: anchor(lp.startToEnd, 1)
                    end = anchor(lp.endToStart, 0) ?: anchor(lp.endToEnd, 1)
                } else {
                    start = anchor(lp.topToTop, 0) ?: anchor(lp.topToBottom, 1)
                    end = anchor(lp.bottomToTop, 0) ?: anchor(lp.bottomToBottom, 1)
                }
                val stretch = dimension == LayoutParams.MATCH_CONSTRAINT || dimension == ViewGroup.LayoutParams.MATCH_PARENT
                if (stretch && start != null && end != null) {
                    frame[axis] = start + marginStart
                    frame[axis + 2] = max(frame[axis], end - marginEnd)
                } else {
                    val size = if (gone) 0 else measureAlong(child, axis, dimension, frame, limits)
                    val bias = if (axis == 0) lp.horizontalBias else lp.verticalBias
                    frame[axis] = when {
                        start != null && end != null -> start + marginStart + (bias * (end - marginEnd - start - marginStart - size)).roundToInt()
                        start != null -> start + marginStart
                        end != null -> end - marginEnd - size
                        else -> padding(axis, 0) + marginStart
                    }
                    frame[axis + 2] = frame[axis] + size
                }
            }
            visiting.remove(child to axis)
            state[axis] = true
        }

        for (i in 0 until childCount) (getChildAt(i).layoutParams as MarginLayoutParams).resolveLayoutDirection(layoutDirection)
        for (i in 0 until childCount) {
            resolve(getChildAt(i), 0)
            resolve(getChildAt(i), 1)
        }
    }

    /** The child's size along [axis]: fixed, or measured to its content within the parent. */
    private fun measureAlong(child: View, axis: Int, dimension: Int, frame: IntArray, limits: IntArray): Int {
        if (dimension > 0) return dimension
        val lp = child.layoutParams as LayoutParams
        val open = { limit: Int -> if (limit == Int.MAX_VALUE) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) else MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) }
        val widthSpec = if (axis == 1) exactly(frame[2] - frame[0]) else open(limits[0])
        val heightSpec = if (axis == 1) open(limits[1]) else if (lp.height > 0) exactly(lp.height) else open(limits[1])
        child.measure(widthSpec, heightSpec)
        return if (axis == 0) child.measuredWidth else child.measuredHeight
    }

    private fun padding(axis: Int, side: Int) = when (axis * 2 + side) {
        0 -> paddingLeft
        1 -> paddingRight
        2 -> paddingTop
        else -> paddingBottom
    }

    private fun margin(child: View, axis: Int, side: Int): Int {
        val lp = child.layoutParams as MarginLayoutParams
        return when (axis * 2 + side) {
            0 -> lp.leftMargin
            1 -> lp.rightMargin
            2 -> lp.topMargin
            else -> lp.bottomMargin
        }
    }

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(max(size, 0), MeasureSpec.EXACTLY)
}
