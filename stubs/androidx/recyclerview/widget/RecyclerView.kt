// Stand-in for recyclerview's RecyclerView: a ViewGroup that makes and binds a holder for each of
// its adapter's items, follows the adapter's notify* calls, lays the items out with its
// LayoutManager, draws item decorations and scrolls vertically (drag and fling). Holders are made
// for all items, not only the visible ones; holders it lets go of wait in the RecycledViewPool.
package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs

/**
 * Keeps one holder per adapter position in holders, in the same order as the child views; adapter
 * notifications reach it through the observer, which edits that list and then lays out again, and
 * onMeasure asks the layout manager for frames that onLayout then applies to each child.
 */
open class RecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    internal val holders = ArrayList<ViewHolder>()
    private val decorations = ArrayList<ItemDecoration>()
    private var pool = RecycledViewPool()
    private val state = State()
    private var fixedSize = false
    private var contentHeight = 0
    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var velocity: VelocityTracker? = null
    private var lastY = 0f
    private var dragging = false

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = populate()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = edit {
            for (position in positionStart until minOf(positionStart + itemCount, holders.size)) {
                if (holders[position].itemViewType != adapter!!.getItemViewType(position)) {
                    removeAt(position)
                    insert(position)
                } else {
                    bind(holders[position], position, listOfNotNull(payload))
                }
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = edit {
            for (position in positionStart until positionStart + itemCount) if (position <= holders.size) insert(position)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = edit {
            repeat(minOf(itemCount, holders.size - positionStart)) { removeAt(positionStart) }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = edit {
            val holder = holders.removeAt(fromPosition)
            holders.add(toPosition, holder)
            removeView(holder.itemView)
            addView(holder.itemView, toPosition)
        }
    }

    var adapter: Adapter<*>? = null
        set(value) {
            field?.unregisterAdapterDataObserver(observer)
            field = value
            value?.registerAdapterDataObserver(observer)
            populate()
        }

    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            populate()
        }

    var itemAnimator: ItemAnimator? = DefaultItemAnimator()

    /** The adapter's changes do not change this view's size: they are laid out without asking the parent. */
    fun setHasFixedSize(hasFixedSize: Boolean) {
        fixedSize = hasFixedSize
    }

    fun hasFixedSize() = fixedSize

    fun setRecycledViewPool(pool: RecycledViewPool?) {
        this.pool = pool ?: RecycledViewPool()
    }

    fun addItemDecoration(decor: ItemDecoration) {
        setWillNotDraw(false)
        decorations += decor
        requestLayout()
    }

    fun getChildViewHolder(child: View): ViewHolder =
        (child.layoutParams as? LayoutParams)?.holder ?: throw IllegalArgumentException("View $child is not a direct child of $this")

    fun getChildAdapterPosition(child: View): Int = getChildViewHolder(child).bindingAdapterPosition

    private fun populate() {
        rebuild()
        relayout()
    }

    private fun rebuild() {
        holders.forEach { recycle(it) }
        holders.clear()
        removeAllViews()
        val adapter = adapter ?: return
        if (layoutManager == null) return
        for (position in 0 until adapter.getItemCount()) insert(position)
    }

    /**
     * Child views are added, removed and rebound at once, inside the notify call; the library
     * defers this work to its next layout pass.
     */
    private inline fun edit(change: () -> Unit) {
        // Without a layout manager yet, the next populate makes all holders anyway.
        if (adapter == null || layoutManager == null) return
        change()
        relayout()
    }

    private fun insert(position: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = adapter as Adapter<ViewHolder>
        val type = adapter.getItemViewType(position)
        val holder = pool.getRecycledView(type) ?: adapter.onCreateViewHolder(this, type).also { it.itemViewType = type }
        holder.owner = this
        holders.add(position, holder)
        val params = holder.itemView.layoutParams
        val lp = when (params) {
            is LayoutParams -> params
            null -> generateDefaultLayoutParams()
            else -> generateLayoutParams(params)
        } as LayoutParams
        lp.holder = holder
        addView(holder.itemView, position, lp)
        bind(holder, position, emptyList())
    }

    private fun bind(holder: ViewHolder, position: Int, payloads: List<Any>) {
        @Suppress("UNCHECKED_CAST")
        (adapter as Adapter<ViewHolder>).onBindViewHolder(holder, position, payloads.toMutableList())
    }

    private fun removeAt(position: Int) {
        val holder = holders.removeAt(position)
        removeView(holder.itemView)
        recycle(holder)
    }

    private fun recycle(holder: ViewHolder) {
        holder.owner = null
        pool.putRecycledView(holder)
    }

    private fun relayout() {
        if (fixedSize && isLaidOut && !isLayoutRequested) {
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        } else {
            requestLayout()
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) suggestedMinimumWidth else MeasureSpec.getSize(widthMeasureSpec)
        state.itemCount = adapter?.getItemCount() ?: 0
        // Notifications out of step with the adapter's count: the list is made again from the adapter.
        if (layoutManager != null && holders.size != state.itemCount) rebuild()
        contentHeight = layoutManager?.measureChildren(this, width, decorations, state) ?: 0
        contentHeight += paddingTop + paddingBottom
        setMeasuredDimension(width, resolveSize(maxOf(contentHeight, suggestedMinimumHeight), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val frame = (child.layoutParams as LayoutParams).frame
            child.layout(frame.left, frame.top, frame.right, frame.bottom)
        }
        scrollTo(scrollX, scrollY)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        decorations.forEach { it.onDraw(c, this, state) }
    }

    override fun draw(c: Canvas) {
        super.draw(c)
        decorations.forEach { it.onDrawOver(c, this, state) }
    }

    private fun canScroll() = layoutManager?.canScrollVertically() == true && contentHeight > height

    /**
     * Clamps y to the content range and drops x, while the library's RecyclerView ignores scrollTo
     * and only logs a warning.
     */
    override fun scrollTo(x: Int, y: Int) = super.scrollTo(0, y.coerceIn(0, maxOf(0, contentHeight - height)))

    override fun computeVerticalScrollRange() = contentHeight

    override fun computeVerticalScrollExtent() = height

    override fun computeVerticalScrollOffset() = scrollY

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = e.y
                dragging = !scroller.isFinished
                scroller.forceFinished(true)
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && canScroll() && abs(e.y - lastY) > touchSlop) {
                dragging = true
                lastY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!canScroll()) return false
        val tracker = velocity ?: VelocityTracker.obtain().also { velocity = it }
        tracker.addMovement(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = e.y
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(e.y - lastY) > touchSlop) dragging = true
                if (dragging) {
                    scrollBy(0, (lastY - e.y).toInt())
                    lastY = e.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging && e.actionMasked == MotionEvent.ACTION_UP) {
                    tracker.computeCurrentVelocity(1000)
                    scroller.fling(0, scrollY, 0, -tracker.yVelocity.toInt(), 0, 0, 0, maxOf(0, contentHeight - height))
                    postInvalidateOnAnimation()
                }
                dragging = false
                tracker.recycle()
                velocity = null
            }
        }
        return true
    }

    abstract class Adapter<VH : ViewHolder> {
        private val observers = ArrayList<AdapterDataObserver>()

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        open fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) = onBindViewHolder(holder, position)

        abstract fun getItemCount(): Int

        open fun getItemViewType(position: Int): Int = 0

        fun registerAdapterDataObserver(observer: AdapterDataObserver) {
            observers += observer
        }

        fun unregisterAdapterDataObserver(observer: AdapterDataObserver) {
            observers -= observer
        }

        fun notifyDataSetChanged() = observers.toList().forEach { it.onChanged() }

        @JvmOverloads
        fun notifyItemChanged(position: Int, payload: Any? = null) = notifyItemRangeChanged(position, 1, payload)

        @JvmOverloads
        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any? = null) =
            observers.toList().forEach { it.onItemRangeChanged(positionStart, itemCount, payload) }

        fun notifyItemInserted(position: Int) = notifyItemRangeInserted(position, 1)

        fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) =
            observers.toList().forEach { it.onItemRangeInserted(positionStart, itemCount) }

        fun notifyItemRemoved(position: Int) = notifyItemRangeRemoved(position, 1)

        fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) =
            observers.toList().forEach { it.onItemRangeRemoved(positionStart, itemCount) }

        fun notifyItemMoved(fromPosition: Int, toPosition: Int) =
            observers.toList().forEach { it.onItemRangeMoved(fromPosition, toPosition, 1) }
    }

    abstract class AdapterDataObserver {
        open fun onChanged() {}

        open fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {}

        open fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}

        open fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}

        open fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {}
    }

    abstract class ViewHolder(@JvmField val itemView: View) {
        internal var owner: RecyclerView? = null

        var itemViewType = INVALID_TYPE
            internal set

        /** The item's position in the adapter, or NO_POSITION while the holder shows no item. */
        val bindingAdapterPosition: Int
            get() = owner?.holders?.indexOf(this) ?: NO_POSITION

        @Deprecated("Use bindingAdapterPosition", ReplaceWith("bindingAdapterPosition"))
        val adapterPosition: Int
            get() = bindingAdapterPosition
    }

    abstract class LayoutManager {
        open fun canScrollVertically() = false

        /** Measures the children for a list [width] wide and sets their frames; returns the content height. */
        internal abstract fun measureChildren(parent: RecyclerView, width: Int, decorations: List<ItemDecoration>, state: State): Int
    }

    abstract class ItemDecoration {
        open fun onDraw(c: Canvas, parent: RecyclerView, state: State) {}

        open fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {}

        open fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {}
    }

    abstract class ItemAnimator

    open class State {
        var itemCount = 0
            internal set
    }

    /** Spare holders by view type, up to the count set for each type (5 unless set). */
    open class RecycledViewPool {
        private val scrap = HashMap<Int, ArrayList<ViewHolder>>()
        private val maxScrap = HashMap<Int, Int>()

        fun setMaxRecycledViews(viewType: Int, max: Int) {
            maxScrap[viewType] = max
            scrap[viewType]?.let { while (it.size > max) it.removeAt(it.size - 1) }
        }

        fun getRecycledView(viewType: Int): ViewHolder? = scrap[viewType]?.removeLastOrNull()

        fun putRecycledView(scrapHolder: ViewHolder) {
            val list = scrap.getOrPut(scrapHolder.itemViewType) { ArrayList() }
            if (list.size < (maxScrap[scrapHolder.itemViewType] ?: 5)) list += scrapHolder
        }

        fun clear() = scrap.clear()
    }

    open class LayoutParams : MarginLayoutParams {
        internal var holder: ViewHolder? = null
        internal val frame = Rect()

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is MarginLayoutParams) setMargins(source.leftMargin, source.topMargin, source.rightMargin, source.bottomMargin)
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val NO_POSITION = -1
        const val INVALID_TYPE = -1
    }
}

/** The item animator type callers configure; this RecyclerView does not animate items. */
abstract class SimpleItemAnimator : RecyclerView.ItemAnimator() {
    var supportsChangeAnimations = true
}

open class DefaultItemAnimator : SimpleItemAnimator()
