/*
 * Uses a fully set-up AlbumActivity under Robolectric and writes the timestamps that
 * showInterstitial reads into the application's shared preferences before each call.
 */
package com.garbevio.huy.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import buty.pixel.editor.activity.AlbumActivity;

/**
 * showInterstitial's time gates: app start, last ad shown, last ad clicked; isDelay skips them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityCompatTest {

    private AlbumActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
    }

    /**
     * commit writes synchronously, so the next showInterstitial call already reads these three
     * times.
     */
    private void times(long start, long showed, long clicked) {
        SharedPreferences.Editor editor = activity.baseApplication.pref.edit();
        editor.putLong("update_time_start_app", start).putLong("update_time_showed_popup", showed)
                .putLong("update_time_clicked_popup", clicked).commit();
    }

    @Test
    public void eachGateHoldsTheAdUntilItsTimeHasPassed() {
        long now = System.currentTimeMillis();
        // Each case sets exactly one time to now and the other two to 0, so a false answer can
        // come only from that one gate.
        times(now, 0, 0);
        assertFalse(activity.showInterstitial(0, false));
        times(0, now, 0);
        assertFalse(activity.showInterstitial(1, false));
        times(0, 0, now);
        assertFalse(activity.showInterstitial(2, false));
        // With every time at 0 the epoch is long past, so all gates are open and the ad shows.
        times(0, 0, 0);
        assertTrue(activity.showInterstitial(0, false));
    }

    @Test
    public void isDelaySkipsTheGates() {
        long now = System.currentTimeMillis();
        // All three gates are closed at once, yet isDelay true still lets the ad show.
        times(now, now, now);
        assertTrue(activity.showInterstitial(0, true));
    }
}
