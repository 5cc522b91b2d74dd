/*
 * Drives TapTapADContentPlugin as a Unity script would and checks it by what it logs under
 * TapAdSdk and TapTapAD, along with the permission prompt, preferences and intents that
 * Robolectric records. Each test starts PGPlayerActivity before touching instance(), since that
 * start alone already logs an SDK init and a full splash.
 */
package com.mirenia.taptap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.mirenia.player.PGPlayerActivity;
import com.tapsdk.tapad.TapRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plugin as a Unity script calls it, once the player activity has started.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTapADContentPluginTest {

    /**
     * Prefix of the plugin's log line for each message to Unity; with the prefix cut off, a line
     * reads like "OnVideoADLoadMsg, true".
     */
    private static final String SENT = "UnitySendMessage: TapTapADServer, ";

    private final Application app = RuntimeEnvironment.getApplication();

    // Each test is a new process: the singleton starts over.
    @Before
    public void newProcess() throws Exception {
        // Clears the private static field by reflection so that the next instance() builds a new
        // plugin; the name must match the plugin's field.
        Field instance = TapTapADContentPlugin.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private Activity startPlayer() {
        return Robolectric.buildActivity(PGPlayerActivity.class).setup().get();
    }

    /**
     * Collects, in log order, the messages under tag that start with prefix, with the prefix cut
     * off; an empty prefix keeps them all. For example, prefix "init" leaves " media 1000, ..."
     * with its leading space.
     */
    private List<String> logged(String tag, String prefix) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg.substring(prefix.length()));
            }
        }
        return lines;
    }

    @Test
    public void playerStartShowsTheSplashThroughTheDeclaredProvider() {
        startPlayer();

        assertEquals(1, logged("TapAdSdk", "init").size());
        List<String> splash = logged("TapTapAD", "");
        // Finding the load line instead of taking index 0 lets other lines come first; the next
        // three must follow it in this order.
        int loaded = splash.indexOf("load splashAD success");
        assertTrue(loaded >= 0);
        assertEquals(Arrays.asList("splash on ad show.", "splash on ad valid.", "show splash Time Over."),
                splash.subList(loaded + 1, loaded + 4));
    }

    @Test
    public void initOnceFromTheManifestWithTheDeviceOaidAndOnePermissionPrompt() throws Exception {
        Activity player = startPlayer();
        TapTapADContentPlugin.instance().Init();

        // A single line in all shows that Init after the player start does not initialise the SDK
        // again.
        assertEquals(Arrays.asList(" media 1000, mirenia, placeholder-media-key, 1, placeholder-client-id, default"),
                logged("TapAdSdk", "init"));
        String[] oaid = new String[1];
        // MdidSdkHelper keeps one id per process and calls back before returning, so oaid[0] holds
        // the id the plugin was given.
        MdidSdkHelper.InitSdk(app, false, (supported, supplier) -> oaid[0] = supplier.getOAID());
        assertTrue(logged("TapTapAD", "send oaid: ").contains(oaid[0]));

        // None of the three is granted here, so all of them are requested, in this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(player).getLastRequestedPermission().requestedPermissions);
        assertTrue(app.getSharedPreferences("TapTapADData", Context.MODE_PRIVATE)
                .getBoolean("HasRequestPermission", false));

        // A later start of the app reads the flag back and asks for nothing.
        newProcess();
        assertNull(shadowOf(startPlayer()).getLastRequestedPermission());
    }

    @Test
    public void rewardedVideoLoadsThenPlaysToItsEnd() throws Exception {
        startPlayer();
        TapTapADContentPlugin.instance().LoadVideoAD();
        TapTapADContentPlugin.instance().ShowVideoAD();

        // A load message, then the three sent while the video plays through; the finished message
        // carries an empty argument.
        assertEquals(Arrays.asList("OnVideoADLoadMsg, true", "OnSetVideoADPlayMsg, true",
                "OnSetVideoADValidityMsg, true", "OnVideoADFinishedMsg, "), logged("TapTapAD", SENT));

        // The SDK reports a failed verification: Unity is told the reward is not valid.
        Field ad = TapTapADContentPlugin.class.getDeclaredField("rewardAd");
        // Reaches the plugin's private ad and the ad's private listener to report a failed
        // verification directly.
        Field listener = TapRewardVideoAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((TapRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(TapTapADContentPlugin.instance())))
                .onRewardVerify(false, 0, "", 1, "");
        assertEquals("OnSetVideoADValidityMsg, ", logged("TapTapAD", SENT).get(4));
    }

    @Test
    public void videoShownBeforeCachingSendsNothingAndARefusedLoadSendsEmpty() {
        // Removes video_id from the manifest meta-data before the player starts, so the plugin's
        // video request is refused.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("video_id");
        startPlayer();
        TapTapADContentPlugin.instance().ShowVideoAD();
        assertEquals(0, logged("TapTapAD", SENT).size());

        TapTapADContentPlugin.instance().LoadVideoAD();
        TapTapADContentPlugin.instance().ShowVideoAD();
        // The refused load sends an empty argument, and the show after it still sends nothing.
        assertEquals(Arrays.asList("OnVideoADLoadMsg, "), logged("TapTapAD", SENT));
    }

    @Test
    public void createShortcutAsksTheTapTapApp() {
        Activity player = startPlayer();
        TapTapADContentPlugin.instance().CreateShortcut();

        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals("com.taptap.tapplay.action", intent.getAction());
        assertEquals("create_shortcut", intent.getStringExtra("action"));

        // With no app to handle the action, the game goes on.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, and
        // this call must not let that escape.
        TapTapADContentPlugin.instance().CreateShortcut();
    }
}
