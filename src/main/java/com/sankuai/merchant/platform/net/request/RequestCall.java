/*
 * Abstract request that keeps one success listener typed by its result D, one error listener typed
 * by E and one start listener, and leaves starting, result access and readiness checks to
 * subclasses.
 */
package com.sankuai.merchant.platform.net.request;

import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.StartListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public abstract class RequestCall<D, E> {

    public SuccessListener<D> successListener;

    public ResultListener<E> errorListener;

    public StartListener startListener;

    public abstract void start();

    public abstract D getResult();

    public abstract boolean isReady();

    /**
     * Each setter replaces any listener set before, since only one of each kind is held; the
     * fields are public, so they can also be assigned directly.
     */
    public void setSuccessListener(SuccessListener<D> successListener) {
        this.successListener = successListener;
    }

    public void setErrorListener(ResultListener<E> errorListener) {
        this.errorListener = errorListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

}
