/*
 * Wraps the arguments of one Dispatcher.dispatch call in a Runnable so the call can be handed to
 * an executor and run later on whichever thread runs it. The four fields are set once at
 * construction and passed through unchanged when run executes.
 */
package com.meituan.msc.modules.service;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.msc.jse.bridge.CatalystInstanceImpl;

import unnamed.ValueConsumer;

final class DispatchTask implements Runnable {

    private final FFPPageInfo info;
    private final CatalystInstanceImpl instance;
    private final long timestamp;
    private final ValueConsumer listener;

    private DispatchTask(FFPPageInfo info, CatalystInstanceImpl instance, long timestamp, ValueConsumer listener) {
        this.info = info;
        this.instance = instance;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    /**
     * This is the only way to build the task, because the constructor is private, and it returns
     * the task typed as a plain Runnable.
     */
    public static Runnable create(FFPPageInfo info, CatalystInstanceImpl instance, long timestamp, ValueConsumer listener) {
        return new DispatchTask(info, instance,timestamp, listener);
    }

    @Override
    public void run() {
        Dispatcher.dispatch(info, instance, timestamp, listener);
    }
}
