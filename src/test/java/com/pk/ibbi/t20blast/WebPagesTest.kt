/*
 * Robolectric tests for three web screens: each must show an action bar and load its own URL into
 * the webview with JavaScript on, and its spinner must stay visible until the page finishes. One
 * shared helper builds the activity, checks the starting state, then fires onPageFinished through
 * the shadow.
 */
package com.pk.ibbi.t20blast

import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private fun loadsWithJavaScriptAndHidesSpinnerWhenFinished(screen: Class<out AppCompatActivity>, url: String) {
        // setup() takes the activity through create, start and resume, so the views exist and the
        // load has started before any check.
        val activity = Robolectric.buildActivity(screen).setup().get()
        assertNotNull(activity.supportActionBar)
        val web = activity.findViewById<WebView>(R.id.webview)
        // lastLoadedUrl is the URL most recently passed to loadUrl.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        val spinner = activity.findViewById<View>(R.id.progress_circular)
        assertEquals(View.VISIBLE, spinner.visibility)

        // Calls the client the activity installed, just as a finished page would.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun pointsTable() = loadsWithJavaScriptAndHidesSpinnerWhenFinished(PointsTableActivity::class.java, "https://points.example/cpl_points.html")

    @Test
    fun liveScore() = loadsWithJavaScriptAndHidesSpinnerWhenFinished(LiveScoreActivity::class.java, "http://scores.example/cpl_live_score.html")

    @Test
    fun news() = loadsWithJavaScriptAndHidesSpinnerWhenFinished(NewsActivity::class.java, "https://news-host.example/cpl_news.html")
}
