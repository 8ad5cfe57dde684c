/*
 * Converts dp to whole pixels by the screen density, rounded: 16 dp at density 2.0 gives 32.
 */
package com.garbevio.huy.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class ConvertUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
