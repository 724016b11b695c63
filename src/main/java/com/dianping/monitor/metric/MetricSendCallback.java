package com.dianping.monitor.metric;

/**
 * Told how sending a metric ended: onSuccess, or onFailure with a code and, where it can be sent
 * again, the payload to resend.
 */
public interface MetricSendCallback {

    void onSuccess();

    void onFailure(int code, Object payload);
}
