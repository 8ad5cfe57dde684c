package com.garbevio.huy.csnackbar;

/**
 * How long a Snackbar stays, as the design library's length.
 */
public enum Duration {
    SHORT(android.support.design.widget.Snackbar.LENGTH_SHORT);

    final int length;

    Duration(int length) {
        this.length = length;
    }
}
