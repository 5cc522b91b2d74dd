// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
// A request is served at once when the SDK is initialised and the space id is positive.
package com.tapsdk.tapad;

public class TapAdNative {

    public interface SplashAdListener {

        void onError(int code, String message);

        void onSplashAdLoad(TapSplashAd ad);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    TapAdNative() {
    }

    /**
     * Calls the listener before returning, on the caller's thread, whereas the real SDK loads over
     * the network and calls back later.
     */
    public void loadSplashAd(AdRequest request, SplashAdListener listener) {
        String refusal = refusal(request);
        if (refusal != null) {
            listener.onError(-1, refusal);
            return;
        }
        listener.onSplashAdLoad(new TapSplashAd());
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        String refusal = refusal(request);
        if (refusal != null) {
            listener.onError(-1, refusal);
            return;
        }
        TapRewardVideoAd ad = new TapRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }

    // Why the request is refused, or null when it is served. The SDK asks for the OAID with each request.
    private static String refusal(AdRequest request) {
        if (TapAdSdk.config == null) {
            return "sdk not initialised";
        }
        if (request.spaceId <= 0) {
            return "invalid space id " + request.spaceId;
        }
        TapAdSdk.config.controller.getDevOaid();
        return null;
    }
}
