/*
 * Connects the Unity game to the TapTap ad SDK through one shared instance: it reads ids and keys
 * from the application's manifest meta-data, initializes the SDK, loads and shows a splash ad, and
 * loads then plays a rewarded video. Results go back to Unity as messages to the "TapTapADServer"
 * object. Calls have an order: LoadTapTapData must come before Init, a successful Init before
 * LoadVideoAD, and a cached video before ShowVideoAD, because each step fills the field the next
 * one checks.
 */
package com.mirenia.taptap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirenia.oaidsdk.OAIDUtil;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.CustomUser;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.tapsdk.tapad.TapSplashAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class TapTapADContentPlugin {

    private static String TAG = "TapTapAD";

    /**
     * Created on the first call to instance(), so every caller works on the same fields below.
     */
    private static TapTapADContentPlugin _instance;
    private OAIDUtil oaidProvide;
    private TapRewardVideoAd rewardAd;

    private final String dataFile = "TapTapADData";
    private SharedPreferences sharedPreferences;

    private final String requestPermissionKey = "HasRequestPermission";

    /**
     * Stays null until InitTapTapAD reads the package meta-data; ShowSplashAD and LoadVideoAD
     * return early while it is null.
     */
    private ApplicationInfo metaInfo;

    /**
     * Set only at the end of a successful InitTapTapAD, so a failed meta-data lookup leaves it
     * false and the next Init tries again.
     */
    private boolean isInit = false;
    /**
     * Read from the "TapTapADData" preferences by LoadTapTapData and written back once the prompt
     * is shown, so the SDK permission request happens at most once across launches.
     */
    private boolean hasRequestPermission = false;

    public static TapTapADContentPlugin instance()
    {
        if(_instance == null)
        {
            _instance = new TapTapADContentPlugin();
        }
        return _instance;
    }

    /**
     * Repeated calls do nothing once initialization has completed.
     */
    public void Init(){

        if(isInit){
            return;
        }
        InitTapTapAD();
    }

    public void CreateShortcut(){
        // When no activity resolves this action, startActivity throws ActivityNotFoundException,
        // which is logged.
        Intent intent = new Intent("com.taptap.tapplay.action");
        intent.putExtra("action","create_shortcut");
        try {
            GetActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(TAG,"create shortcut fail: " + e.getMessage());
        }
    }

    public void ShowSplashAD(){
        // Init first: it returns at once once done. Without metaInfo nothing is loaded, and a
        // missing "splash_id" reads as 0.
        Init();
        if(metaInfo == null){
            return;
        }
        int splashID = metaInfo.metaData.getInt("splash_id");
        LoadSplashAD(splashID);
    }

    /**
     * Does not call Init itself, so it depends on an earlier ShowSplashAD or Init having set
     * metaInfo. The outcome arrives later as "OnVideoADLoadMsg".
     */
    public void LoadVideoAD(){
        if(metaInfo == null){
            return;
        }
        int videoID = metaInfo.metaData.getInt("video_id");
        RequestVideoAD(videoID);
    }

    /**
     * rewardAd is assigned only when a video is reported cached, so calling this before that
     * callback does nothing.
     */
    public void ShowVideoAD(){
        if(rewardAd == null){
            return;
        }
        PlayVideoAD();
    }

    /**
     * Reads the media settings from the manifest meta-data, builds the SDK config and starts the
     * SDK against the current Unity activity.
     */
    private void InitTapTapAD() {

        PackageManager packageManager = GetActivity().getPackageManager();
        try {
            metaInfo= packageManager.getApplicationInfo(GetActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(metaInfo == null){
            return;
        }
        // Bundle.getInt returns 0 for a missing key and the value is then widened to long.
        // media_version is turned into text the same way, e.g. 3 becomes "3".
        long mediaId = metaInfo.metaData.getInt("media_id");
        String mediaName = metaInfo.metaData.getString("media_name");
        String mediaKey = metaInfo.metaData.getString("media_key");
        int ver = metaInfo.metaData.getInt("media_version");
        String channel = metaInfo.metaData.getString("app_channel");
        String clientId = metaInfo.metaData.getString("client_id");
        String mediaVer = String.valueOf(ver);

        // Created before the config so that the controller's getDevOaid can read its oaidStr
        // whenever the SDK asks.
        oaidProvide = new OAIDUtil();
        oaidProvide.InitOAIDHelper();

        // sharedPreferences is assigned only in LoadTapTapData, so that call has to come before
        // the first Init for this write to work.
        if(!hasRequestPermission){
            TapAdManager.get().requestPermissionIfNecessary(GetActivity());
            hasRequestPermission = true;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(requestPermissionKey, hasRequestPermission);
            editor.commit();
        }

        // The custom controller answers the SDK's questions about which device data it may use and
        // supplies the OAID and a default CustomUser.
        TapAdConfig tapAdConfig = new TapAdConfig.Builder()
                .withMediaId(mediaId)
                .withMediaName(mediaName)
                .withMediaKey(mediaKey)
                .withMediaVersion(mediaVer)
                .withTapClientId(clientId)
                .enableDebug(true)
                .withGameChannel(channel)
                .withCustomController(new TapAdCustomController() {

                    @Override
                    public TapAdLocation getTapAdLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public String getDevImei() {
                        return "";
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public String getDevOaid() {
                        // Returns whatever oaidStr holds at the moment the SDK calls, so a value
                        // filled in later by OAIDUtil is picked up on later calls.
                        Log.i(TAG,"send oaid: " + oaidProvide.oaidStr);
                        return oaidProvide.oaidStr;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public CustomUser provideCustomUser() {
                        return new CustomUser.Builder().build();
                    }

                    @Override
                    public boolean alist() {
                        return true;
                    }
                })
                .build();

        TapAdSdk.init(GetActivity(), tapAdConfig);
        isInit = true;
    }

    /**
     * Loading is asynchronous. On success the ad is shown at once through the overload below. On
     * error it is only logged and nothing is sent to Unity.
     */
    private void LoadSplashAD(int adId){

        TapAdManager tapAdManager = TapAdManager.get();
        TapAdNative tapAdNative = tapAdManager.createAdNative(GetActivity());

        AdRequest adRequest = new AdRequest.Builder().withSpaceId(adId).build();
        tapAdNative.loadSplashAd(adRequest, new TapAdNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(TapSplashAd tapSplashAd) {
                Log.i(TAG,"load splashAD success");
                ShowSplashAD(tapSplashAd);
            }

            @Override
            public void onError(int code, String message) {
                Log.i(TAG,"load splashAD fail:" + code + "," + message);
            }
        });
    }

    /**
     * Attaches the lifecycle listener before calling show, so skip and timeout are caught from the
     * start.
     */
    private void ShowSplashAD(TapSplashAd splashAd){

        splashAd.setSplashInteractionListener(new TapSplashAd.AdInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i(TAG,"splash on ad click.");
            }

            @Override
            public void onAdShow() {
                Log.i(TAG,"splash on ad show.");
            }

            @Override
            public void onAdValidShow() {
                Log.i(TAG,"splash on ad valid.");
            }

            @Override
            public void onAdSkip() {
                Log.i(TAG,"show splash skin.");
                CloseSplashADCB(splashAd);
            }

            @Override
            public void onAdTimeOver() {
                Log.i(TAG,"show splash Time Over.");
                CloseSplashADCB(splashAd);
            }

            // Both skip and time-over end here: the ad is disposed and its view destroyed.
            private void CloseSplashADCB(TapSplashAd splashAd)
            {
                if(splashAd != null){
                    splashAd.dispose();
                    splashAd.destroyView();
                }
            }
        });

        splashAd.show(GetActivity());
    }

    /**
     * A load failure sends an empty "OnVideoADLoadMsg" and a cached video sends "true".
     * onRewardVideoAdLoad only logs, so Unity hears of success only after caching.
     */
    private void RequestVideoAD(int adId){

        TapAdManager tapAdManager = TapAdManager.get();
        TapAdNative tapAdNative = tapAdManager.createAdNative(GetActivity());

        AdRequest adRequest = new AdRequest.Builder().withSpaceId(adId).build();
        tapAdNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG,"load videoAD fail:" + code + "," + message);
                TapTapADContentPlugin.this.UnitySendMessage("OnVideoADLoadMsg","");
            }

            @Override
            public void onRewardVideoAdLoad(TapRewardVideoAd tapRewardVideoAd) {
                Log.i(TAG,"load videoAD success");
            }

            @Override
            public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {
                Log.i(TAG,"load videoAD cached");
                // Kept so ShowVideoAD can play this ad later.
                rewardAd = tapRewardVideoAd;
                TapTapADContentPlugin.this.UnitySendMessage("OnVideoADLoadMsg","true");
            }
        });
    }

    /**
     * Maps player events to Unity messages: show sends "OnSetVideoADPlayMsg", reward verification
     * sends "OnSetVideoADValidityMsg", skip sends "OnSetVideoADSkipMsg", and both a playback error
     * and a close send "OnVideoADFinishedMsg".
     */
    private void PlayVideoAD(){

        rewardAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG,"show videoAD success");
                TapTapADContentPlugin.this.SendVideoStateHandle("OnSetVideoADPlayMsg",true);
            }

            @Override
            public void onAdClick() {
                Log.i(TAG,"on ad Click.");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG,"show videoAD complete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG,"show videoAD fail");
                TapTapADContentPlugin.this.SendVideoFinishedHandle();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                Log.i(TAG,"show videoAD verify");
                // Passes the SDK's verification flag straight through, so a failed verification
                // reaches Unity as an empty message.
                TapTapADContentPlugin.this.SendVideoStateHandle("OnSetVideoADValidityMsg",rewardVerify);
            }

            @Override
            public void onAdClose() {
                Log.i(TAG,"show videoAD close");
                TapTapADContentPlugin.this.SendVideoFinishedHandle();
            }

            @Override
            public void onAdValidShow() {
                Log.i(TAG,"on ad Valid.");
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG,"show videoAD skip");
                TapTapADContentPlugin.this.SendVideoStateHandle("OnSetVideoADSkipMsg",true);
            }
        });

        rewardAd.showRewardVideoAd(GetActivity());

    }

    /**
     * Encodes the flag as text for Unity: true becomes "true" and false becomes an empty string.
     */
    public void SendVideoStateHandle(String methodName,boolean valid){

        String validStr = valid ? "true" : "";
        UnitySendMessage(methodName,validStr);
    }

    public void SendVideoFinishedHandle(){
        UnitySendMessage("OnVideoADFinishedMsg","");
    }

    /**
     * Uses the application context so the preferences do not depend on the activity. The current
     * field value is the default, so a missing key keeps it as it is.
     */
    public void LoadTapTapData(){

        sharedPreferences = GetActivity().getApplicationContext().getSharedPreferences(dataFile, Activity.MODE_PRIVATE);

        hasRequestPermission = sharedPreferences.getBoolean(requestPermissionKey, hasRequestPermission);
    }

    /**
     * Requests only the permissions not yet granted, with request code 1, and skips the request
     * entirely when all of them are granted.
     */
    private void RequestPermission(String[] permissions){

        List<String> targetPermissions = new ArrayList<String>();
        for (String permission: permissions
             ) {
            if (ContextCompat.checkSelfPermission(GetActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                targetPermissions.add(permission);
            }
            else{
                Log.i(TAG,"permission has been enable: " + permission);
            }
        }

        if (!targetPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(GetActivity(), targetPermissions.toArray(new String[0]), 1);
        }
    }

    /**
     * A null message is sent as an empty string. Any exception from the Unity call is caught and
     * logged, so a failed send never reaches the SDK callbacks that called this.
     */
    private void UnitySendMessage(String interfaceName,String message){
        if(message == null){
            message = "";
        }
        try
        {
            UnityPlayer.UnitySendMessage("TapTapADServer",interfaceName,message);
            Log.i(TAG, "UnitySendMessage: TapTapADServer, " + interfaceName + ", " + message);
        }
        catch(Exception e)
        {
            Log.i(TAG, "UnitySendMessage: TapTapADServer, " + interfaceName + ", " + message);
        }
    }

    /**
     * Every SDK call, intent and preference lookup here goes through the activity Unity reports as
     * current.
     */
    public Activity GetActivity()
    {
        return UnityPlayer.currentActivity;
    }
}
