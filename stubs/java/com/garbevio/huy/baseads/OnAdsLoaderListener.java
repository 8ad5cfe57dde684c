package com.garbevio.huy.baseads;

/**
 * Stand-in for the maker's ads library, not rebuilt: told when a native ad fails to load.
 */
public interface OnAdsLoaderListener {
    void onLoadAdFailed(int errorCode);
}
