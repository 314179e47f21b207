/*
 * Builds RemoteMessage objects with BundleParcelCreator from hand-written SafeParcel data. It
 * passes them to MyFirebaseMessagingService and inspects the notification it posts. The parcel
 * holds an int as field 7, the message bundle as field 2 and a string as field 9, so creation must
 * read field 2 and skip the others. Notification pushes show their title and body. Data-only
 * pushes are logged under the T20Blast tag and post a notification without title or text.
 */
package com.pk.ibbi.t20blast

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.firebase.messaging.RemoteMessage
import messaging.topics.BundleParcelCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    /** A message parcel as it arrives: an object header, [bundle] as field 2, and a field of another id. */
    private fun parcel(bundle: Bundle): Parcel {
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 7, 42)
        SafeParcelWriter.writeBundle(parcel, 2, bundle, false)
        SafeParcelWriter.writeString(parcel, 9, "skipped", false)
        // finishObjectHeader completes the header with the object's length. The position goes back
        // to 0 so reading starts at the header.
        SafeParcelWriter.finishObjectHeader(parcel, header)
        parcel.setDataPosition(0)
        return parcel
    }

    private fun receive(bundle: Bundle): Notification {
        val message = BundleParcelCreator().createFromParcel(parcel(bundle)) as RemoteMessage
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun pushWithTitleAndBodyPostsItOnTheChannel() {
        val notification = receive(Bundle().apply {
            // In Firebase's keys, "gcm.n.e" set to "1" marks a notification message. Its title and
            // body come from the "gcm.n.title" and "gcm.n.body" entries.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Match 1")
            putString("gcm.n.body", "Toss won")
        })
        // The notification must be posted on the T20Blast channel.
        assertEquals("T20Blast", notification.channelId)
        assertEquals("Match 1", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Toss won", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun dataOnlyPushLogsTheMessageAndPostsNoText() {
        // With no "gcm.n." keys, the message carries data only.
        val notification = receive(Bundle().apply { putString("message", "Rain delay") })
        assertTrue(ShadowLog.getLogsForTag("T20Blast").any { it.msg == "Rain delay" })
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT))
    }

    @Test
    fun parcelGivesTheBundleOfFieldTwoAndArraysOfMessages() {
        val message = BundleParcelCreator().createFromParcel(parcel(Bundle().apply { putString("message", "Hi") })) as RemoteMessage
        assertEquals(mapOf("message" to "Hi"), message.data)
        // newArray must return a RemoteMessage-typed array of the requested length.
        val array = BundleParcelCreator().newArray(2)
        assertEquals(RemoteMessage::class.java, array.javaClass.componentType)
        assertEquals(2, array.size)
    }
}
