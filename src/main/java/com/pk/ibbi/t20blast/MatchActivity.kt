/*
 * Runs an animated match prediction screen. onCreate reads the two teams, venue, date and winner
 * from the launching intent, shows the team logos from assets, then starts a Timer that fires
 * every 200 ms. Each tick moves to the main thread, increments tickCount and posts updateRunnable.
 * That runnable flips the prediction text between the two teams, and once tickCount reaches the
 * random targetTick it shows the stored winner, swaps the music for a clap and cancels the timer.
 * mp holds the one current MediaPlayer, so stopSound runs before each playSound, and onDestroy
 * cancels the timer and stops playback.
 */
package com.pk.ibbi.t20blast

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.IOException
import java.io.InputStream
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class MatchActivity : AppCompatActivity() {
    lateinit var team1Label: TextView
    lateinit var team2Label: TextView
    lateinit var predictionView: TextView
    lateinit var team1Image: ImageView
    lateinit var team2Image: ImageView
    lateinit var winnerFlag: ImageView
    lateinit var header1View: TextView
    lateinit var header2View: TextView

    private var team1: String = ""
    private var team2: String = ""
    private var winner: String = ""

    private var timer: Timer? = null
    private val handler = Handler()
    /**
     * Counts timer ticks on the main thread and is compared against targetTick to end the
     * animation.
     */
    private var tickCount = 0
    /**
     * Set once in onCreate to a value from 15 to 21. The first tick fires at once, so the winner
     * appears after about 2.8 to 4 seconds.
     */
    private var targetTick = 0
    lateinit var mp: MediaPlayer

    lateinit var sharedPref: SharedPreferences
    /**
     * Result_Count is reset to 0 in onCreate whenever its stored value has reached this limit.
     */
    private val resultLimit = 2

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match)

        MobileAds.initialize(this) {}
        val mAdView = findViewById<AdView>(R.id.ad)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
            toolbar.setNavigationOnClickListener {  finish() }
        }
        team1Image = findViewById(R.id.team1Image)
        team2Image = findViewById(R.id.team2Image)
        winnerFlag = findViewById(R.id.imgWinnerFlag)
        header1View = findViewById(R.id.header1)
        header2View = findViewById(R.id.header2)
        winnerFlag.visibility = View.GONE
        // This only resets the counter, and nothing in this activity increments it. Stored values
        // below 2 are left unchanged.
        if(sharedPref.getInt("Result_Count", 0) >= resultLimit){
            sharedPref.edit().putInt("Result_Count", 0).apply();
        }
        try {
            team1Label = findViewById(R.id.txtTeam1)
            team2Label = findViewById(R.id.txtTeam2)
            // nextInt(7) gives 0 to 6, so targetTick ends up between 15 and 21.
            targetTick =  Random().nextInt(22-15)+15
            val data = intent
            val extras = data.extras
            if (extras != null) {
                // The trim predicate strips spaces and control characters at both ends. A missing
                // key throws at !!, and the outer catch prints it, so later views keep whatever
                // they already show.
                team1 = extras.getString("team1")!!.trim { it <= ' ' }
                team2 = extras.getString("team2")!!.trim { it <= ' ' }
                val date = extras.getString("date")!!.trim { it <= ' ' }
                val venue = extras.getString("venue")!!.trim { it <= ' ' }
                winner = extras.getString("winner")!!.trim { it <= ' ' }
                header1View.text = venue
                header2View.text = date
                val asset = assets
                val logo1: InputStream? = try {
                    // The asset name comes from the team name, so "New Team" becomes new_team.png.
                    // A missing file is printed and leaves the logo stream null.
                    val name = team1.toLowerCase().replace(" ", "_")
                    asset.open("$name.png")
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    null
                }
                var logo2: InputStream? = null
                try {
                    val name = team2.toLowerCase().replace(" ", "_")
                    logo2 = asset.open("$name.png")
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                // use closes each stream after decoding, and it also accepts the null stream of a
                // missing logo.
                var bitmap = logo1.use { BitmapFactory.decodeStream(it) }
                team1Image.setImageBitmap(bitmap)
                bitmap = logo2.use { BitmapFactory.decodeStream(it) }
                team2Image.setImageBitmap(bitmap)
                team1Label.text = team1
                team2Label.text = team2
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        predictionView = findViewById(R.id.txtPred1)
        timer = Timer()
        // The Timer fires on a background thread, so each tick moves to the main thread before it
        // touches tickCount or any view. A delay of 0 makes the first tick immediate.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    tickCount++
                    handler.post(updateRunnable)
                }
            }
        },0,200)
        // stopSound runs first so that any player still held in mp stops before the background
        // music starts.
        stopSound()
        playSound(R.raw.music)
    }

    // Alternates the prediction between both teams until the target tick, then shows the winner
    private val updateRunnable: Runnable = Runnable {
        try {
            var next = ""
            // Because this is an equality test, the winner is shown exactly once, and the
            // cancelled timer stops further ticks. For example, with targetTick 17, ticks 1 to 16
            // alternate the names and tick 17 shows the winner.
            if (tickCount == targetTick) {
                stopSound()
                playSound(R.raw.clap)
                timer!!.cancel()
                next = winner
            } else {
                // The next name depends on the current text: if it contains team1, team2 comes
                // next, otherwise team1.
                next = if (predictionView.text.toString().contains(team1)) {
                    team2
                } else {
                    team1
                }
            }
            predictionView.text = next
            val asset = assets
            var logo: InputStream? = null
            try {
                // The flag follows the text just set. During the animation it changes every tick,
                // and at the end it shows the winner's logo.
                val name = predictionView.text.toString().trim { it <= ' ' }
                    .toLowerCase().replace(" ", "_")
                logo = asset.open("$name.png")
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            val bitmap = logo.use { BitmapFactory.decodeStream(it) }
            winnerFlag.setImageBitmap(bitmap)
            winnerFlag.visibility = View.VISIBLE
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and playback once the activity is gone. timer is null only if
        // onCreate never reached the point where it is created.
        timer?.cancel()
        stopSound()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Replaces mp with a new player for the given raw resource and starts it. Any failure is
     * printed and ignored, and no sound plays.
     */
    fun playSound(res: Int) {
        try {
            mp = MediaPlayer.create(this@MatchActivity, res)
            mp.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Stops and releases the current player; it runs before each playSound and in onDestroy.
     * Errors are printed and ignored, including on the first call from onCreate, which comes
     * before mp has been assigned.
     */
    fun stopSound() {
        try {
            if (mp != null) {
                mp.stop()
                mp.release()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
