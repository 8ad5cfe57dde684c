package com.garbevio.huy.csnackbar;

/**
 * The look of a Snackbar; CUSTOM takes the colour given with it.
 */
public enum Type {
    CUSTOM
}
