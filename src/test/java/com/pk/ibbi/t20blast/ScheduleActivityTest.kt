/*
 * Checks ScheduleActivity's match list and what a tap on a row does. The list comes from the
 * bundled schedule, or from a stored SCHEDULE value when there is one. Rows are built by calling
 * the adapter's getView for each position. In a stored schedule, an "@" line names the group for
 * the match lines after it. A tap on a match with a winner adds one to Result_Count and opens
 * MatchActivity. The second such tap, at count 2, goes through the interstitial.
 */
package com.pk.ibbi.t20blast

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.ads.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {
    private val extras = listOf("date", "team1", "team2", "venue", "match_no", "winner")

    /**
     * A null convertView makes getView build a fresh row for each position, with no need to lay
     * out the ListView.
     */
    private fun rows(schedule: ScheduleActivity): List<View> {
        val list = schedule.findViewById<ListView>(R.id.listScores)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    @Test
    fun bundledScheduleShowsEachMatchWithItsGroupVenueAndLogos() {
        val rows = rows(Robolectric.buildActivity(ScheduleActivity::class.java).setup().get())

        // The bundled schedule has three matches, and the third is in Group B.
        assertEquals(3, rows.size)
        assertEquals(listOf("Match 1", "Group A", "Aug 20, 2026", "Barbados Tridents", "Jamaica Tallawahs", "Venue : Bridgetown"), texts(rows[0]))
        assertEquals(listOf("Match 3", "Group B"), texts(rows[2]).take(2))
        for (logo in intArrayOf(R.id.teamAImg, R.id.teamBImage)) assertNotNull(rows[0].findViewById<ImageView>(logo).drawable)
    }

    @Test
    fun storedScheduleShowsInsteadAndShortLinesAreSkipped() {
        // Stored fields are date*team1*team2*winner*match number*venue. For example, the "Sep 1"
        // line shows as "Match 9", "Final", the date, both teams and "Venue : Gros Islet". The
        // three-field "Sep 2" line is dropped.
        prefs().edit().putString("SCHEDULE", "@Final\nSep 1*St Lucia Zouks*Jamaica Tallawahs*St Lucia Zouks*9*Gros Islet\nSep 2*St Lucia Zouks*Jamaica Tallawahs\nSep 3*Barbados Tridents*Guyana Amazon Warriors*TBC*10*Tarouba\n").commit()
        val rows = rows(Robolectric.buildActivity(ScheduleActivity::class.java).setup().get())

        assertEquals(listOf("Match 9", "Final", "Sep 1", "St Lucia Zouks", "Jamaica Tallawahs", "Venue : Gros Islet"), texts(rows[0]))
        assertEquals(listOf("Match 10", "Final", "Sep 3", "Barbados Tridents", "Guyana Amazon Warriors", "Venue : Tarouba"), texts(rows[1]))
        assertEquals(2, rows.size)
    }

    @Test
    fun tappingAnUndecidedMatchShowsTheDialogAndOpensNothing() {
        val schedule = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        // The second bundled match has no winner. Tapping it shows the dialog, starts nothing and
        // leaves the count at 0.
        rows(schedule)[1].performClick()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Prediction of this match is not available.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(schedule).nextStartedActivity)
        assertEquals(0, prefs().getInt("Result_Count", 0))
    }

    @Test
    fun tappingADecidedMatchCountsItAndOpensThePredictionThroughTheAdAtTheThreshold() {
        val schedule = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        // The activity's interstitial is already loaded right after setup.
        assertNotNull(AdManager.interstitialAd)
        // Expected extras in the order of the extras list, with the first team as winner.
        val expected = listOf("Aug 20, 2026", "Barbados Tridents", "Jamaica Tallawahs", "Bridgetown", "1", "Barbados Tridents")

        // The first tap raises the count to 1 and starts MatchActivity directly from the schedule.
        rows(schedule)[0].performClick()
        assertEquals(1, prefs().getInt("Result_Count", 0))
        val direct = shadowOf(schedule).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, direct.component!!.className)
        assertEquals(expected, extras.map { direct.getStringExtra(it) })

        // The second tap raises the count to 2. The start then waits for the ad and appears on the
        // application after idling.
        rows(schedule)[0].performClick()
        assertEquals(2, prefs().getInt("Result_Count", 0))
        assertNull(shadowOf(schedule).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val afterAd = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, afterAd.component!!.className)
        assertEquals(expected, extras.map { afterAd.getStringExtra(it) })
    }
}
