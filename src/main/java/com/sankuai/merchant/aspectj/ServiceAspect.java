package com.sankuai.merchant.aspectj;

import android.content.Intent;
import android.util.Log;

import org.aspectj.lang.JoinPoint;

/**
 * The aspect woven before onStartCommand of the services that name it: logs which service was
 * started, with what action, so a start shows in the log even when the service then fails.
 */
public class ServiceAspect {
    private static final String TAG = "ServiceAspect";
    private static final ServiceAspect INSTANCE = new ServiceAspect();

    public static ServiceAspect aspectOf() {
        return INSTANCE;
    }

    public static ServiceAspect getInstance() {
        return INSTANCE;
    }

    public void onStartCommand(JoinPoint joinPoint, Intent intent, int flags, int startId) {
        Object service = joinPoint == null ? null : joinPoint.getTarget();
        Log.d(TAG, (service == null ? "service" : service.getClass().getName()) + " start " + startId
                + (intent == null ? " (restarted)" : " action " + intent.getAction()));
    }
}
