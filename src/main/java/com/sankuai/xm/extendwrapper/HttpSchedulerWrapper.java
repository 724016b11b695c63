/*
 * Forwards HTTP request scheduling to a Scheduler stored in the static sTarget field, through a
 * lazily created shared instance. Each method reads sTarget once, logs and drops the request when
 * it is null, and otherwise delegates. Any Exception the delegate throws is logged instead of
 * passed on. All three methods return void, so callers get no signal that a request was dropped or
 * failed.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Scheduler;

/**
 * Http 接入 Scheduler，
 */
public class HttpSchedulerWrapper implements Scheduler {

    static {
        b.a("20b1e19abd7b47f32da0539845efbf25");
    }

    public static final String LOG_TAG = "HttpSchedulerWrapper";

    private static volatile HttpSchedulerWrapper sInstance = null;

    /**
     * Volatile so that a scheduler installed by setupExtendProvider on one thread is seen by
     * requests issued on other threads.
     */
    public static volatile Scheduler sTarget = null;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it prevents a duplicate construction.
     */
    public static HttpSchedulerWrapper getInstance() {
        if (sInstance == null) {
            synchronized (HttpSchedulerWrapper.class) {
                if (sInstance == null) {
                    sInstance = new HttpSchedulerWrapper();
                }
            }
        }
        return sInstance;
    }

    private Scheduler getTarget() {
        return sTarget;
    }


    @Override
    public void executeRequest(Request request) {
        try {
            // Read once so that the null check and the delegation use the same scheduler even if
            // the field is swapped concurrently.
            Scheduler sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("HttpSchedulerWrapper::executeRequest sTarget null");
                // The request is discarded here; nothing retries it once a scheduler is installed.
                return;
            }
            sTarget.executeRequest(request);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void postRequest(Request request) {
        try {
            Scheduler sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("HttpSchedulerWrapper::postRequest sTarget null");
                return;
            }
            sTarget.postRequest(request);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void postRequest(Request request, int delay) {
        try {
            Scheduler sTarget = getTarget();
            if (sTarget == null) {
                BaseLog.e("HttpSchedulerWrapper::postRequest sTarget null");
                return;
            }
            // The delay is passed through unchanged; its unit and how it is applied are up to the
            // target scheduler.
            sTarget.postRequest(request, delay);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
