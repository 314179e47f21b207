/*
 * Checks that each home-screen card starts its own screen. This holds both with no interstitial
 * and, once one is loaded, only after the ad has run. The cards map pairs card view ids with
 * target activity classes, and both tests walk it in order. AdManager's state is static and
 * outlives a test, so adData is reset before each one.
 */
package com.pk.ibbi.t20blast

import android.os.Looper
import androidx.cardview.widget.CardView
import app.ads.AdManager
import app.data.ViewIds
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
class MainActivityTest {
    private val cards = mapOf(ViewIds.home_teams to TeamActivity::class.java, ViewIds.home_schedule to ScheduleActivity::class.java,
        ViewIds.home_points to PointsTableActivity::class.java, ViewIds.home_score to LiveScoreActivity::class.java,
        ViewIds.home_news to NewsActivity::class.java)

    @Before
    fun noAdData() {
        // adData is static on AdManager, so a value left by another test is cleared first.
        AdManager.adData = ""
    }

    @Test
    fun eachCardOpensItsScreen() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((card, screen) in cards) {
            // Clearing the ad each round makes the click start the screen at once from the home
            // activity.
            AdManager.interstitialAd = null
            home.findViewById<CardView>(card).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun withAnInterstitialLoadedEachCardOpensItsScreenAfterTheAd() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        for ((card, screen) in cards) {
            // Coming back to the home screen loads an interstitial.
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(AdManager.interstitialAd)
            home.findViewById<CardView>(card).performClick()
            // With an ad loaded, the click starts nothing yet. The start comes only after idling
            // and is recorded on the application rather than on the home activity.
            assertNull(shadowOf(home).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        }
    }

}
