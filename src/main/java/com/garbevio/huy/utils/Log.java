package com.garbevio.huy.utils;

/**
 * Logs a message to android.util.Log under one tag.
 */
public class Log {

    private static final String TAG = "Huy";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
}
