/*
 * Starts the OAID SDK with its logging off and stores the id its listener reports in oaidStr, so
 * callers read the field after InitOAIDHelper rather than a return value.
 */
package com.mirenia.oaidsdk;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.unity3d.player.UnityPlayer;

/**
 * Reads the device's advertising id (OAID) through the MSA OAID SDK.
 */
public class OAIDUtil {

    // Empty until the device answers.
    public String oaidStr = "";

    public void InitOAIDHelper(){
        // Needs a player activity that already exists: if UnityPlayer.currentActivity is null,
        // this line throws.
        MdidSdkHelper.InitSdk(UnityPlayer.currentActivity.getApplicationContext(), false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // The id is kept only when the device supports it.
                if(isSupport && supplier != null){
                    oaidStr = supplier.getOAID();
                }
            }
        });
    }
}
