// Stand-in for appcompat's SearchView, on the framework's SearchView: reports query text changes
// and submits to an appcompat OnQueryTextListener.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Unlike appcompat's SearchView, which extends LinearLayoutCompat, this is the framework widget
 * with the framework's style.
 */
open class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.searchViewStyle,
) : android.widget.SearchView(context, attrs, defStyleAttr) {

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean

        fun onQueryTextChange(newText: String?): Boolean
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        setOnQueryTextListener(listener?.let {
            object : android.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = it.onQueryTextSubmit(query)
                override fun onQueryTextChange(newText: String?) = it.onQueryTextChange(newText)
            }
        })
    }
}
