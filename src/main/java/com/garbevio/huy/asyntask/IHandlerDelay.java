package com.garbevio.huy.asyntask;

/**
 * Work run on the main thread after a delay by UtilWork.handlerDelay.
 */
public interface IHandlerDelay {

    void doWork();
}
