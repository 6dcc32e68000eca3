package consent.ui.list

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import consent.Expandable
import consent.ListItem

/** A list of consent rows, updated through [differ]: rows are matched by their key and redrawn when they differ. */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
            oldItem.type == newItem.type && oldItem.viewType == newItem.viewType

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    })

    val items: List<ListItem>
        get() = differ.currentList

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    /** Called with the list once the differ has applied it. */
    open fun onListSubmitted(list: List<ListItem>) {}
}

/** A row whose [dropdownContent] shows while its item is expanded; [chevron] turns with it. */
abstract class BaseViewHolder<T : Expandable, VM>(view: View) : RecyclerView.ViewHolder(view) {

    abstract val dropdownContent: View
    abstract val chevron: ImageView

    fun bind(item: T) {
        dropdownContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        chevron.rotation = if (item.isExpanded) 180f else 0f
    }
}
