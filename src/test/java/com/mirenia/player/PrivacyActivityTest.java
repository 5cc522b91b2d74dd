/*
 * Checks the privacy gate by its stored answer in PlayerPrefs. With no answer, the gate shows a
 * non-cancelable dialog holding the asset text. Accepting stores true and starts PGPlayerActivity,
 * rejecting finishes and stores nothing, and a stored true skips the dialog. The tests set and
 * check the answer by reading the preferences file directly.
 */
package com.mirenia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * Opens the file whose PrivacyAcceptedKey the gate reads and writes.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    private void assertStartsPlayer(PrivacyActivity gate) {
        Intent next = shadowOf(gate).getNextStartedActivity();
        // next is null when nothing was started, and then this line throws, which also fails the
        // test.
        assertEquals("com.mirenia.player.PGPlayerActivity", next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheAgreement() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertTrue(dialog.isShowing());
        assertEquals("隐私协议", shadowOf(dialog).getTitle().toString());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("privacyAgreement.txt");
        String text = new String(asset.readAllBytes(), StandardCharsets.UTF_8);
        // The dialog's custom view is a WebView, and getLastLoadData holds the string last passed
        // to its loadData.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadData().data;
        // Makes sure the asset has a line break, so the equality below shows that each one became
        // <br>, as "a\nb" becomes "a<br>b".
        assertTrue(text.contains("\n"));
        assertEquals(text.replace("\n", "<br>"), html);
    }

    @Test
    public void acceptingStoresItAndStartsThePlayer() {
        PrivacyActivity gate = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread before the stored value and the started
        // intent are read.
        ShadowLooper.idleMainLooper();

        assertTrue(prefs().getBoolean("PrivacyAcceptedKey", false));
        assertStartsPlayer(gate);
    }

    @Test
    public void rejectingFinishesAndAsksAgainNextLaunch() {
        PrivacyActivity gate = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(gate.isFinishing());
        // Uses contains rather than getBoolean, so even a stored false fails this check.
        assertFalse(prefs().contains("PrivacyAcceptedKey"));
        assertNull(shadowOf(gate).getNextStartedActivity());

        // A second gate stands for the next launch; with no stored answer, it builds a new dialog.
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void storedAcceptanceStartsThePlayerWithoutDialog() {
        // commit writes before returning, so the gate built next reads true.
        prefs().edit().putBoolean("PrivacyAcceptedKey", true).commit();
        PrivacyActivity gate = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        // No dialog was created during this test, so the latest is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStartsPlayer(gate);
    }
}
