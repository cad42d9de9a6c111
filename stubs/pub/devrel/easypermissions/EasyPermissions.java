package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for EasyPermissions, which no registry serves: a small working replacement with only
 * the three members this app calls. Permissions are checked and asked for through the platform.
 * onRequestPermissionsResult has nothing to hand on to here, since no receiver in this app
 * implements EasyPermissions' callbacks.
 */
public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The context is the activity that asks; the rationale is not shown by this stand-in.
     */
    public static void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions((Activity) context, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
    }
}
