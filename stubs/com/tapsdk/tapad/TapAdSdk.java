// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
// init keeps the config, which ad requests need, and logs what it was given.
package com.tapsdk.tapad;

import android.content.Context;
import android.util.Log;

public class TapAdSdk {

    static TapAdConfig config;

    public static void init(Context context, TapAdConfig config) {
        TapAdSdk.config = config;
        Log.i("TapAdSdk", "init media " + config.mediaId + ", " + config.mediaName + ", " + config.mediaKey + ", "
                + config.mediaVersion + ", " + config.clientId + ", " + config.channel);
    }
}
