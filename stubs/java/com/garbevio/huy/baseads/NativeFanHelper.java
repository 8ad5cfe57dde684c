package com.garbevio.huy.baseads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's ads library, not rebuilt: Facebook native ads, which never fill, so
 * a load reports failure at once and the caller's fallback runs.
 */
public class NativeFanHelper {

    /** Facebook's "no fill" error code. */
    private static final int ERROR_NO_FILL = 1001;

    public static void loadNative(Activity activity, FrameLayout frame, OnAdsLoaderListener listener) {
        if (listener != null) {
            listener.onLoadAdFailed(ERROR_NO_FILL);
        }
    }
}
