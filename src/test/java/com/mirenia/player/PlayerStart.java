/*
 * It asserts nothing, so it fails only if a step throws, and its result is the printed output. The
 * player activity is built from the intent the gate itself started, so whatever the gate launches
 * after acceptance is what runs here.
 */
package com.mirenia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mirenia.taptap.TapTapADContentPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start, run by README's start command (surefire's default patterns skip it):
 * Android launches the privacy gate, the user accepts, the player starts, and a Unity script
 * drives the ad plugin. The log and what reaches TapTapADServer are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {

    @Test
    public void run() {
        // Routes every Log call to standard output as it happens.
        ShadowLog.stream = System.out;

        // Android's part: the launcher activity, 同意, then the activity the gate asked for.
        PrivacyActivity gate = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread, so the started intent is there to read.
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(gate).getNextStartedActivity();
        PGPlayerActivity playerActivity = Robolectric.buildActivity(PGPlayerActivity.class, player).setup().get();

        // Unity's part, as a script calls the plugin.
        TapTapADContentPlugin plugin = TapTapADContentPlugin.instance();
        plugin.Init();
        plugin.LoadVideoAD();
        plugin.ShowVideoAD();
        plugin.CreateShortcut();
        // Prints the intent that CreateShortcut started from the player activity, or null if it
        // started none.
        System.out.println("Started: " + shadowOf(playerActivity).getNextStartedActivity());
    }
}
