/*
 * reportException passes the throwable to addToDropBox with a fixed log type. That method runs
 * null checks through DebugUtils, logs any exception those checks throw, and returns false on
 * every path.
 */
package app.pkg;

import android.content.Context;
import android.util.Log;

import app.debug.DebugUtils;

public final class CrashReporter {
    public static boolean reportException(Context context, Throwable t) {
        return addToDropBox(context, t, 536870912);
    }

    private static boolean addToDropBox(Context context, Throwable t, int logType) {
        try {
            DebugUtils.checkNotNull(context);
            DebugUtils.checkNotNull(t);
        } catch (Exception dropBoxError) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", dropBoxError);
        }
        return false;
    }
}
