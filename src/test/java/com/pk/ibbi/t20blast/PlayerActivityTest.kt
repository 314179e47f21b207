/*
 * Checks the path from the team list to one team's players, using a cached TEAMS value. Each line
 * of that value has the form "team*player,player,...". A tap on a TeamActivity row starts
 * PlayerActivity with the team as the "name" extra, either directly or after an interstitial.
 * PlayerActivity puts that name in its toolbar and lists the team's players, or lists none for a
 * team not in the cache.
 */
package com.pk.ibbi.t20blast

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @Before
    fun cachedTeams() {
        // Three teams with 2, 3 and 1 players. Caching them lets TeamActivity list them without a
        // download.
        prefs().edit().putString("TEAMS", "Alpha*A1,A2\nBeta*B1,B2,B3\nGamma*C1\n").commit()
    }

    private fun tapRow(teams: TeamActivity, position: Int) {
        val list = teams.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView binds rows only after layout, so the looper runs until the holder for the
        // position exists.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tappedTeamOpensItsPlayersWithTheTeamAsTitle() {
        val teams = Robolectric.buildActivity(TeamActivity::class.java).setup().get()
        // With no ad, the tap starts PlayerActivity directly from the team list.
        AdManager.interstitialAd = null
        tapRow(teams, 1)
        val started = shadowOf(teams).nextStartedActivity
        assertEquals("Beta", started.getStringExtra("name"))

        // PlayerActivity is built from the recorded intent, so it gets the same extras.
        val players = Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
        assertEquals("Beta", players.findViewById<Toolbar>(R.id.my_toolbar).title)
        val list = players.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        // Each player row shows one text, and flatMap joins the three rows in order.
        assertEquals(listOf("B1", "B2", "B3"), (0..2).flatMap { texts(list.findViewHolderForAdapterPosition(it)!!.itemView) })
    }

    @Test
    fun withAnAdLoadedOddRowsGoThroughTheAdAndEvenRowsDoNot() {
        val teams = Robolectric.buildActivity(TeamActivity::class.java).setup().get()
        // Idling lets the ad load started by TeamActivity finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(AdManager.interstitialAd)

        // Even row 2 starts at once and leaves the ad unused.
        tapRow(teams, 2)
        assertEquals("Gamma", shadowOf(teams).nextStartedActivity.getStringExtra("name"))
        assertNotNull(AdManager.interstitialAd)

        // Odd row 1 goes through the ad. Nothing starts from the team list until the looper runs,
        // and then the start is recorded on the application.
        tapRow(teams, 1)
        assertNull(shadowOf(teams).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals("Beta", started.getStringExtra("name"))
    }

    @Test
    fun unknownTeamListsNoPlayers() {
        // "Delta" is not in the cached teams, so the adapter holds no rows.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("name", "Delta")
        val players = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        assertEquals(0, players.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
