package unnamed;

import java.util.List;

/**
 * One metrics event being built: named value series plus tags, then sent to the monitoring
 * service. Builders return the event so that calls can be chained.
 */
public interface MetricsEvent {

    MetricsEvent addValues(String name, List<Float> values);

    MetricsEvent addTags(String key, String value);

    /** Free-form text sent along with the event. */
    MetricsEvent addExtra(String extra);

    MetricsEvent setRequestId(String requestId);

    /** Queues the event to be sent with the next batch. */
    void commit();

    /** Sends the event now. */
    void send();
}
