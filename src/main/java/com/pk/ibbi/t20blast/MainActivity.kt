/*
 * Home screen that loads a banner ad and then wires five menu cards, each to its own
 * MenuClickListener keyed 0 to 4. A tap sets currentActivity and then takes one of two paths. If
 * AdManager.interstitialAd is non-null, it passes a new activity instance to AdManager.showAd.
 * Otherwise it starts the matching screen with an Intent. onResume asks AdManager to load an ad
 * with the application context every time the screen comes back to the foreground.
 */
package com.pk.ibbi.t20blast

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ads.AdManager
import app.data.ViewIds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class MainActivity : AppCompatActivity() {
    /**
     * MenuClickListener sets this to a fresh instance of the screen being opened, before it
     * navigates.
     */
    var currentActivity: Activity? = null
    /**
     * This stays null if the try block in onCreate fails before the request is built.
     */
    var adRequest:AdRequest? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // The ad and toolbar setup share one try block, so an exception there is printed and the
        // menu wiring below still runs.
        try {
            MobileAds.initialize(this, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(status: InitializationStatus) {}
            })
            val adView:AdView = this.findViewById(R.id.ad)
            adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest!!)

            // The toolbar and status bar colour are set only on API 21 and above, where
            // Window.statusBarColor exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val myToolbar:Toolbar? = findViewById(R.id.my_toolbar)
                setSupportActionBar(myToolbar)
                this.window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }

        // The position picks the screen: 0 teams, 1 schedule, 2 points table, 3 live score, 4
        // news. These calls are outside the try block, so a missing card would throw from
        // onCreate.
        findViewById<CardView>(ViewIds.home_teams).setOnClickListener(MenuClickListener(0, this))
        findViewById<CardView>(ViewIds.home_schedule).setOnClickListener(MenuClickListener(1, this))
        findViewById<CardView>(ViewIds.home_points).setOnClickListener(MenuClickListener(2, this))
        findViewById<CardView>(ViewIds.home_score).setOnClickListener(MenuClickListener(3, this))
        findViewById<CardView>(ViewIds.home_news).setOnClickListener(MenuClickListener(4, this))
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first one after onCreate, and any exception
        // from AdManager.loadAd is only printed.
        try {
            AdManager.loadAd(this.applicationContext)
        } catch (err:Exception) {
            err.printStackTrace()
        }
    }

    // Opens the chosen screen, through the interstitial ad when one is loaded
    private class MenuClickListener(private val position:Int, private val activity: MainActivity) : View.OnClickListener {

        /**
         * The position is fixed when the listener is built, so each card always takes the same
         * branch. For example, home_score was given 3 and always reaches the LiveScoreActivity
         * branch. Each branch discards its own exceptions, so a failed tap does nothing visible.
         */
        override fun onClick(v: View) {
            when(position) {
                0 -> {
                    try {
                        activity.currentActivity = TeamActivity()
                        // The ad is checked at click time, so the path a tap takes depends on the
                        // ad state at that moment.
                        if(AdManager.interstitialAd != null) {
                            AdManager.showAd(activity, TeamActivity(), true)
                        } else {
                            // Without an ad, an explicit Intent for the class is started from the
                            // application context.
                            activity.startActivity(Intent(activity.applicationContext, TeamActivity::class.java))
                        }
                    } catch (e:Exception) { }
                }
                1 -> {
                    try {
                        activity.currentActivity = ScheduleActivity()
                        if(AdManager.interstitialAd != null) {
                            AdManager.showAd(activity, ScheduleActivity(), true)
                        } else {
                            activity.startActivity(Intent(activity.applicationContext, ScheduleActivity::class.java))
                        }
                    } catch (e:Exception) { }
                }
                2 -> {
                    try {
                        activity.currentActivity = PointsTableActivity()
                        if(AdManager.interstitialAd != null) {
                            AdManager.showAd(activity, PointsTableActivity(), true)
                        } else {
                            activity.startActivity(Intent(activity.applicationContext, PointsTableActivity::class.java))
                        }
                    } catch (e:Exception) { }
                }
                3 -> {
                    try {
                        activity.currentActivity = LiveScoreActivity()
                        if(AdManager.interstitialAd != null) {
                            AdManager.showAd(activity, LiveScoreActivity(), true)
                        } else {
                            activity.startActivity(Intent(activity.applicationContext, LiveScoreActivity::class.java))
                        }
                    } catch (e:Exception) { }
                }
                4 -> {
                    try {
                        activity.currentActivity = NewsActivity()
                        if(AdManager.interstitialAd != null) {
                            AdManager.showAd(activity, NewsActivity(), true)
                        } else {
                            activity.startActivity(Intent(activity.applicationContext, NewsActivity::class.java))
                        }
                    } catch (e:Exception) { }
                }

                else -> throw NullPointerException()
            }
        }

    }

}
