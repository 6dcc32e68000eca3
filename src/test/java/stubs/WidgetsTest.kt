package stubs

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.lorrafen.color.sort.puzzle.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun View.measureAndLayout(width: Int, height: Int) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    private class Row(view: TextView) : RecyclerView.ViewHolder(view)

    private class Words : RecyclerView.Adapter<Row>() {
        var created = 0
        val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem[0] == newItem[0]
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        })

        override fun getItemCount() = differ.currentList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(TextView(parent.context).apply { height = 10 }).also { created++ }

        override fun onBindViewHolder(holder: Row, position: Int) {
            (holder.itemView as TextView).text = differ.currentList[position]
        }
    }

    private fun RecyclerView.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    @Test
    fun recyclerViewShowsTheAdaptersItemsAsAVerticalList() {
        val list = RecyclerView(context)
        val words = Words()
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = words
        words.differ.submitList(listOf("a1", "b1", "c1"))
        list.measureAndLayout(100, 25)
        assertEquals(listOf("a1", "b1", "c1"), list.texts())
        assertEquals(listOf(0, 10, 20), (0 until 3).map { list.getChildAt(it).top })
        assertEquals(1, list.getChildAdapterPosition(list.getChildAt(1)))

        words.differ.submitList(listOf("a1", "x1", "b2", "c1"))
        list.measureAndLayout(100, 25)
        assertEquals(listOf("a1", "x1", "b2", "c1"), list.texts())
        assertEquals(30, list.getChildAt(3).top)

        // Scrolls to the end of its content, no further.
        list.scrollBy(0, 100)
        assertEquals(15, list.scrollY)

        // A full change reuses the holders it lets go of.
        words.differ.submitList(listOf("z"))
        words.notifyDataSetChanged()
        assertEquals(listOf("z"), list.texts())
        assertEquals(4, words.created)
    }

    @Test
    fun constraintLayoutPlacesChildrenByTheirConstraintsAndBias() {
        val layout = ConstraintLayout(context)
        val header = View(context).apply { id = 1 }
        layout.addView(header, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 20).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })
        val popup = View(context)
        layout.addView(popup, ConstraintLayout.LayoutParams(40, 30).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = 1
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0.25f
            bottomMargin = 10
        })
        layout.measureAndLayout(100, 200)
        assertEquals(listOf(0, 0, 100, 20), listOf(header.left, header.top, header.right, header.bottom))
        // 20 + 0.25 * (200 - 10 - 20 - 30)
        assertEquals(listOf(0, 55, 40, 85), listOf(popup.left, popup.top, popup.right, popup.bottom))

        // As a layout file gives them.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.layout_width, "0dp")
            .addAttribute(android.R.attr.layout_height, "wrap_content")
            .addAttribute(R.attr.layout_constraintTop_toTopOf, "parent")
            .addAttribute(R.attr.layout_constraintBottom_toTopOf, "@android:id/title")
            .addAttribute(R.attr.layout_constraintVertical_bias, "0.3")
            .build()
        val params = ConstraintLayout.LayoutParams(context, attrs)
        assertEquals(listOf(ConstraintLayout.LayoutParams.PARENT_ID, android.R.id.title), listOf(params.topToTop, params.bottomToTop))
        assertEquals(0.3f, params.verticalBias)
    }
}
