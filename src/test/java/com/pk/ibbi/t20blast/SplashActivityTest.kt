/*
 * Checks that the launcher intent resolves to SplashActivity with its three images shown. The
 * splash blanks the cached SCHEDULE, TEAMS and STATS values. It then downloads the schedule
 * through the feed server set as the http proxy, stores it and opens MainActivity. If the feed
 * cannot be read, or breaks off, SCHEDULE stays blank and the home screen still opens.
 */
package com.pk.ibbi.t20blast

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun launcherIntentStartsSplashWithItsImages() {
        val context = RuntimeEnvironment.getApplication()
        // The activity class is loaded from the launch intent's component, so the test checks
        // which activity the launcher starts instead of assuming it.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()

        assertEquals(SplashActivity::class.java, activity.javaClass)
        for (id in intArrayOf(R.id.ballImage, R.id.batlImage, R.id.Banner)) {
            val image = activity.findViewById<ImageView>(id)
            assertEquals(View.VISIBLE, image.visibility)
            assertNotNull(image.drawable)
        }
    }

    @Test
    fun splashBlanksCacheThenStoresDownloadedScheduleAndOpensHome() {
        prefs().edit().putString("SCHEDULE", "old").putString("TEAMS", "old").putString("STATS", "old").commit()
        feeds().use {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Right after setup, all three keys hold empty strings rather than the old values.
            assertEquals(listOf("", "", ""), listOf("SCHEDULE", "TEAMS", "STATS").map { prefs().getString(it, null) })
            // The looper clock jumps 3000 ms at once. Polling then lets the download thread work
            // until the splash finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
            idleUntil { splash.isFinishing }

            // The stored schedule must match the served file exactly.
            assertEquals(File("stubs/feeds/cpl_schedule.txt").readText(), prefs().getString("SCHEDULE", null))
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun downloadThatCannotOpenOrBreaksOffStoresNoScheduleAndStillOpensHome() {
        // One server serves an empty temporary folder, so the request fails, and the other breaks
        // off after a group line. Each is a lambda so it is created inside its own use block.
        for (server in listOf({ feeds(Files.createTempDirectory("no-feeds")) }, { brokenFeed("@Group A\n") })) {
            server().use {
                val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
                idleUntil { splash.isFinishing }

                // The partial "@Group A" text must not be stored.
                assertEquals("", prefs().getString("SCHEDULE", null))
                assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            }
        }
    }
}
