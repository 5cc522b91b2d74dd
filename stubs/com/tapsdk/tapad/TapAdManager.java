// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
package com.tapsdk.tapad;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TapAdManager {

    private static final TapAdManager manager = new TapAdManager();

    public static TapAdManager get() {
        return manager;
    }

    // Asks the activity for those of the SDK's permissions that are not granted yet.
    public void requestPermissionIfNecessary(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    public TapAdNative createAdNative(Activity activity) {
        return new TapAdNative();
    }
}
