/*
 * Stores the Application in AppContext during onCreate. This runs before any activity, service or
 * receiver of the process is created, so those components can read AppContext.context.
 */
package com.nortevel.whatsapp.whatsappsender

import android.app.Application
import app.context.AppContext

class WhatsAppSenderApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
    }
}
