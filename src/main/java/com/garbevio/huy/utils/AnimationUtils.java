package com.garbevio.huy.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Slides a bottom panel into and out of view.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /**
     * Shows the view, sliding up from one own height below its place.
     */
    public static void slideToUp(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(DURATION).setListener(null);
    }

    /**
     * Slides the view down by its height, hides it and puts it back in place, then tells the
     * listener when one is given.
     */
    public static void slideToDown(final View view, final Animator.AnimatorListener listener) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }
}
