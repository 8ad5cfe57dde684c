/*
 * Gives app activities shared helpers for three jobs: starting other activities with a slide
 * animation, adding or replacing support-library fragments, and showing interstitial ads. Every
 * interstitial request goes through showInterstitial. Unless isDelay is true, it compares the
 * current time with three timestamps stored in baseApplication.pref and calls
 * SmartAdInterstitial.showAd only when all three intervals have passed. The ad and popup listener
 * callbacks only write log lines. onCreate must run before showInterstitial or showPupop, because
 * both read the baseApplication field that onCreate sets.
 */
package com.garbevio.huy.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.garbevio.huy.baseads.PopupConfig;
import com.garbevio.huy.baseads.PopupListener;
import com.garbevio.huy.baseads.R;
import com.garbevio.huy.baseads.SmartAdInterstitial;
import com.garbevio.huy.baseads.base.BaseApplication;
import com.garbevio.huy.utils.Log;

import java.io.Serializable;
import java.util.Stack;

public abstract class BaseActivityCompat extends AppCompatActivity implements PopupListener, SmartAdInterstitial.OnSmartAdInterstitialListener {

    private static final String TAG = BaseActivityCompat.class.getName();
    /**
     * Static and mutable, so a change affects every activity; changeActivity(true, ...) passes it
     * to startActivityForResult, and the result comes back to onActivityResult with this code.
     */
    public static int REQUESTCODE = 123;
    private final Stack<StackEntry> fragmentsStack = new Stack<>();
    public BaseApplication baseApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the manifest's application class is a
        // BaseApplication.
        baseApplication = (BaseApplication) getApplication();
    }

    public BaseApplication getApp() {
        // Casts again on every call instead of returning the cached field.
        return (BaseApplication) getApplication();
    }


    public void changeActivity(Class changActivity) {
        Intent myintent = new Intent(this, changActivity);
        startActivity(myintent);
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void changeActivity(Class changActivity, Uri uri) {
        Intent myintent = new Intent(this, changActivity);
        myintent.setData(uri);
        startActivity(myintent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void changeActivity(boolean isResult, Class changActivity) {
        Intent myintent = new Intent(this, changActivity);
        if (isResult) {
            startActivityForResult(myintent, REQUESTCODE);
        } else {
            startActivity(myintent);
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Next activity
     *
     * @param mActivity
     * @param isFinish
     * @param activityTo
     */
    public static void nextActivity(final Activity mActivity, boolean isFinish, Class<?> activityTo) {
        // Any exception from starting the activity, such as a missing manifest entry, is
        // swallowed; finish is then skipped because it comes later in the try block.
        try {
            Intent intent = new Intent(mActivity, activityTo);
            mActivity.startActivity(intent);

            if (isFinish) {
                mActivity.finish();
            }
        } catch (Exception ignored) {
        }
    }


    protected void reloadActivity() {
        overridePendingTransition(0, 0);
        // The same intent is reused, so the new instance receives the same extras and data.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Zero resources on both overridePendingTransition calls, together with
        // FLAG_ACTIVITY_NO_ANIMATION, suppress both the closing and the opening animation.
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this activity, but the item still goes to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public int dp(float value) {
        // Rounds up, not to nearest: with value 10 and density 2.75, 27.5 becomes 28 pixels.
        return (int) Math.ceil(1 * value * getResources().getDisplayMetrics().density);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // region Handler fragments

    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        // Adding without the back stack means Back does not undo this add; as usual, commit after
        // state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, fragmentTag).disallowAddToBackStack().commit();

    }


    protected void replaceFragment(
            @IdRes int containerViewId,
            @NonNull Fragment fragment,
            @NonNull String fragmentTag,
            @Nullable String backStackStateName) {
        // The back stack entry lets Back restore the replaced fragment; the name may be null.
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, fragmentTag).addToBackStack(backStackStateName).commit();

    }


    private Fragment getLastFragment() {
        // Returns null when the stack is empty, and also when no fragment currently carries the
        // top entry's tag.
        if (fragmentsStack.isEmpty()) return null;

        StackEntry entry = fragmentsStack.peek();
        return getSupportFragmentManager().findFragmentByTag(entry.getFragTag());
    }

    private static class StackEntry implements Serializable {
        private String fragTag = null;

        public StackEntry(String tag) {
            fragTag = tag;
        }

        public String getFragTag() {
            return fragTag;
        }
    }


    //endregion

    /**
     * Show any ad interstitial
     *
     * @param isDelay
     * @return if can show is True else False
     */
    public boolean showInterstitialRandom(boolean isDelay) {
        return showInterstitial(0, isDelay);
    }

    /**
     * Show prior Admod ad interstitial
     *
     * @param isDelay
     * @return if can show is True else False
     */
    public boolean showInterstitialGoogle(boolean isDelay) {
        return showInterstitial(1, isDelay);
    }

    /**
     * Show prior Facebook ad interstitial
     *
     * @param isDelay
     * @return if can show is True else False
     */
    public boolean showInterstitialFacebook(boolean isDelay) {
        return showInterstitial(2, isDelay);
    }

    /**
     * Show prior ad interstitial
     *
     * @param priorityAd - Set priority request ad is given everything (Example : 0 - is random, 1 - is Google interstitial, 2 - is Facebook interstitial)
     * @param isDelay    - Is True when you immediately show you should set is False when you want to check the safe time to show the ad to make it effective
     */
    public boolean showInterstitial(int priorityAd, boolean isDelay) {


        // Starts true, so with isDelay true all three time checks are skipped and the ad is
        // requested at once.
        boolean isRead = true;

        // Check start time to show popup
        long currentTime = System.currentTimeMillis();

        if (!isDelay) {
            // Intervals are in seconds and timestamps in milliseconds: if TIME_START_SHOW_POPUP
            // were 30 and the stored start time 10 s ago, 10000 < 30000 blocks the ad. A missing
            // key reads as 0, so that check passes. Checks stop at the first failure.
            if (currentTime - baseApplication.pref.getLong("update_time_start_app", 0)
                    < PopupConfig.TIME_START_SHOW_POPUP * 1000) {
                Log.d("Chua du thoi gian start");
                // So do not show
                isRead = false;
            }
            // check configuration popup
            else if (currentTime - baseApplication.pref.getLong("update_time_showed_popup", 0)
                    < PopupConfig.OFFSET_TIME_SHOW_POPUP * 1000) {
                Log.d("Chua du thoi gian show before");
                isRead = false;
            }
            // check configuration popup again
            else if (currentTime - baseApplication.pref.getLong("update_time_clicked_popup", 0)
                    < PopupConfig.TIME_HIDENT_TO_CLICK_POPUP * 1000) {
                Log.d("Chua du thoi gian click before");
                isRead = false;
            }

        }

        if (isRead) {


            // Both ad unit ids come from string resources, and the priority code is passed through
            // unchanged.
            SmartAdInterstitial.showAd(this, priorityAd, getString(R.string.AD_G_INTERSTITIAL),
                    getString(R.string.AD_F_INTERSTITIAL), true);
        }

        // True only means showAd was called, not that an ad was displayed.
        return isRead;
    }

    @Override
    public void onSmartAdInterstitialDone(int typeAd) {
        Log.i("onSmartAdInterstitialDone: " + adTypeToString(typeAd));
    }

    @Override
    public void onSmartAdInterstitialFail(int typeAd) {
        Log.i("onSmartAdInterstitialDone: " + adTypeToString(typeAd));
    }

    @Override
    public void onSmartAdInterstitialClose(int typeAd) {
        Log.i("onSmartAdInterstitialClose: " + adTypeToString(typeAd));
    }

    public void showPupop() {
        this.baseApplication.getPopup().showPopup(null, false);
    }

    @Override
    public void onClose(Object o) {
        Log.d("onClosePopup: " + o);
    }

    /**
     * Only 1 and 2 have names; every other code, including the random priority 0, maps to "Pass
     * Ad".
     */
    public static String adTypeToString(int type) {
        switch (type) {
            case 1:
                return "Google Ad";

            case 2:
                return "Facebook Ad";

        }

        return "Pass Ad";
    }
}
