/*
 * Shows the saved notification setting in one switch. On every toggle it first saves the new value
 * and then starts CopyDetectService, which reads that value back to post or cancel the
 * notification. If the save came after the start, the service could act on the old value.
 */
package com.nortevel.whatsapp.whatsappsender.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.nortevel.whatsapp.whatsappsender.services.CopyDetectService;
import com.nortevel.whatsappsender.R;

import app.notification.PrefsStore;
import app.startup.AppStartup;

/**
 * One switch for the quick chat notification; CopyDetectService posts or removes it.
 */
public class SettingsActivity extends AppStartup {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SwitchCompat notificationSwitch = findViewById(R.id.notSwitch);
        // The saved value is loaded before the listener is attached. Setting it therefore neither
        // saves it again nor starts the service on every creation.
        notificationSwitch.setChecked(PrefsStore.Companion.getInstance().isNotificationEnabled(this));
        notificationSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            PrefsStore.Companion.getInstance().setNotificationEnabled(this, isChecked);
            // The service is started on both on and off; when off, it cancels the notification.
            CopyDetectService.start(this);
        });
    }
}
