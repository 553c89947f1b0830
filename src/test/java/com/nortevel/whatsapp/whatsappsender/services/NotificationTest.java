/*
 * Checks the quick chat notification end to end. The settings switch saves NOT_SWITCH and starts
 * CopyDetectService, which posts or cancels notification 1234. The notification's reply action,
 * sent with a typed number, makes StartWhatsAppBroadcast open the chat and post the notification
 * again. Robolectric only records service start requests, so runStartedService must follow each
 * start to run the service by hand.
 */
package com.nortevel.whatsapp.whatsappsender.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.nortevel.whatsapp.whatsappsender.ui.activity.MainActivity;
import com.nortevel.whatsapp.whatsappsender.ui.activity.SettingsActivity;
import com.nortevel.whatsappsender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notification.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both tests read and clear the posted notifications through the shadow of this manager.
     */
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Runs the service that the last CopyDetectService.start call asked for. */
    private void runStartedService() {
        // Takes the next recorded start request, so each start call needs its own run, in order.
        Intent started = shadowOf(app).getNextStartedService();
        // Delivers one start with startId 1, so the service's stopSelf call refers to this
        // request.
        Robolectric.buildService(CopyDetectService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void settingsSwitchPostsAndRemovesTheNotification() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        SwitchCompat notSwitch = settings.findViewById(R.id.notSwitch);
        // A fresh preference store has the notification off.
        assertFalse(notSwitch.isChecked());

        // performClick toggles the switch and fires the listener, which saves the value and starts
        // the service.
        notSwitch.performClick();
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("NOT_SWITCH", false));
        runStartedService();
        Notification notification = shadowOf(manager).getNotification(1234);
        assertNotNull(notification);
        // Both ongoing and no-clear must be set, so a swipe or a clear-all leaves the notification
        // in place.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
                notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
        assertEquals("default", notification.getChannelId());
        // The reply key must equal the key that StartWhatsAppBroadcast reads.
        assertEquals("key_text_reply", notification.actions[0].getRemoteInputs()[0].getResultKey());
        assertEquals(settings.getString(R.string.dismiss), notification.actions[1].title);
        // The dismiss action opens the settings screen, where the switch can be turned off.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(notification.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
        // Tapping the notification body opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A newly created SettingsActivity shows the saved on state.
        assertTrue(Robolectric.setupActivity(SettingsActivity.class).<SwitchCompat>findViewById(R.id.notSwitch).isChecked());

        // The second click turns the setting off, and its service run cancels notification 1234.
        notSwitch.performClick();
        assertFalse(PrefsStore.Companion.getInstance().isNotificationEnabled(app));
        runStartedService();
        assertNull(shadowOf(manager).getNotification(1234));
    }

    @Test
    public void quickReplyOpensTheChatAndPostsTheNotificationAgain() throws Exception {
        // Sets the preference directly, without going through SettingsActivity.
        PrefsStore.Companion.getInstance().setNotificationEnabled(app, true);
        CopyDetectService.start(app);
        runStartedService();
        Notification.Action reply = shadowOf(manager).getNotification(1234).actions[0];
        // Removing everything first means the later check proves that the broadcast posted the
        // notification again.
        manager.cancelAll();

        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", "9876543210");
        // Puts the typed number into the fill-in intent under the action's RemoteInput key, the
        // way the system does for a reply.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        // Sends the action's PendingIntent with the fill-in intent merged in, which queues the
        // broadcast.
        reply.actionIntent.send(app, 0, typed);
        // Delivery waits on the main looper; idling it runs onReceive.
        shadowOf(Looper.getMainLooper()).idle();

        // The reply's 10-digit number opens the chat with the 91 prefix.
        assertEquals("whatsapp://send?phone=919876543210", shadowOf(app).getNextStartedActivity().getDataString());
        assertNotNull(shadowOf(manager).getNotification(1234));
    }
}
