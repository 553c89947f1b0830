/*
 * Reports whether the device's API level is at least Oreo (26) or KitKat (19), so that callers can
 * gate newer platform calls.
 */
package app.pkg;

import android.os.Build;

public final class SdkVersionCompat {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
