package com.garbevio.huy.asyntask;

/**
 * Work posted to the main thread by UtilWork.handlerDoWork.
 */
public interface IHandler {

    void doWork();
}
