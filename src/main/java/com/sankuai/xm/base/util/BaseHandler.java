package com.sankuai.xm.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on a worker's looper that takes each task off the worker's TaskCounter once it has
 * run, whether it finished or threw.
 */
public class BaseHandler extends Handler {
    private final TaskCounter mCounter;

    public BaseHandler(TaskCounter counter, Looper looper) {
        super(looper);
        mCounter = counter;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } finally {
            if (mCounter != null) {
                mCounter.sub();
            }
        }
    }
}
