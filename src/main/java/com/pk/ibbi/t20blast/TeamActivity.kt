/*
 * Shows the team list from the TEAMS preference with a flag beside each name, plus a banner ad. An
 * empty TEAMS starts TeamLoader and leaves the list unset here. Otherwise each non-blank line
 * gives its first '*' field as the name and takes the next drawable from flags in order. The
 * vertical layout manager is attached in either case, and onResume asks AdManager for an ad each
 * time the screen returns.
 */
package com.pk.ibbi.t20blast

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.MobileAds

import app.data.TeamAdapter
import app.data.TeamLoader
import app.data.TeamRecord
import app.ads.AdManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class TeamActivity : AppCompatActivity() {
    lateinit var sharedPreferences: SharedPreferences
    lateinit var teamActivity: TeamActivity
    /**
     * Flag drawables in the fixed order that team lines are matched to, by position.
     */
    lateinit var flags: Array<Int>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teams)
        MobileAds.initialize(this, TeamInitListener )
        teamActivity = this
        val mAdView = findViewById<AdView>(R.id.ad)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                findViewById<View>(R.id.ad).setVisibility(View.VISIBLE)
            }
        })


        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            val myToolbar = findViewById<Toolbar>(R.id.my_toolbar)
            myToolbar.setNavigationOnClickListener { finish() }
        }


        // There are six entries, so TEAMS may hold at most six non-blank lines; a seventh would
        // index past the end and throw.
        flags = arrayOf( R.drawable.barbados_tridents, 
                R.drawable.guyana_amazon_warriors,
                R.drawable.jamaica_tallawahs, 
                R.drawable.st_kitts_and_nevis_patriots,
                R.drawable.st_lucia_zouks,
                R.drawable.trinbago_knight_riders)




        var data = sharedPreferences.getString("TEAMS", "")
        // Empty means SplashActivity cleared the value or nothing was stored, since the default is
        // "".
        if (data != null && data.isEmpty()) {
            try {
                val updateThread = TeamLoader(this)
                updateThread.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (data != null) {
            val teamsStrings: List<String> = data.lines()
            
            val teamRecords = ArrayList<TeamRecord>()
            // Counts only accepted lines, so blank lines do not shift the flags: "A*x\n\nB*y"
            // gives A flags[0] and B flags[1].
            var i: Int = 0
            for (teamString in teamsStrings) {
                // Lines that are empty or hold only whitespace are skipped before they reach the
                // split.
                if (!teamString.trim().isEmpty() && !teamString.trim().isBlank()) {
                    val subStrings: List<String> = teamString.split("*")
                    
                    val flagId = flags[i]
                    // Only the first field is used; a line with no '*' is taken whole as the name.
                    val team = TeamRecord(subStrings[0], flagId)

                    teamRecords.add(team)
                    i++
                }
            }

            val context = getApplicationContext()
            // The adapter receives both the application context and this activity.
            val adapter = TeamAdapter(teamRecords, context, this)
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = adapter

            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.GONE

        }

        // Placed after both branches, so the screen always ends with a layout manager, including
        // in the loader branch that sets no adapter here.
        val lm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = lm

    }

    override fun onResume() {
        super.onResume()
        AdManager.loadAd(applicationContext)
    }

    object TeamInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
        }
    }
}
