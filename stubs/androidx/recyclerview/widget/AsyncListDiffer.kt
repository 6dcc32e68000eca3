// Stand-in for recyclerview's AsyncListDiffer and DiffUtil.ItemCallback: keeps the adapter's
// current list and tells the adapter which positions a new list changes, inserts and removes.
// The difference is found at once on the calling thread, around the common start and end.
package androidx.recyclerview.widget

class DiffUtil private constructor() {
    abstract class ItemCallback<T> {
        abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

        abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

        open fun getChangePayload(oldItem: T, newItem: T): Any? = null
    }
}

open class AsyncListDiffer<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val diffCallback: DiffUtil.ItemCallback<T>,
) {
    private var list: List<T>? = null

    var currentList: List<T> = emptyList()
        private set

    @JvmOverloads
    fun submitList(newList: List<T>?, commitCallback: Runnable? = null) {
        if (newList === list) {
            commitCallback?.run()
            return
        }
        val old = currentList
        val new = newList.orEmpty()
        list = newList
        currentList = java.util.Collections.unmodifiableList(new)
        var start = 0
        while (start < old.size && start < new.size && diffCallback.areItemsTheSame(old[start], new[start])) start++
        var oldEnd = old.size
        var newEnd = new.size
        while (oldEnd > start && newEnd > start && diffCallback.areItemsTheSame(old[oldEnd - 1], new[newEnd - 1])) {
            oldEnd--
            newEnd--
        }
        for (i in 0 until start) notifyIfChanged(old[i], new[i], i)
        // The differing middle: rebound where both lists have items, then inserted or removed.
        val common = minOf(oldEnd, newEnd) - start
        if (common > 0) adapter.notifyItemRangeChanged(start, common)
        if (newEnd > oldEnd) adapter.notifyItemRangeInserted(start + common, newEnd - oldEnd)
        if (oldEnd > newEnd) adapter.notifyItemRangeRemoved(start + common, oldEnd - newEnd)
        for (k in 0 until old.size - oldEnd) notifyIfChanged(old[oldEnd + k], new[newEnd + k], newEnd + k)
        commitCallback?.run()
    }

    private fun notifyIfChanged(oldItem: T, newItem: T, position: Int) {
        if (!diffCallback.areContentsTheSame(oldItem, newItem)) {
            adapter.notifyItemChanged(position, diffCallback.getChangePayload(oldItem, newItem))
        }
    }
}
