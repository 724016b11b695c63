package com.dianping.monitor.metric;

/**
 * One batch of metric data as sent: its text, handed back to {@link MetricSendCallback#onFailure}
 * when it can be sent again.
 */
public class MetricPayload {
    public final String content;

    public MetricPayload(String content) {
        this.content = content;
    }
}
