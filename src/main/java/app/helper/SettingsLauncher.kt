/*
 * Opens SettingsActivity with an explicit intent, started from whatever Context the caller passes,
 * carrying no flags or extras.
 */
package app.helper

import android.content.Context
import android.content.Intent
import com.nortevel.whatsapp.whatsappsender.ui.activity.SettingsActivity

object SettingsLauncher {
    fun openSettings(context: Context) {
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }
}
