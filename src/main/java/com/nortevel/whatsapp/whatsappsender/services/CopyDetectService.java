/*
 * Does one short job for each start request. It reads the saved NOT_SWITCH value and either posts
 * notification 1234 or cancels it, then asks to stop. SettingsActivity calls start after saving
 * the switch, so the service always acts on the value just written.
 */
package com.nortevel.whatsapp.whatsappsender.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.notification.NotificationHelper;
import app.notification.PrefsStore;

/**
 * Posts the quick chat notification when NOT_SWITCH is on and removes it when off, then stops.
 */
public class CopyDetectService extends Service {
    /**
     * startService only queues the request; the work happens later, in onStartCommand.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, CopyDetectService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preference is read again on every start. Cancelling by id 1234 works only while
        // showNotification keeps posting under that same id, as NotificationTest checks.
        if (PrefsStore.Companion.getInstance().isNotificationEnabled(this)) {
            NotificationHelper.INSTANCE.showNotification(this);
        } else {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1234);
        }
        // stopSelf(startId) stops the service only if no newer start has arrived; a later request
        // keeps it running until that request's own stopSelf.
        stopSelf(startId);
        // If the process is killed after this returns, the system does not recreate the service
        // until another start call is made.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started: null tells the system that no binding interface is
        // offered.
        return null;
    }
}
