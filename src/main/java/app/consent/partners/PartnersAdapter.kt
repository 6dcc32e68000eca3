/*
 * Inflates a TextView row for each partner, binds the partner's name into it, and sets a click
 * listener that hands the row's item to the view model.
 */
package app.consent.partners

import adpreferences.PurposesClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.color.sort.puzzle.R
import consent.ui.list.BaseAdapter

/** The partners' rows; a click opens the partner's policy. */
internal class PartnersAdapter(private val viewModel: PartnersViewModel) : BaseAdapter() {

    class PartnerViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PartnerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_partner_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as PartnerItem
        (holder as PartnerViewHolder).text.text = item.name
        /**
         * The listener is set again on each bind, so a recycled row always acts on the partner it
         * now shows.
         */
        holder.itemView.setOnClickListener(PurposesClickListener(viewModel, item, 1))
    }
}
