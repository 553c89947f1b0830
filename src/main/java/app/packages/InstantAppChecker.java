/*
 * Tells whether the running app is an instant app and caches one answer keyed on the application
 * context. From Android O it asks the package manager; on earlier releases it checks whether a
 * runtime class can be loaded.
 */
package app.packages;

import app.pkg.SdkVersionCompat;

import android.content.Context;

public class InstantAppChecker {
    private static Boolean cachedResult = null;
    private static Context lastContext = null;

    // The result is cached per application context.
    public static synchronized boolean isInstantApp(final Context context) {
        final Context appContext = context.getApplicationContext();
        // The check compares by identity, so a different application context recomputes the result
        // and replaces the cache.
        if (lastContext != null && cachedResult != null && lastContext == appContext)
            return cachedResult;

        cachedResult = null;
        if (SdkVersionCompat.isAtLeastO()) {
            cachedResult = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }
        lastContext = appContext;
        return cachedResult;
    }
}
