/*
 * Base for objects that run one request and report back through listeners: start, success carrying
 * data of type D, and error carrying data of type E. Each listener stays null until its setter
 * runs, and calling a setter again replaces the earlier listener. Subclasses define how start runs
 * the request and when isActive returns true.
 */
package com.sankuai.merchant.platform.net.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.StartListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public abstract class RequestExecutor<D, E> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected SuccessListener<D> successListener;
    protected ResultListener<E> errorListener;
    protected StartListener startListener;

    public void setSuccessListener(SuccessListener<D> successListener) {
        this.successListener = successListener;
    }

    public void setErrorListener(ResultListener<E> errorListener) {
        this.errorListener = errorListener;
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    public abstract void start();

    public abstract boolean isActive();
}
