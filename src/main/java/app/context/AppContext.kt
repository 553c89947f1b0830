/*
 * Holds one process-wide Context in a lateinit property, so reading it before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package app.context

import android.content.Context

/**
 * The application Context, set once by WhatsAppSenderApp when the app starts.
 */
object AppContext {
    lateinit var context: Context
}
