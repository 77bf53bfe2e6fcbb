/* Stand-in for the support library's ActivityCompat (android.support.v4.app), written from its
 * caller PermissionHelper. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
