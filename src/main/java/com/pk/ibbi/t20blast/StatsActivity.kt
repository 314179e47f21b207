/*
 * Shows stats rows read from the STATS preference, plus a banner ad. When STATS is empty, as
 * SplashActivity leaves it, StatsLoader is started and no adapter is set here. Otherwise each
 * non-empty line is split on '*' into a StatsRecord, the list goes to a StatsAdapter and the
 * progress bar is hidden. The vertical layout manager is attached in both cases.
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

import app.data.StatsAdapter
import app.data.StatsLoader
import app.data.StatsRecord
import app.ads.AdManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class StatsActivity : AppCompatActivity() {

    lateinit var sharedPreferences: SharedPreferences
    lateinit var statsActivity : StatsActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teams)
        // The completion listener is a no-op object, so nothing here waits for initialization
        // before the ad request below.
        MobileAds.initialize(this, StatsInitListener )

        statsActivity = this
        val mAdView = findViewById<AdView>(R.id.ad)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // The ad view is set visible only once an ad loads, so a failed load leaves it at its
        // layout visibility.
        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                findViewById<View>(R.id.ad).setVisibility(View.VISIBLE)
            }
        })

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        // Below Lollipop the toolbar is not made the action bar, and its navigation click does not
        // finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            val myToolbar = findViewById<Toolbar>(R.id.my_toolbar)
            myToolbar.setNavigationOnClickListener { finish() }
        }
        var data = sharedPreferences.getString("STATS", "")
        // getString with the "" default yields an empty string both when the key is absent and
        // after SplashActivity's clear.
        if (data != null && data.isEmpty()) {
            try {
                val updateThread = StatsLoader(this)
                updateThread.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (data != null) {
            val statsStrings: List<String> = data.lines()

            val statsRecords = ArrayList<StatsRecord>()

            for (statString in statsStrings) {
                // Skips the final empty line that lines() yields when the text ends with a
                // separator; for example "a*b*c\n" gives ["a*b*c", ""].
                if (!statString.isNullOrEmpty()) {
                    val subStrings: List<String> = statString.split("*")
                    // "x*y*z" becomes StatsRecord("x", "y", "z"). Extra fields are ignored, and a
                    // line with fewer than three throws IndexOutOfBoundsException, which nothing
                    // here catches.
                    val stats = StatsRecord(subStrings[0], subStrings[1], subStrings[2])
                    statsRecords.add(stats)
                }
            }


            val adapter = StatsAdapter(statsRecords)
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = adapter

            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.GONE

        }
        val lm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = lm
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not just on creation.
        AdManager.loadAd(applicationContext)
    }

    object StatsInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {
        }
    }
}
