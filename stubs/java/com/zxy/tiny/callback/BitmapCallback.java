package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for com.zxy.android:tiny's BitmapCallback (a working replacement): the result of a
 * bitmap compression, delivered on the main thread.
 */
public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, Throwable t);
}
