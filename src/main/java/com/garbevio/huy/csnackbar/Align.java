package com.garbevio.huy.csnackbar;

import android.view.Gravity;

/**
 * Where a Snackbar's text sits on its line.
 */
public enum Align {
    LEFT(Gravity.START | Gravity.CENTER_VERTICAL);

    final int gravity;

    Align(int gravity) {
        this.gravity = gravity;
    }
}
