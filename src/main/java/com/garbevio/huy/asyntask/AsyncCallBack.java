/*
 * Implements every loader callback as an empty method and keeps the constructor's argument in a
 * package-visible field, so an overriding class only needs to supply the callbacks it uses.
 */
package com.garbevio.huy.asyntask;

public class AsyncCallBack implements IAsyncLoaderCallBack {

    Object object;

    public AsyncCallBack(Object object) {
        this.object = object;
    }

    @Override
    public void workToDo() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancelled(boolean isCancel) {
    }

    @Override
    public void onCancelled() {
    }
}
