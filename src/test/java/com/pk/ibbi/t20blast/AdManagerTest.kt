/*
 * Tests AdManager's interstitial flow under Robolectric. An ad is loaded into the shared
 * AdManager.interstitialAd, and a show call queues a target screen with its data. That screen
 * starts once the ad is shown, or once it fails to show. AdManager keeps its state statically, so
 * each test loads or clears the ad itself before acting. Idling the main looper lets the load
 * callback and the ad's display run.
 */
package com.pk.ibbi.t20blast

import android.os.Looper
import app.ads.AdManager
import app.ads.FullscreenAdCallback
import app.ads.InterstitialLoadCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idling the main looper lets the asynchronous load callback store the ad. The assert stops a
     * test here if loading never completed.
     */
    private fun loadAd() {
        AdManager.loadAd(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(AdManager.interstitialAd)
    }

    @Test
    fun loadedAdIsShownOnceThenStartsTheQueuedScreenWithTheMatchData() {
        val current = Robolectric.buildActivity(MainActivity::class.java).get()
        loadAd()
        // The data string is split on "~" into six extras. They are set in the order date, team1,
        // team2, venue, match_no, winner, as the asserts below check.
        AdManager.showAdWithData(current, MatchActivity(), true, "Aug 1~Alpha~Beta~Kingston~7~Beta")
        shadowOf(Looper.getMainLooper()).idle()

        // Showing the ad uses up the stored one, so it is null afterwards.
        assertNull(AdManager.interstitialAd)
        // The start is read from the application's shadow because it happens after the ad, not
        // from the current activity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MatchActivity::class.java.name, started.component!!.className)
        assertEquals(listOf("Aug 1", "Alpha", "Beta", "Kingston", "7", "Beta"),
            listOf("date", "team1", "team2", "venue", "match_no", "winner").map { started.getStringExtra(it) })
    }

    @Test
    fun dataWithoutTildeIsSentAsTheName() {
        loadAd()
        // With no "~" in the data, the whole string becomes the "name" extra and no match extras
        // are set.
        AdManager.showAdWithData(Robolectric.buildActivity(MainActivity::class.java).get(), PlayerActivity(), true, "Alpha")
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals("Alpha", started.getStringExtra("name"))
        assertFalse(started.hasExtra("team1"))
    }

    @Test
    fun adThatFailsToShowStillStartsTheQueuedScreen() {
        // With no ad stored, the failure callback is then invoked directly, through a fresh load
        // callback, and the queued screen still starts with its name.
        AdManager.interstitialAd = null
        AdManager.showAdWithData(Robolectric.buildActivity(MainActivity::class.java).get(), PlayerActivity(), true, "Alpha")
        FullscreenAdCallback(InterstitialLoadCallback(app)).onAdFailedToShowFullScreenContent(AdError("Ad failed to show."))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals("Alpha", started.getStringExtra("name"))
    }

    @Test
    fun failedLoadClearsTheStoredAdAndShowingNothingStartsNothing() {
        loadAd()
        // A load failure reported through the callback clears the stored ad.
        InterstitialLoadCallback(app).onAdFailedToLoad(LoadAdError("No fill."))
        assertNull(AdManager.interstitialAd)

        // With no ad stored, showAd starts nothing even after the looper runs.
        AdManager.showAd(Robolectric.buildActivity(MainActivity::class.java).get(), TeamActivity(), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
