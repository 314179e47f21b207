/*
 * Shows a schedule of matches as a list and opens the details of a tapped match. onCreate reads
 * the schedule text from the "SCHEDULE" preference, or from the raw schedule resource when that is
 * empty. It splits the text into Match objects, labelling each one with the latest '@' header
 * line, and hands the shared matches list to ScheduleAdapter. Each row shows team logos from
 * assets. A tap either shows a dialog, shows an ad through AdManager, or starts MatchActivity.
 * prefs, matches and activity are set in onCreate, so rows only work once onCreate has finished.
 */
package com.pk.ibbi.t20blast

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import app.ads.AdManager
import com.cricket.app.core.Match

import com.google.android.gms.ads.AdView

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class ScheduleActivity : AppCompatActivity() {

    lateinit public var scoreList: ListView
    /**
     * Filled by onCreate. getView reads rows from this list rather than from the adapter's own
     * copy, which is the same object here.
     */
    lateinit public var matches:ArrayList<Match>
    lateinit public var prefs:SharedPreferences

    lateinit var scheduleText: String
    lateinit var myMatch:Match
    /**
     * Set to this in onCreate and passed with !! to AdManager, so it must be set before any row is
     * tapped.
     */
    var activity: ScheduleActivity? = null

    var header:String = ""

    /**
     * Compared with the stored tap counter. Starting from 0, the first tap gives 1 and opens
     * MatchActivity directly; from the second tap on, the ad path is taken whenever an
     * interstitial is available. This activity never resets the counter.
     */
    public var resultThreshold :Int = 2

    inner class ScheduleAdapter(ctx: Context, resource: Int, schedule: ArrayList<Match>) : ArrayAdapter<Match>(ctx, resource, schedule) {

        var ctx: Context = ctx

        /**
         * Inflates a fresh row on every call, without reusing convertView, and binds the match at
         * the same position in matches.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(R.layout.schedule_list_prototype, parent, false)
            val txtMatchNumber = row.findViewById<TextView>(R.id.txtMatchNumber)
            val txtTAName = row.findViewById<TextView>(R.id.txtTAName)
            val txtTBName = row.findViewById<TextView>(R.id.txtTBName)
            val txtDOM = row.findViewById<TextView>(R.id.txtDOM)
            val txtGroupNo = row.findViewById<TextView>(R.id.txtGroupNo)
            val txtVenue = row.findViewById<TextView>(R.id.txtVenue)
            val teamAImage: ImageView = row.findViewById(R.id.teamAImg)
            val teamBImage: ImageView = row.findViewById(R.id.teamBImage)
            val matchRow:Match = matches[position]

            txtDOM.setText(matchRow.date)
            txtTAName.setText(matchRow.teamA)
            txtTBName.setText(matchRow.teamB)
            txtMatchNumber.setText("Match " + matchRow.matchNumber)

            var ifstream: InputStream? = null
            var ifstreamB: InputStream? = null
            val groupNo = matchRow.groupNo
            // When groupNo is null, the text view keeps whatever its layout sets.
            if (groupNo != null) {
                txtGroupNo.setText(groupNo)
            }
            txtVenue.setText("Venue : " + matchRow.venue)
            val assetManager = assets
            try {
                // Logo file names come from the team name in lower case, with '&' turned into
                // "and" and spaces into underscores; for example "Team & Co" becomes
                // "team_and_co.png". If the asset is missing, the stream stays null.
                ifstream = assetManager.open("${matchRow.teamA.toLowerCase().replace("&","and").replace(" ","_")}.png")
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                ifstreamB = assetManager.open("${matchRow.teamB.toLowerCase().replace("&","and").replace(" ","_")}.png")
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // use accepts a null stream, and decodeStream(null) gives null, so a missing logo
            // leaves the image view empty. When the stream is present, use closes it.
            val imageA = ifstream.use { BitmapFactory.decodeStream(it) }
            teamAImage?.setImageBitmap(imageA)

            val imageB = ifstreamB.use { BitmapFactory.decodeStream(it) }
            teamBImage?.setImageBitmap(imageB)

            row.setOnClickListener(View.OnClickListener {

                // Stored on the activity so the else branch below reads the tapped match.
                myMatch = matchRow


                // The literal winner "TBC" marks a match whose prediction is not available, so
                // only a dialog is shown.
                if(matchRow.winner == "TBC")
                {
                    val builder = AlertDialog.Builder(this@ScheduleActivity)

                    builder.setCancelable(false)
                    builder.setTitle("")
                    builder.setMessage("Prediction of this match is not available.")
                    builder.setPositiveButton("Ok", null)


                    builder.create().show()
                }
                else
                {

                    // A tap counter kept in preferences, so it persists across launches; it is
                    // raised before the ad decision is made.
                    val count =prefs.getInt("Result_Count",0)
                    val newCount = count + 1
                    prefs.edit().putInt("Result_Count",newCount).apply()

                    val name1 = myMatch.teamA
                    val name2 = myMatch.teamB
                    val intent = Intent(this@ScheduleActivity.baseContext, MatchActivity::class.java)
                    // The match is joined with '~' in the order date, teamA, teamB, venue,
                    // matchNumber, winner; only the ad path uses this string.
                    val data = "${myMatch.date+"~"}${name1 + "~"}${name2 + "~"}${myMatch.venue + "~"}${myMatch.matchNumber + "~"}${myMatch.winner}"

                    // The ad path runs only once the threshold is reached and AdManager already
                    // holds an interstitial; otherwise the match goes to MatchActivity as separate
                    // extras.
                    if(newCount >= resultThreshold && AdManager.interstitialAd != null)
                    {
                        val matchActivity = MatchActivity()
                        AdManager.showAdWithData(activity!!,matchActivity,true,data)
                    }
                    else
                    {
                        intent.putExtra("date",myMatch.date)
                        intent.putExtra("team1", name1)
                        intent.putExtra("team2", name2)
                        intent.putExtra("venue", myMatch.venue)
                        intent.putExtra("match_no", myMatch.matchNumber)
                        intent.putExtra("winner", myMatch.winner)
                        startActivity(intent)
                    }
                }
            })

            return row
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.schedule_activity)

        // Any exception escaping setup, including one from list building, lands in the catch
        // below: a toast is shown and the list gets no adapter.
        try {
            activity = this

            MobileAds.initialize(this, EmptyInitListener)
            val mAdView = findViewById<AdView>(R.id.ad)

            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)

            // The toolbar, status bar colour and back navigation are set only on Lollipop and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
                findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener(View.OnClickListener { finish() })

            }


            prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
            scheduleText = prefs.getString("SCHEDULE", "").toString()


            MobileAds.initialize(this@ScheduleActivity)


            mAdView.setAdListener(object : com.google.android.gms.ads.AdListener() {
                public override fun onAdLoaded() {
                    // Makes the banner view visible once an ad has loaded.
                    findViewById<View>(R.id.ad).setVisibility(View.VISIBLE)
                }
            })

            scoreList = findViewById(R.id.listScores)
            matches = ArrayList<Match>()
            var scheduleInputStream: InputStream? = null

            // An empty stored schedule means no downloaded copy exists, so the bundled raw
            // resource is parsed instead.
            if (scheduleText == "") {
                scheduleInputStream = getResources().openRawResource(R.raw.schedule)
            } else {
                try {
                    scheduleInputStream = ByteArrayInputStream(scheduleText.toByteArray(Charsets.UTF_8))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            val bufferedReader = BufferedReader(InputStreamReader(scheduleInputStream))

            var line: String? = null
            try {
                line = bufferedReader.readLine()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            while (line != null) {
                try {
                    if (line != "") {
                        // A line marked with '@' sets the header for the entries that follow
                        if(line.contains("\ufeff@") || line.contains("@")) {
                            header = line.replace("\ufeff@", "")
                            header = header.replace("@", "")
                            line = bufferedReader.readLine()
                        }

                        // Fields are split on '*'. For example, "D * A * B * W * 5 * V" gives date
                        // D, teams A and B, winner W, match 5 and venue V. A line with fewer than
                        // six fields throws an index error, which the catch turns into a skipped
                        // line.
                        val fields = line!!.split("\\*".toRegex()).toTypedArray()

                        val date = fields[0].trim { it <= ' ' }
                        val name1 = fields[1].trim { it <= ' ' }
                        val name2 = fields[2].trim { it <= ' ' }
                        val winner = fields[3].trim { it <= ' ' }
                        val matchNumber = fields[4].trim { it <= ' ' }
                        val venue = fields[5].trim { it <= ' ' }

                        matches.add(Match(matchNumber, date, name1, name2, venue, header.trim { it <= ' ' }, winner))
                    }

                } catch (ex: Exception) {
                    // Builds a string and discards it, so malformed lines are dropped silently.
                    ex.toString()
                }

                try {
                    line = bufferedReader.readLine()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            bufferedReader.close()

            scoreList.adapter = ScheduleAdapter(this@ScheduleActivity, R.layout.schedule_list_prototype, matches)

        } catch (ex: Exception) {
            Toast.makeText(applicationContext, "Error occurred , restart your application ", Toast.LENGTH_LONG).show()
        }


    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()



        // Runs on every resume; the click handler only takes the ad path when
        // AdManager.interstitialAd is non-null.
        AdManager.loadAd(applicationContext)
    }

    /**
     * A callback that does nothing, passed to the first MobileAds.initialize call in onCreate.
     */
    object EmptyInitListener : OnInitializationCompleteListener {
        public override fun onInitializationComplete(status: InitializationStatus?) {}
    }
}
