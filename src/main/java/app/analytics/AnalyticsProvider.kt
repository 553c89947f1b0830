/*
 * Gets the FirebaseAnalytics instance for the Context held in AppContext, so AppContext.context
 * must already be set when create is called.
 */
package app.analytics

import app.context.AppContext
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {
    fun create(appContext: AppContext): FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext.context)
}
