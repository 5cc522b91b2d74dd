// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
// The game answers the SDK's questions about what it may read from the device.
package com.tapsdk.tapad;

public interface TapAdCustomController {

    TapAdLocation getTapAdLocation();

    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    String getDevImei();

    boolean isCanUseWriteExternal();

    String getDevOaid();

    boolean isCanUseAndroidId();

    CustomUser provideCustomUser();

    boolean alist();
}
