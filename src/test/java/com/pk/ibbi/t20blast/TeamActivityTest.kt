/*
 * Checks TeamActivity's team list, taken from the teams feed, which is then stored under TEAMS, or
 * from a cached value. Each non-empty line gives one team, named by the text before its "*". Flags
 * follow list position in the flags order, so blank lines must not shift them. A feed that breaks
 * off is neither stored nor listed.
 */
package com.pk.ibbi.t20blast

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.data.TeamAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TeamActivityTest {
    /**
     * Expected flag for each team by its position in the list.
     */
    private val flags = listOf(R.drawable.barbados_tridents, R.drawable.guyana_amazon_warriors, R.drawable.jamaica_tallawahs,
        R.drawable.st_kitts_and_nevis_patriots, R.drawable.st_lucia_zouks, R.drawable.trinbago_knight_riders)

    @Test
    fun teamsAreDownloadedCachedAndListedWithTheirFlags() {
        feeds().use {
            val activity = Robolectric.buildActivity(TeamActivity::class.java).setup().get()
            idleUntil { activity.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }
            val feed = File("stubs/feeds/cpl_teams.txt").readText()
            assertEquals(feed, prefs().getString("TEAMS", null))

            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            val teams = (list.adapter as TeamAdapter).teamList
            // Team names are the text before the first "*" of each non-empty feed line, in feed
            // order.
            assertEquals(feed.lines().filter { it.isNotEmpty() }.map { it.substringBefore("*") }, teams.map { it.name })
            assertEquals(flags, teams.map { it.flag })
            idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(listOf("Barbados Tridents"), texts(row))
            assertNotNull(row.findViewById<ImageView>(R.id.imageView).drawable)
        }
    }

    @Test
    fun feedThatBreaksOffIsNeitherCachedNorListed() {
        // The server breaks off after two lines. TEAMS then holds an empty string and the list
        // stays empty.
        brokenFeed("Alpha*A1\nBeta*B1\n").use {
            val activity = Robolectric.buildActivity(TeamActivity::class.java).setup().get()
            idleUntil { activity.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }
            assertEquals("", prefs().getString("TEAMS", null))
            assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        }
    }

    @Test
    fun cachedTeamsAreListedWithoutDownloadAndBlankLinesKeepTheFlagOrder() {
        // Empty and space-only lines are skipped, and Beta still gets the second flag.
        prefs().edit().putString("TEAMS", "Alpha*A1\n\n  \nBeta*B1,B2\n").commit()
        val activity = Robolectric.buildActivity(TeamActivity::class.java).setup().get()

        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
        val teams = (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as TeamAdapter).teamList
        assertEquals(listOf("Alpha", "Beta"), teams.map { it.name })
        assertEquals(flags.take(2), teams.map { it.flag })
    }
}
