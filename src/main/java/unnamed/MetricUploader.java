package unnamed;

/**
 * Takes finished metric payloads for batched upload, and tells per value name which share of
 * events to keep.
 */
public interface MetricUploader {

    /** Queues the payload; it goes out with the next batch. */
    void enqueue(EventPayload eventPayload);

    /** Per-mille share of events to keep for this value name, or -1 when no sampling applies. */
    int getSampleRate(String name);

    /** Number of events still waiting to go out to the endpoint. */
    int getPendingCount(String endpoint);

    /** Sends what is queued now, without waiting for the next batch. */
    void flush();
}
