package com.garbevio.huy.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for tappable views: the view shrinks or fades while the finger is on it, and the
 * listener runs when the finger lifts inside it.
 */
public class UtilTouch {

    private static final float PRESSED_SCALE = 0.9f;
    private static final float PRESSED_ALPHA = 0.5f;
    private static UtilTouch instance;

    public interface OnCustomClickListener {
        void OnCustomClick(View v, MotionEvent event);
    }

    public static UtilTouch getInstance() {
        if (instance == null) {
            instance = new UtilTouch();
        }
        return instance;
    }

    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setTouch(view, listener, true);
    }

    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setTouch(view, listener, false);
    }

    /**
     * The touch listener takes the whole gesture, so a tap runs the listener once, with its up
     * event; a click from keys or accessibility (performClick) runs it with no event.
     */
    private void setTouch(View view, final OnCustomClickListener listener, final boolean scale) {
        view.setOnClickListener(v -> listener.OnCustomClick(v, null));
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    press(v, scale, true);
                    break;
                case MotionEvent.ACTION_UP:
                    press(v, scale, false);
                    if (event.getX() >= 0 && event.getX() <= v.getWidth()
                            && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                        listener.OnCustomClick(v, event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    press(v, scale, false);
                    break;
            }
            return true;
        });
    }

    private void press(View v, boolean scale, boolean down) {
        if (scale) {
            v.setScaleX(down ? PRESSED_SCALE : 1f);
            v.setScaleY(down ? PRESSED_SCALE : 1f);
        } else {
            v.setAlpha(down ? PRESSED_ALPHA : 1f);
        }
    }
}
