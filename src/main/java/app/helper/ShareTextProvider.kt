/*
 * Builds the text for sharing the app. It fills the share_text format with the app's name and a
 * Play Store web link that ends with this package's name, for example "...?id=" followed by
 * context.packageName.
 */
package app.helper

import android.content.Context
import com.nortevel.whatsappsender.R

object ShareTextProvider {
    /**
     * The store link is built as MainActivity's updateApp builds it.
     */
    fun getShareText(context: Context): String = context.getString(
        R.string.share_text,
        context.getString(R.string.app_name),
        "https://play.google.com/store/apps/details?id=" + context.packageName
    )
}
