package com.garbevio.huy.baseads;

/**
 * Stand-in for the maker's ads library, not rebuilt: told when the popup closes.
 */
public interface PopupListener {
    void onClose(Object o);
}
