package com.pk.ibbi.t20blast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app in its host (an example run, not a test): the launcher activity runs with the feed
 * stand-in until it hands over, then the screen it started opens. Each screen's texts are printed.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        feeds().use {
            val context = RuntimeEnvironment.getApplication()
            // The launcher intent decides the first screen, as it would on a device.
            val splash = open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            idleUntil { splash.isFinishing }
            // Robolectric does not start the next activity by itself, so the intent the splash
            // started is built and opened here.
            open(shadowOf(splash).nextStartedActivity)
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Only visible text views are printed.
        println("== ${type.simpleName} shows ${texts(activity.window.decorView)}")
        return activity
    }
}
