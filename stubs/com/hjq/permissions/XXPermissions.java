// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions: checks the permissions with the
// framework and, from an activity, asks the user for the missing ones.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks each collected permission with the framework and, from a ComponentActivity, asks once for
 * the missing ones through a one-shot launcher. Any other context skips asking and reports every
 * missing one as denied. onGranted gets the rest, with all set when none is denied; never is set
 * when any denied one has no rationale to show.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty() || !(context instanceof ComponentActivity)) {
            report(callback, missing);
            return;
        }
        // ActivityResultContracts asks through ActivityCompat.requestPermissions.
        ActivityResultRegistry registry = ((ComponentActivity) context).getActivityResultRegistry();
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(registry.register("XXPermissions#" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    List<String> denied = new ArrayList<>();
                    for (String p : missing) {
                        if (!Boolean.TRUE.equals(result.get(p))) denied.add(p);
                    }
                    report(callback, denied);
                }));
        launcher.get().launch(missing.toArray(new String[0]));
    }

    private void report(OnPermissionCallback callback, List<String> denied) {
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (denied.isEmpty()) return;
        boolean never = false;
        for (String p : denied) {
            never |= context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);
        }
        callback.onDenied(denied, never);
    }
}
