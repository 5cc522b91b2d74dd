// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
// showRewardVideoAd runs the listener as a video watched to its end runs it.
package com.tapsdk.tapad;

import android.app.Activity;

public class TapRewardVideoAd {

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onAdClose();

        void onAdValidShow();

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TapRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onAdValidShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 0, "", 0, "");
        listener.onAdClose();
    }
}
