/*
 * Persists two settings, a notification on/off flag and a code string, in the private
 * SharedPreferences file "MyPref", reached through the one shared instance that
 * Companion.getInstance returns. Every setter edits that file with apply(), which updates the
 * in-memory preferences at once and writes to disk in the background, so a getter called right
 * after a setter already sees the new value.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsStore {
    public static final Companion Companion = new Companion();
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final PrefsStore INSTANCE = new PrefsStore();

    private PrefsStore() {
    }

    public final void setNotificationEnabled(Context context, boolean enabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("NOT_SWITCH", enabled);
        edit.apply();
    }

    public final boolean isNotificationEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This is false until setNotificationEnabled has been called.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("NOT_SWITCH", false);
    }

    public final void setDefCode(Context context, String code) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        edit.putString("DEF_CODE", code);
        edit.apply();
    }

    public final String getDefCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When no code has been stored, the empty-string default is returned instead of null.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("DEF_CODE", "");
    }

    public static final class Companion {
        private Companion() {
        }

        public final PrefsStore getInstance() {
            return INSTANCE;
        }
    }
}
