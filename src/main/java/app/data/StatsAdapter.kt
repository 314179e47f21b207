/*
 * Shows a list of StatsRecord entries, each as a stats_card_layout card. On bind, the record's
 * title, numbers and player name are copied into three TextViews. Rows are created in
 * onCreateViewHolder and counted from teamList.size.
 */
package app.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pk.ibbi.t20blast.R

class StatsAdapter(val teamList: ArrayList<StatsRecord>) : RecyclerView.Adapter<StatsAdapter.StatsViewHolder>() {

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        val statsRecord = teamList[position]

        // All three views are found through itemView on each bind, because StatsViewHolder holds
        // no fields.
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val numbers = holder.itemView.findViewById<TextView>(R.id.tv_numbers)
        val playerName = holder.itemView.findViewById<TextView>(R.id.tv_playerName)

        // The values are copied as they are, with no formatting, so the card shows exactly what
        // the record holds.
        title.text =statsRecord.title
        numbers.text = statsRecord.numbers
        playerName.text = statsRecord.playerName

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {

        return StatsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stats_card_layout, parent, false))

    }

    override fun getItemCount() = teamList.size

    class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
