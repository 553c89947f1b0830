/*
 * Reads the reply through androidx RemoteInput under "key_text_reply", which must match the result
 * key of the notification's reply action. Each number typed there becomes one chat start followed
 * by one fresh post of the notification.
 */
package com.nortevel.whatsapp.whatsappsender.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import app.notification.NotificationHelper;
import app.notification.WhatsAppSender;

/**
 * Receives the number typed in the notification's reply field, opens a chat with it and posts the
 * notification again so the field is ready for the next number.
 */
public class StartWhatsAppBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null when the intent carries no remote input results, for example a broadcast
        // that did not come from the reply field.
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        CharSequence number = results == null ? null : results.getCharSequence("key_text_reply");
        // Nothing happens without a reply text, so a stray broadcast neither opens a chat nor
        // reposts the notification.
        if (number != null) {
            // An empty message opens the chat with no text parameter. The number is normalised by
            // WhatsAppSender, so "9876543210" becomes phone=919876543210.
            WhatsAppSender.sendMessage(context, number.toString(), "");
            // Posting again restores notification 1234 even if it had been removed, as
            // NotificationTest confirms after calling cancelAll.
            NotificationHelper.INSTANCE.showNotification(context);
        }
    }
}
