/*
 * Package checks and launching by package name.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class PackageUtils {

    /**
     * Whether the package is installed at the given version code or a newer one.
     */
    public static boolean isInstalled(Context context, String pkg, int verCode) {
        try {
            // An installed version code of 12 checked against 10 gives true, and against 13 gives
            // false.
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode >= verCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not installed at any version.
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; a package without one is left alone.
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // The package manager returns null for a package without a launcher activity, so nothing
        // is started then.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
