package com.garbevio.huy.asyntask;

/**
 * Work for UtilWork.doBackGround: onDoBackGround runs on a worker thread, then onCompleted on the
 * main thread.
 */
public interface IDoBackGround {

    void onDoBackGround(boolean isCancel);

    void onCompleted();
}
