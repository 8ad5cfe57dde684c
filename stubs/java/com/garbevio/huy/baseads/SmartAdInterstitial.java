package com.garbevio.huy.baseads;

import android.app.Activity;

/**
 * Stand-in for the maker's ads library, not rebuilt: no interstitial ever fills, so a request
 * tells the activity, when it listens, that it failed.
 */
public class SmartAdInterstitial {

    /**
     * @param priority 0 any network, 1 Google first, 2 Facebook first
     */
    public static void showAd(Activity activity, int priority, String googleId, String facebookId, boolean showLoading) {
        if (activity instanceof OnSmartAdInterstitialListener) {
            ((OnSmartAdInterstitialListener) activity).onSmartAdInterstitialFail(priority);
        }
    }

    public interface OnSmartAdInterstitialListener {
        void onSmartAdInterstitialDone(int typeAd);

        void onSmartAdInterstitialFail(int typeAd);

        void onSmartAdInterstitialClose(int typeAd);
    }
}
