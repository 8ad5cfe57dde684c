package com.garbevio.huy.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One app-wide progress dialog: showing a new one closes the last, and it can be closed from any
 * thread.
 */
public class PDUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressHUD(Context context) {
        showProgressHUD(context, "Loading...");
    }

    public static void showProgressHUD(Context context, String message) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the dialog, at once on the main thread and posted to it from any other; nothing
     * happens when none shows.
     */
    public static void dismissProgressDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss();
        } else {
            new Handler(Looper.getMainLooper()).post(PDUtils::dismiss);
        }
    }

    private static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
