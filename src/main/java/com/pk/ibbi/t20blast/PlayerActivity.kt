/*
 * Shows the players of one team, picked by the "name" extra, in a vertical list with a banner ad
 * above it. Teams are read as newline-separated records from shared preferences under the key
 * "TEAMS", each written as a team name, a "*", then comma-separated player names. onCreate sets up
 * the ad and toolbar, then scans every record and turns the matching team's names into TeamRecord
 * entries for PlayerAdapter.
 */
package com.pk.ibbi.t20blast

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.PlayerAdapter
import app.data.TeamRecord
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class PlayerActivity : AppCompatActivity() {
    /**
     * Passed to MobileAds.initialize so the SDK can report completion; the reported status is
     * ignored.
     */
    private object PlayerInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
        }

    }

    /**
     * Assigned at the start of the preferences step in onCreate, before the "TEAMS" read; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharePreferences: SharedPreferences
    public override fun onCreate(b : Bundle?){
        super.onCreate(b)
        setContentView(R.layout.activity_players)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        MobileAds.initialize(this@PlayerActivity, PlayerInitListener)
        val mAdView = findViewById<AdView>(R.id.ad)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The extra's value is untyped, so the comparison with fields[0] matches only when the
        // extra is a String equal to that team name.
        var  teamName=intent.extras?.get("name")

        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // The ad view is shown only from this callback.
                findViewById<View>(R.id.ad).visibility = View.VISIBLE
            }
        })
        sharePreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        // The toolbar was already made the support action bar before the ad setup; below Lollipop
        // it gets no close action and no title, and the status bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//            setting the title in toolbar
            setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
            toolbar.setNavigationOnClickListener(View.OnClickListener {
                finish()
            })

            // String concatenation turns a missing extra into the title "null".
            toolbar.setTitle(""+teamName)
        }



//        creating the recycler view adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The "" default yields a single empty line, which the length check skips, so no players
        // are listed.
        var team_record: String? =sharePreferences.getString("TEAMS", "")
        var team_details: List<String> = team_record?.lines() ?: emptyList()
        var players_list=ArrayList<TeamRecord>()
        for (i in team_details) {
            if(i.length>0) {
                // Names are split on "," with empty pieces kept, so "Lions*" adds one entry with
                // an empty name.
                var fields = i.split("*")
                // teamName is the "name" extra. If it is absent, teamName is null, no line matches
                // and no players are shown.
                if(fields[0]==teamName) {
                    // Example: "Lions*Ali,Ben" with teamName equal to "Lions" adds two entries, Ali
                    // and Ben.
                    for (j in (fields[1].split(","))) {
                        // Each player starts with 0 as the second TeamRecord value.
                        var team_record= TeamRecord(j, 0)
                        players_list.add(team_record)
                    }
                }
            }
        }

        // The adapter gets the list built above and is set once; later changes to "TEAMS" are not
        // shown until the activity is created again.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = PlayerAdapter(teamList = players_list)

    }


}
