package app.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.packages.PackageHelper;

public class SystemAppChecker {

    public static boolean isSystemApp(Context context, String gms_pack_name) {
        // The comparison result is not used.
        if ("com.google.android.gms".equals(gms_pack_name)) {
        }
        try {
            // This is true only when ApplicationInfo.FLAG_SYSTEM is set in the package's flags. A
            // package that is not found gives false.
            if ((PackageHelper.getInstance(context).getAppInfo(gms_pack_name, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
