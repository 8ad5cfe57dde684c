package com.garbevio.huy.baseads;

/**
 * Stand-in for the maker's ads library, not rebuilt: the time gates, in seconds, before an
 * interstitial may show.
 */
public class PopupConfig {
    /** Time after the app starts. */
    public static int TIME_START_SHOW_POPUP = 30;
    /** Time after the last ad showed. */
    public static int OFFSET_TIME_SHOW_POPUP = 60;
    /** Time after the last ad was clicked. */
    public static int TIME_HIDENT_TO_CLICK_POPUP = 60;
}
