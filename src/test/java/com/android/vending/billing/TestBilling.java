package com.android.vending.billing;

/**
 * Test-only switch for the app-store stand-in: makes every purchase answer paid or unpaid.
 */
public final class TestBilling {

    private TestBilling() {
    }

    public static void setPaid(boolean paid) {
        BillingStore.paid = paid;
    }
}
