/*
 * Supplies a RecyclerView with one card per TeamRecord, inflating player_card_layout for each row
 * and showing only the record's name in tv_playerName. The number of rows follows teamList.size,
 * so the list alone decides how many cards exist.
 */
package app.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pk.ibbi.t20blast.R

class PlayerAdapter(val teamList: ArrayList<TeamRecord>) : RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>() {

    class PlayerViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {

        // The position indexes teamList directly, because RecyclerView only binds positions below
        // getItemCount.
        val teamRecord =  teamList[position]
        // The view is looked up again on every bind, since PlayerViewHolder keeps no references.
        val tv_playerName = holder.itemView.findViewById<TextView>(R.id.tv_playerName)
        tv_playerName.text = teamRecord.name
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {

        return PlayerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.player_card_layout, parent, false))

    }

    override fun getItemCount() = teamList.size

}
