/*
 * Reads the current clipboard text through the system ClipboardManager, which is looked up again
 * on every call.
 */
package app.notification

import android.content.ClipboardManager
import android.content.Context

object ClipboardReader {
    /**
     * The text of the primary clip's first item, or null when the clipboard holds nothing.
     */
    fun getText(context: Context): CharSequence? {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // A clip with no items gives null. The first item's text can also be null when that item
        // holds only a URI or an Intent, so callers must accept null in either case.
        return if (clip != null && clip.itemCount > 0) clip.getItemAt(0).text else null
    }
}
