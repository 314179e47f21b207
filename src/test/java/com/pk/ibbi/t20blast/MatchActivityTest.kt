/*
 * Drives MatchActivity with a fixed intent of match extras. It checks the header texts, the team
 * logos and the background music. It also checks that the prediction alternates between both teams
 * before settling on the winner, with its flag and a clap sound. Two other tests cover the reset
 * of a stored Result_Count and cleanup on destroy. MediaPlayer runs as Robolectric's shadow, so
 * each raw sound is registered before the activity starts.
 */
package com.pk.ibbi.t20blast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {
    @Before
    fun sounds() {
        // ShadowMediaPlayer can only prepare a data source it has media info for. Each raw sound
        // gets a 1000 ms duration and no preparation delay, keyed by its android.resource URI.
        for (sound in intArrayOf(R.raw.music, R.raw.clap)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pk.ibbi.t20blast/$sound"), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
    }

    private fun match(): ActivityController<MatchActivity> {
        // team2 carries surrounding spaces, and the txtTeam2 assert expects it trimmed.
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchActivity::class.java).putExtra("date", "Aug 20, 2026")
            .putExtra("team1", "Barbados Tridents").putExtra("team2", " Jamaica Tallawahs ").putExtra("venue", "Bridgetown")
            .putExtra("match_no", "1").putExtra("winner", "Jamaica Tallawahs")
        return Robolectric.buildActivity(MatchActivity::class.java, intent).setup()
    }

    @Test
    fun predictionAlternatesThenSettlesOnTheWinnerWithItsFlagAndSounds() {
        // A stored count of 2 is reset to 0 when the activity starts. countBelowTwoIsKept shows
        // that a 1 is left as it is.
        prefs().edit().putInt("Result_Count", 2).commit()
        val match = match().get()
        assertEquals(0, prefs().getInt("Result_Count", -1))
        assertEquals(listOf("Bridgetown", "Aug 20, 2026", "Barbados Tridents", "Jamaica Tallawahs"),
            listOf(R.id.header1, R.id.header2, R.id.txtTeam1, R.id.txtTeam2).map { match.findViewById<TextView>(it).text.toString() })
        for (logo in intArrayOf(R.id.team1Image, R.id.team2Image)) assertNotNull(match.findViewById<ImageView>(logo).drawable)
        assertEquals(R.raw.music, shadowOf(match.mp).sourceResId)
        assertTrue(match.mp.isPlaying)

        val prediction = match.findViewById<TextView>(R.id.txtPred1)
        val shown = mutableListOf<String>()
        // Records each distinct prediction text until the player's source switches to the clap
        // sound, which is when the winner is shown.
        idleUntil {
            if (shown.lastOrNull() != prediction.text.toString()) shown.add(prediction.text.toString())
            shadowOf(match.mp).sourceResId == R.raw.clap
        }
        val names = shown.filter { it.isNotEmpty() }
        // At least three non-empty texts, covering both teams, shows the prediction alternated
        // before it settled.
        assertTrue(names.size >= 3)
        assertEquals(setOf("Barbados Tridents", "Jamaica Tallawahs"), names.toSet())
        assertEquals("Jamaica Tallawahs", prediction.text.toString())
        assertEquals(View.VISIBLE, match.findViewById<ImageView>(R.id.imgWinnerFlag).visibility)
        assertNotNull(match.findViewById<ImageView>(R.id.imgWinnerFlag).drawable)
        assertTrue(match.mp.isPlaying)
    }

    @Test
    fun countBelowTwoIsKept() {
        prefs().edit().putInt("Result_Count", 1).commit()
        match()
        assertEquals(1, prefs().getInt("Result_Count", -1))
    }

    @Test
    fun closingBeforeTheRevealStopsThePredictionAndReleasesTheSound() {
        val controller = match()
        val sound = shadowOf(controller.get().mp)
        // Destroying the activity must release the player, leaving its shadow in the END state.
        controller.destroy()
        assertEquals(ShadowMediaPlayer.State.END, sound.state)

        val prediction = controller.get().findViewById<TextView>(R.id.txtPred1)
        // The text seen after 50 ms must be unchanged after another 600 ms of sleeping and idling.
        // So no alternation keeps updating it once the activity is destroyed.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = prediction.text.toString()
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, prediction.text.toString())
    }
}
