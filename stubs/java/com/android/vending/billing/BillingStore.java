package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's in-app billing, which is not rebuilt here: every purchase answers
 * unpaid. Only test code (a class in this package under src/test) may set it to paid.
 */
public final class BillingStore {

    static boolean paid;

    private BillingStore() {
    }

    /**
     * Asks the store to buy the product; true only when it was paid.
     */
    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }
}
