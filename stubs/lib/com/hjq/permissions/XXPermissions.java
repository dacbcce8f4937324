// Stand-in for XXPermissions (com.hjq.permissions), written from this app's callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Reports what the system has already granted; it shows no request dialog. */
public class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : permissions) {
            (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        // Since nothing is requested, never is always false here, whereas the library passes true
        // once the user has refused for good.
        callback.onDenied(denied, false);
    }

    /** Opens the app's page in the system settings. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored and the general app details page opens.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
