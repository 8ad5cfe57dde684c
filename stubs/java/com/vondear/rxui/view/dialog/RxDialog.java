package com.vondear.rxui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Stand-in for RxUI's RxDialog (a working replacement): a title-less Dialog with the
 * constructors the app's dialogs call.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public RxDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param dimAmount how much the window behind darkens, 0 to 1
     * @param gravity   where the dialog sits, a {@link android.view.Gravity} value
     */
    public RxDialog(Context context, float dimAmount, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setDimAmount(dimAmount);
        getWindow().setGravity(gravity);
    }
}
