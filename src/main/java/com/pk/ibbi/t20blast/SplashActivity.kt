/*
 * Shows an animated splash, clears the cached schedule, team and stats text in the shared
 * preferences, then after a delay downloads the schedule on a background thread. The download
 * result is written back to SCHEDULE on the UI thread, and it is empty when any step fails. The
 * splash then finishes and MainActivity opens. The preference file named after the app string is
 * the state shared with the team and stats screens, which start their own loaders when they find
 * an empty value.
 */
package com.pk.ibbi.t20blast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Pattern

class SplashActivity : Activity() {
    /**
     * Milliseconds before the download starts. At 3000 it begins after both animations have
     * finished, since each takes 1100 ms (a 100 ms offset plus a 1000 ms run).
     */
    internal var splashDelay = 3000
    lateinit internal var sharedPreferences: SharedPreferences
    lateinit var bannerImage: ImageView
    lateinit var batImage: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }

        // Same file name and mode as the team and stats screens use, so the empty values written
        // below are what they read.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)

        val metrics = DisplayMetrics()
        //getting the display metrics
        windowManager.defaultDisplay.getMetrics(metrics)

        // Clear cached data so every screen loads it again
        sharedPreferences.edit().putString("SCHEDULE", "").apply()
        sharedPreferences.edit().putString("TEAMS", "").apply()
        sharedPreferences.edit().putString("STATS", "").apply()

        // The offsets are absolute pixels. On a 1080 by 1920 screen the ball starts at (-1080,
        // -1920), off the top left corner, and slides to its layout position; fillAfter keeps it
        // there instead of snapping back.
        val animate = TranslateAnimation(-metrics.widthPixels.toFloat(), .0f,
                -metrics.heightPixels.toFloat(), .0f)
        animate.startOffset = 100
        animate.duration = 1000
        animate.fillAfter = true
        findViewById<ImageView>(R.id.ballImage).startAnimation(animate)

        batImage = findViewById(R.id.batlImage)
        bannerImage = findViewById(R.id.Banner)

        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {
                batImage.setImageResource(R.mipmap.stump2)
            }

            override fun onAnimationEnd(animation: Animation) {
                batImage.setImageResource(R.mipmap.stump2)
                batImage.setImageResource(R.mipmap.stump3)
            }
        })

        // Only the vertical offset changes, so the banner drops straight down from one screen
        // height above.
        val animate2 =  TranslateAnimation(0.0f, 0.0f, -metrics.heightPixels.toFloat(), .0f);
        animate2.startOffset = 100
        animate2.duration = 1000
        animate2.fillAfter = true
        findViewById<ImageView>(R.id.Banner).startAnimation(animate2)

        try {
            Handler().postDelayed({
                bannerImage.visibility = View.VISIBLE
                Toast.makeText(baseContext, "Please wait for the schedule to load.", Toast.LENGTH_LONG).show()
                // Reads the value cleared above, so it starts empty; the thread replaces it before
                // anything is stored.
                var data = sharedPreferences.getString("SCHEDULE", "")
                object : Thread() {
                    override fun run() {
                        var `is`: BufferedReader? = null
                        try {
                            val url = URL("http://schedule.example/cpl_schedule.txt")
                            val con = url.openConnection()
                            // If opening the connection throws, the reader stays null, the safe
                            // calls below return null, the loop never runs and result stays empty.
                            `is` = BufferedReader(InputStreamReader(con.getInputStream()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A read error part way drops the lines already read, so no partial
                        // schedule is stored.
                        var result = ""
                        try {

                            var line: String? = `is`?.readLine()
                            while (line != null) {
                                // Each line gets the platform separator appended, so the stored
                                // text ends with one, which readers splitting by lines see as a
                                // final empty line.
                                result += line + System.getProperty("line.separator")
                                line = `is`?.readLine()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            result = ""
                        }

                        // Strip characters in the \uFEFF-\uFFFF range, such as a byte order mark
                        val pattern = Pattern.compile("[\uFEFF-\uFFFF]")
                        val matcher = pattern.matcher(result)
                        result = matcher.replaceAll("")
                        // data is a captured local written here on the worker thread and read by
                        // the runnable below, which is posted after this write.
                        data = result
                        // The preference write, finish and MainActivity launch run even when the
                        // download failed; the empty SCHEDULE then makes the schedule screen use
                        // the bundled one.
                        runOnUiThread(Runnable {
                            sharedPreferences.edit().putString("SCHEDULE", data).apply()
                            // Finishing before starting MainActivity takes the splash off the back
                            // stack, so Back from MainActivity does not return here.
                            finish()
                            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
                            try {
                                // The reader is closed on the UI thread once the result is saved;
                                // it is null when the connection failed.
                                `is`?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                    }
                }.start()
            }, splashDelay.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
