package com.garbevio.huy.baseads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's ads library, not rebuilt: Google native ads, which never fill, so
 * each load reports failure at once and the caller's fallback runs.
 */
public class NativeAdmobHelper {

    /** Google's "no fill" error code. */
    private static final int ERROR_NO_FILL = 3;

    public static void loadAppInstallAd(Activity activity, FrameLayout frame, boolean isLarge, OnAdsLoaderListener listener) {
        fail(listener);
    }

    public static void loadContentAd(Activity activity, FrameLayout frame, OnAdsLoaderListener listener) {
        fail(listener);
    }

    public static void loadRandom(Activity activity, FrameLayout frame, boolean isLarge, OnAdsLoaderListener listener) {
        fail(listener);
    }

    private static void fail(OnAdsLoaderListener listener) {
        if (listener != null) {
            listener.onLoadAdFailed(ERROR_NO_FILL);
        }
    }
}
