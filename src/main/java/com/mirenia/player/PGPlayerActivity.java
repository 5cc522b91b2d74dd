/*
 * After the Unity player activity's own onCreate, lists the content providers this package
 * declares and reaches each running instance through the content resolver. For each one that is a
 * PGContentProvider, it calls onCreate on its activity observer. Providers of other kinds are
 * skipped, and missing package info or a package with no providers ends the scan.
 */
package com.mirenia.player;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity player activity. Once the player exists, every plugin declared as a provider of this
 * package gets its activity observer's onCreate.
 */
public class PGPlayerActivity extends UnityPlayerActivity {

    private static String TAG = "PGPlayer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, so the player exists before any observer gets the activity.
        super.onCreate(savedInstanceState);

        ProviderInfo[] providers;
        try {
            providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "no package info: " + e);
            return;
        }
        if(providers == null){
            return;
        }
        for (ProviderInfo provider : providers) {
            // The resolver hands back the running instance of a provider of this process.
            ContentProviderClient client = getContentResolver().acquireContentProviderClient(provider.authority);
            if(client == null){
                continue;
            }
            // Null when the provider runs in another process; instanceof is then false and the
            // provider is skipped.
            ContentProvider plugin = client.getLocalContentProvider();
            if(plugin instanceof PGContentProvider){
                ((PGContentProvider) plugin).getActivityObserver().onCreate(this);
            }
            client.close();
        }
    }
}
