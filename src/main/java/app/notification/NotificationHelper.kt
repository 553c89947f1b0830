/*
 * Builds and posts the app's persistent notification. It sits on the "default" channel and has an
 * inline text-reply action, sent as a broadcast to StartWhatsAppBroadcast, plus a second action
 * that opens SettingsActivity; tapping the body opens MainActivity. On API 26+, createChannel must
 * run before posting, since the notification names that channel. showNotification builds the
 * notification, marks it ongoing and non-clearable, and posts it under a fixed id.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.nortevel.whatsapp.whatsappsender.services.StartWhatsAppBroadcast
import com.nortevel.whatsapp.whatsappsender.ui.activity.MainActivity
import com.nortevel.whatsapp.whatsappsender.ui.activity.SettingsActivity
import com.nortevel.whatsappsender.R

object NotificationHelper {
    /**
     * From API 31 every PendingIntent must declare mutability, so FLAG_MUTABLE or FLAG_IMMUTABLE
     * is added. FLAG_IMMUTABLE exists from API 23, so between 23 and 30 only the immutable case
     * adds it. Older levels get only FLAG_UPDATE_CURRENT, which makes a repeat request replace the
     * extras of an existing matching intent.
     */
    private fun getPendingIntentFlags(mutable: Boolean): Int = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (mutable)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE // mutable
            else
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // immutable
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            if (mutable)
                PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE // immutable
        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun buildMainIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            getPendingIntentFlags(false)
        )
    }

    /**
     * Mutable because the system writes the typed reply text into this intent before delivering
     * the broadcast; an immutable one would arrive without the reply.
     */
    private fun buildBroadcastIntent(context: Context): PendingIntent {
        val intent = Intent(context, StartWhatsAppBroadcast::class.java)

        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            getPendingIntentFlags(true)
        )
    }

    private fun buildSettingsIntent(context: Context): PendingIntent {
        val intent = Intent(context, SettingsActivity::class.java)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            getPendingIntentFlags(false)
        )
    }

    fun buildNotification(context: Context): Notification {
        val replyLabel = context.resources.getString(R.string.add_number)

        // The reply text is stored under this key, so code reading the results from the delivered
        // intent must use the same string.
        val remoteInput: RemoteInput =
            RemoteInput.Builder("key_text_reply").setLabel(replyLabel).build()

        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_whatsapp_status,
            context.getString(R.string.add_number),
            buildBroadcastIntent(context)
        ).addRemoteInput(remoteInput).build()

        val dismissAction = NotificationCompat.Action.Builder(
            R.drawable.ic_whatsapp_status,
            context.getString(R.string.dismiss),
            buildSettingsIntent(context)
        ).build()

        // The channel id must match the one created in createChannel. Priority only affects
        // devices below API 26, which have no channels, and auto-cancel off keeps the entry after
        // its body is tapped.
        val builder =
            NotificationCompat.Builder(context, "default")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("WhatsApp directly by pasting number here ⬇")
                .addAction(replyAction)
                .addAction(dismissAction)
                .setContentIntent(buildMainIntent(context))
                .setAutoCancel(false)
                .setContentText("")
        return builder.build()
    }

    fun createChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.resources.getString(R.string.channel_name)
            val description = context.resources.getString(R.string.channel_description)

            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("default", name, importance)
            channel.description = description
            // Register the channel with the system
            val notificationManager = context.getSystemService(
                NotificationManager::class.java
            )
            // Registering an id that already exists does not change its importance, so calling
            // this on every launch is harmless.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    fun showNotification(context: Context) {

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = buildNotification(context)
        // Setting these flags on the built object means the entry cannot be swiped away or removed
        // by clear-all. The fixed id 1234 makes each call replace the previous notification
        // instead of adding another.
        notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
        manager.notify(1234, notification)
    }
}
