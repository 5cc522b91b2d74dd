// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
// show() runs the listener as a splash shown in full runs it, until its time is over.
package com.tapsdk.tapad;

import android.app.Activity;

public class TapSplashAd {

    public interface AdInteractionListener {

        void onAdClick();

        void onAdShow();

        void onAdValidShow();

        void onAdSkip();

        void onAdTimeOver();
    }

    private AdInteractionListener listener;

    TapSplashAd() {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        AdInteractionListener shown = listener;
        if (shown == null) {
            return;
        }
        shown.onAdShow();
        shown.onAdValidShow();
        shown.onAdTimeOver();
    }

    // Ends the ad: a later show() does nothing.
    public void dispose() {
        listener = null;
    }

    // No view is drawn here.
    public void destroyView() {
    }
}
