/*
 * Checks StatsActivity's list in two cases. With no cache, it downloads the stats feed, stores it
 * under STATS and hides the progress bar. With a cached value, it shows that value at once. Each
 * "title*value*name" line becomes one row of three texts.
 */
package com.pk.ibbi.t20blast

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatsActivityTest {
    @Test
    fun statsAreDownloadedCachedAndShownRowByRow() {
        feeds().use {
            val activity = Robolectric.buildActivity(StatsActivity::class.java).setup().get()
            // The download runs off the main thread, so the test polls until the progress bar is
            // gone.
            idleUntil { activity.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }
            assertEquals(File("stubs/feeds/t10_stats.txt").readText(), prefs().getString("STATS", null))

            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            assertEquals(3, list.adapter!!.itemCount)
            idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            assertEquals(listOf("Most Runs", "412", "Dan Evans"), texts(list.findViewHolderForAdapterPosition(0)!!.itemView))
        }
    }

    @Test
    fun cachedStatsAreShownWithoutDownload() {
        prefs().edit().putString("STATS", "Most Sixes*30*Sam Todd\n").commit()
        val activity = Robolectric.buildActivity(StatsActivity::class.java).setup().get()

        // With cached stats, the progress bar is already hidden right after setup.
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Most Sixes", "30", "Sam Todd"), texts(list.findViewHolderForAdapterPosition(0)!!.itemView))
    }
}
