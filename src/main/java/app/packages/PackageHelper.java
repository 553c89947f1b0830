/*
 * Answers questions about packages, UIDs and the Binder caller using a Context's package manager,
 * permission check and app-ops service. Each call fetches the package manager again. getInstance
 * builds a new helper every time rather than sharing one. Caller checks compare
 * Binder.getCallingUid with this process's UID and hand the self case to InstantAppChecker.
 */
package app.packages;

import app.pkg.SdkVersionCompat;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public static PackageHelper getInstance(Context context) {
        return new PackageHelper(context);
    }

    public int checkPermission(String permName) {
        return context.checkCallingOrSelfPermission(permName);
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(packageName, flags);
    }

    public final String[] getPackageNamesForUid(int uid) {
        PackageManager pm = context.getPackageManager();
        return pm.getPackagesForUid(uid);
    }

    public boolean isCallerInstantApp() {
        // When the Binder caller is this process, the cached self check gives the answer.
        // Otherwise, on O and later, the caller's UID is mapped to a package name and the package
        // manager is asked about it. Older releases and UIDs with no name give false.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp(context);
        }
        if (SdkVersionCompat.isAtLeastO()) {
            String packageName = context.getPackageManager()
                    .getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                PackageManager pm = context.getPackageManager();
                return pm.isInstantApp(packageName);
            }
        }
        return false;
    }

    // Always requests signatures; the flag arguments are not used.
    public final PackageInfo getSignaturesPackageInfo(String packageName, int retry, int currentRetry)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(final int uid, final String packageName) {
        // From KitKat on, checkPackage throws SecurityException when the package does not belong
        // to the UID, and that maps to false. Older releases scan the UID's package list instead.
        if (SdkVersionCompat.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        String[] packages = getPackageNamesForUid(uid);
        // A null package name, or a UID with no packages, gives false.
        if (packageName != null && packages != null)
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i]))
                    return true;
            }
        return false;
    }
}
