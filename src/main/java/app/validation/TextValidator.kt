/*
 * Validates a number using Android's Patterns.PHONE. Because matches() is used, the whole text has
 * to fit the pattern; a number embedded in other words does not count.
 */
package app.validation

import android.util.Patterns

object TextValidator {
    /**
     * True only when the whole text is a phone number by the platform's rule, e.g. "+1 555 0100";
     * null and a bare country code such as "91" are not.
     */
    fun isValidNumber(text: CharSequence?): Boolean = text != null && Patterns.PHONE.matcher(text).matches()
}
