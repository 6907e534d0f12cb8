package com.calnevio.battery.trickle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Checks that keep the process scans away from apps that must not be stopped.
 */
public class PackageUtils {

    /**
     * Installed on the system image, also when updated since.
     */
    public static boolean isSystemApp(PackageManager pm, PackageInfo packageInfo) {
        int flags = packageInfo.applicationInfo.flags;
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * Signed with the platform key, the one the "android" package carries.
     */
    public static boolean isSystemSigned(PackageManager pm, PackageInfo packageInfo) {
        return pm.checkSignatures("android", packageInfo.packageName)
                == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * The package provides an input method (a keyboard).
     */
    public static boolean hasInputMethodService(Context context, String packageName) {
        Intent intent = new Intent("android.view.InputMethod").setPackage(packageName);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services != null && services.size() > 0;
    }

    /**
     * This app itself, or a home screen (launcher) app.
     */
    public static boolean isProtectedApp(Context context, String packageName) {
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, 0);
        for (ResolveInfo info : homes) {
            if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
