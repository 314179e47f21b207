package com.pk.ibbi.t20blast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.PlayerAdapter
import app.data.TeamRecord
import b.b.k.h
import b.b.k.k
import b.g.f.a_2
import c.b.b.b.a.c_2
import c.b.b.b.a.e_2
import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.activity_players.*

class PlayerActivity : h() {
    private object PlayerInitListener : c.b.b.b.a.y.c_2 {
        override fun a(status: c.b.b.b.a.y.b_2) {
        }

    }

    lateinit var sharePreferences: SharedPreferences
    @SuppressLint("WrongConstant")
    public override fun onCreate(b : Bundle?){
        super.onCreate(b)
        setContentView(R.layout.activity_players)
        s(findViewById<Toolbar>(R.id.my_toolbar))

        k.i.d0(this@PlayerActivity, PlayerInitListener)
        val mAdView = findViewById(R.id.ad) as AdView
        val adRequest = e_2(e_2.a_2())
        mAdView.a(adRequest)
        var  name: Intent = intent
        var  n=name.extras?.get("name")

        mAdView.setAdListener(object : c_2() {
            override fun x() {
                // 0 is View.VISIBLE, so the ad view is shown only from this callback.
                findViewById<View>(R.id.ad).visibility = 0
            }
        })
        sharePreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//            setting the title in toolbar
            s(findViewById<Toolbar>(R.id.my_toolbar))
            var window: Window = getWindow()
            window.setStatusBarColor(a_2.c(this, R.color.colorPrimaryDark))
            val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
            toolbar.setNavigationOnClickListener(View.OnClickListener {
                finish()
            })

            // Concatenating with "" makes the extra into a String title.
            toolbar.setTitle(""+n)
        }



//        creating the recycler view adapter
        recyclerView.layoutManager = LinearLayoutManager(1, false)
        // Each saved line has the form "team*player1,player2". The "" default gives a single empty
        // line, which the length check below skips, so the list stays empty.
        var team_record: String? =sharePreferences.getString("TEAMS", "")
        var team_details: List<String> = team_record?.lines() ?: emptyList()
        var players_list=ArrayList<TeamRecord>()
        for (i in team_details) {
            if(i.length>0) {
                var x = i.split("*")
                // n is the "name" extra. If it is absent, n is null, no line matches and no
                // players are shown.
                if(x[0]==n) {
                    // Example: "Lions*Ali,Ben" with n equal to "Lions" adds two entries, Ali and
                    // Ben.
                    for (j in (x[1].split(","))) {
                        // Every player is listed with 0 as the second value.
                        var team_record= TeamRecord(j, 0)
                        players_list.add(team_record)
                    }
                }
            }
        }

        recyclerView.adapter = PlayerAdapter(players = players_list)

    }


}
