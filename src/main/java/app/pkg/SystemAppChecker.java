package app.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.packages.PackageHelper;

public class SystemAppChecker {

    public static boolean isSystemApp(Context context, String packageName) {
        // The comparison result is not used.
        if ("com.google.android.gms".equals(packageName)) {
        }
        try {
            // This is true only when ApplicationInfo.FLAG_SYSTEM is set in the package's flags. A
            // package that is not found gives false.
            if ((PackageHelper.getInstance(context).getAppInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
