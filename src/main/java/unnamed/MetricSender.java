/*
 * Metric uploader that sends an event payload and reports the outcome to a callback.
 */
package unnamed;

import com.dianping.monitor.metric.MetricSendCallback;

public interface MetricSender extends MetricUploader {
    void send(EventPayload eventPayload, MetricSendCallback metricSendCallback);
}
