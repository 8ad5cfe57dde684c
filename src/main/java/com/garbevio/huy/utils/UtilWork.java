package com.garbevio.huy.utils;

import android.os.Handler;
import android.os.Looper;

import com.garbevio.huy.asyntask.AsyncCallBack;
import com.garbevio.huy.asyntask.AsyncTaskLoader;
import com.garbevio.huy.asyntask.IDoBackGround;
import com.garbevio.huy.asyntask.IHandler;
import com.garbevio.huy.asyntask.IHandlerDelay;

/**
 * Runs work on a worker thread or posts it to the main thread.
 */
public class UtilWork {

    /**
     * onDoBackGround runs on a worker thread, then onCompleted on the main thread.
     */
    public static void doBackGround(final IDoBackGround iDoBackGround) {
        final AsyncTaskLoader loader = new AsyncTaskLoader();
        loader.execute(new AsyncCallBack(iDoBackGround) {
            @Override
            public void workToDo() {
                iDoBackGround.onDoBackGround(loader.isCancelled());
            }

            @Override
            public void onComplete() {
                iDoBackGround.onCompleted();
            }
        });
    }

    public static void handlerDoWork(final IHandler iHandler) {
        new Handler(Looper.getMainLooper()).post(iHandler::doWork);
    }

    public static void handlerDelay(long delayMillis, final IHandlerDelay iHandlerDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(iHandlerDelay::doWork, delayMillis);
    }
}
