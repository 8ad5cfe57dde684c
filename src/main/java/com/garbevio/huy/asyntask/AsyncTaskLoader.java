/*
 * Runs the workToDo method of each AsyncCallBack passed to execute, in argument order, on
 * AsyncTask's background thread. When the task finishes it calls onComplete on each callback; when
 * the task is cancelled it calls the matching onCancelled variant instead. The arguments are kept
 * in a field so that these later callbacks can reach the same objects.
 */
package com.garbevio.huy.asyntask;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Integer, Boolean> {

    // Save a param to do post execute
    private AsyncCallBack[] _params;

    @Override
    protected Boolean doInBackground(AsyncCallBack... params) {
        // Stored before any work runs, so a cancellation that arrives during the loop still finds
        // every callback.
        _params = params;

        // List action to runing
        for (AsyncCallBack asyncCallBack : params) {
            asyncCallBack.workToDo();
        }

        // The result is fixed at true, and onPostExecute ignores it.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean isFishSuccess) {
        // loop to action
        for (AsyncCallBack asyncCallBack : _params) {
            asyncCallBack.onComplete();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Cancelled before doInBackground ran
        if (_params == null) {
            return;
        }
        for (AsyncCallBack asyncCallBack : _params) {
            asyncCallBack.onCancelled();
        }
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        // AsyncTask's default onCancelled(Result) calls onCancelled(), which is overridden here,
        // so each callback receives onCancelled() first and then onCancelled(aBoolean).
        super.onCancelled(aBoolean);

        // Cancelled before doInBackground ran
        if (_params == null) {
            return;
        }
        for (AsyncCallBack asyncCallBack : _params) {
            asyncCallBack.onCancelled(aBoolean);
        }
    }
}
