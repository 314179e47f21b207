package com.pk.ibbi.t20blast

import android.app.Activity
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun launcherIntentStartsSplashWithItsImages() {
        val context = RuntimeEnvironment.getApplication()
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
}
