/*
 * Lists TeamRecord entries as card_layout rows, each showing a team name and a flag image, with an
 * arrow shown or hidden per row. Each bind also installs a PlayerLaunchListener built from this
 * adapter, the row position and the holder, so a tap on a row passes control to that listener.
 */
package app.data

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pk.ibbi.t20blast.R

class TeamAdapter (val teamList : ArrayList<TeamRecord>, context : Context, var activity : Activity): RecyclerView.Adapter<TeamAdapter.TeamViewHolder>(){

    class TeamViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This holds the same View object as itemView.
         */
        var view: View = itemView
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {

        val teamRecord =  teamList[position]

        val teamName = holder.itemView.findViewById<TextView>(R.id.tv_teamname)
        val flag = holder.itemView.findViewById<ImageView>(R.id.imageView)

        val tv_arrow = holder.itemView.findViewById<ImageView>(R.id.tv_arrow)
        // Any name containing the text "INR" hides the arrow, and GONE also removes the space it
        // took. Both branches set visibility because a recycled row keeps the state from its
        // previous binding.
        if (teamRecord.name.contains("INR")) {
            tv_arrow.visibility = View.GONE
        } else {
            tv_arrow.visibility = View.VISIBLE
        }

        teamName.text = teamRecord.name
        flag.setImageResource(teamRecord.flag)

        // The listener is replaced on every bind, so it always carries the position of the record
        // now shown.
        holder.itemView.setOnClickListener(PlayerLaunchListener(this, position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {

       return TeamViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_layout, parent, false))

    }

    override fun getItemCount() = teamList.size

}
