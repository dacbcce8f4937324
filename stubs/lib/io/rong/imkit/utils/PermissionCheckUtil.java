// Stand-in for RongCloud IMKit's PermissionCheckUtil: checks granted permissions and tells of a refusal.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void showRequestPermissionFailedAlter(Context context, String[] permissions, int[] grantResults) {
        // A toast only; IMKit shows a dialog naming the denied permissions.
        Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }
}
