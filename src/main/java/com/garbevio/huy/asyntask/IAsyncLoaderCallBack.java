package com.garbevio.huy.asyntask;

/**
 * The hooks AsyncTaskLoader calls: workToDo on the worker thread, the others on the main thread.
 */
public interface IAsyncLoaderCallBack {

    void workToDo();

    void onComplete();

    void onCancelled(boolean isCancel);

    void onCancelled();
}
