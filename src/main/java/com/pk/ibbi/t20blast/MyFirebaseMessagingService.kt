/*
 * Turns each incoming push message into a system notification. The data field "message" is only
 * logged, while the title and body come from the message's notification part. On Android O and
 * later, a high-importance channel is registered before posting, because notifications there
 * require a channel. New registration tokens are logged but not stored.
 */
package com.pk.ibbi.t20blast

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private lateinit var notificationManager: NotificationManager
    private val TAG = "T20Blast"
    private val channelId = "T20Blast"
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // getData() returns a map, so a data payload without "message" yields null and nothing is
        // logged.
        val message = remoteMessage.getData()["message"]
        message?.let {
            Log.i(TAG,it);
        }
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This runs on every message. Registering a channel whose id already exists does not
        // create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(channelId, TAG, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = TAG
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // A random id from 0 to 59999 keeps successive notifications from replacing each other,
        // unless two ids happen to match.
        val notificationId = Random().nextInt(60000)
        // Title and body are both null for a data-only message, so that notification shows no
        // title or text.
        val title = remoteMessage.getNotification()?.title
        val body = remoteMessage.getNotification()?.body
        // The builder targets channelId, the same id registered above.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setVibrate(
                longArrayOf(
                    1000,
                    1000,
                    1000,
                    1000,
                    1000
                )
            )
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }



    /**
     * The token is neither saved nor sent anywhere.
     */
    override fun onNewToken(token: String) {
        Log.i(TAG, "New token received")
    }
}
