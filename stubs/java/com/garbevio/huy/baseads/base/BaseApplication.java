package com.garbevio.huy.baseads.base;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's ads library (com.garbevio.huy.baseads), which is not rebuilt: the
 * app's Application. It keeps the preferences the ad timing reads and records when the app
 * started; its popup has nothing to show.
 */
public class BaseApplication extends Application {

    public SharedPreferences pref;
    private final Popup popup = new Popup();

    @Override
    public void onCreate() {
        super.onCreate();
        pref = getSharedPreferences("baseads", MODE_PRIVATE);
        pref.edit().putLong("update_time_start_app", System.currentTimeMillis()).apply();
    }

    public Popup getPopup() {
        return popup;
    }

    /**
     * The house-ad popup; no ad is ever available, so it never shows.
     */
    public static class Popup {
        public void showPopup(Object data, boolean isDelay) {
        }
    }
}
