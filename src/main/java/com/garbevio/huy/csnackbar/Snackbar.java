package com.garbevio.huy.csnackbar;

import android.app.Activity;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A static builder for one message bar: with() starts it, the setters style it and show() hands it
 * to the design library's Snackbar.
 */
public class Snackbar {

    private static Activity activity;
    private static ViewGroup parent;
    private static int colour;
    private static String message;
    private static Duration duration;
    private static boolean fillParent;
    private static Align align;

    /**
     * Starts a new bar over the parent, or over the activity's content when the parent is null.
     */
    public static void with(Activity activity, ViewGroup parent) {
        Snackbar.activity = activity;
        Snackbar.parent = parent;
        colour = 0xFF323232;
        message = "";
        duration = Duration.SHORT;
        fillParent = false;
        align = Align.LEFT;
    }

    public static void type(Type type, int colour) {
        Snackbar.colour = colour;
    }

    public static void message(String message) {
        Snackbar.message = message;
    }

    public static void duration(Duration duration) {
        Snackbar.duration = duration;
    }

    public static void fillParent(boolean fillParent) {
        Snackbar.fillParent = fillParent;
    }

    public static void textAlign(Align align) {
        Snackbar.align = align;
    }

    public static void show() {
        View anchor = parent != null ? parent : activity.findViewById(android.R.id.content);
        android.support.design.widget.Snackbar snackbar =
                android.support.design.widget.Snackbar.make(anchor, message, duration.length);
        View view = snackbar.getView();
        view.setBackgroundColor(colour);
        if (fillParent) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ((TextView) view.findViewById(R.id.snackbar_text)).setGravity(align.gravity);
        snackbar.show();
    }
}
