package unnamed;

import android.util.Log;

import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Queues metric events and sends them, grouped by union id, as GET requests whose URL carries the
 * payload. The Sender builds payload and URL. Events of a batch that fails go back to the queue
 * until they have failed MAX_RETRY times.
 */
public class MetricEngine {

    private static final String TAG = "MetricEngine";

    static final int MAX_QUEUED = 500;

    static final int BATCH_SIZE = 20;

    static final int MAX_RETRY = 3;

    static final long FLUSH_PERIOD_SECONDS = 15;

    /** Failure code handed to callbacks when the server did not answer 2xx. */
    public static final int CODE_SEND_FAILED = 1001;

    public interface Sender {
        String buildPayload(List<EventPayload> events);

        String buildUrl(String payload, String unionId, String endpoint);
    }

    private final Sender sender;

    /** When set, each recorded event is sent at once instead of waiting for the next flush. */
    private final boolean sendImmediately;

    private final LinkedBlockingQueue<EventPayload> queue = new LinkedBlockingQueue<>(MAX_QUEUED);

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private final HttpUrlConnectionExecutor client = new HttpUrlConnectionExecutor();

    private boolean started;

    public MetricEngine(Sender sender, boolean sendImmediately) {
        this.sender = sender;
        this.sendImmediately = sendImmediately;
    }

    /** Starts the periodic flush; later calls do nothing. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                flushNow();
            }
        }, FLUSH_PERIOD_SECONDS, FLUSH_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /** Events are not kept per endpoint, so every queued event counts. */
    public int getPendingCount(String endpoint) {
        return queue.size();
    }

    public void record(EventPayload event) {
        if (event == null) {
            return;
        }
        if (!queue.offer(event)) {
            Log.w(TAG, "metric queue full, event dropped");
            return;
        }
        if (sendImmediately) {
            flush();
        }
    }

    public void send(final EventPayload event, final MetricSendCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = get(sender.buildUrl(sender.buildPayload(Collections.singletonList(event)), event.unionId, null));
                if (callback == null) {
                    return;
                }
                if (isOk(code)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(CODE_SEND_FAILED, event);
                }
            }
        });
    }

    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                flushNow();
            }
        });
    }

    void flushNow() {
        List<EventPayload> batch = new ArrayList<>();
        List<EventPayload> failed = new ArrayList<>();
        while (queue.drainTo(batch, BATCH_SIZE) > 0) {
            Map<String, List<EventPayload>> byUnionId = new LinkedHashMap<>();
            for (EventPayload event : batch) {
                String key = event.unionId == null ? "" : event.unionId;
                List<EventPayload> group = byUnionId.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    byUnionId.put(key, group);
                }
                group.add(event);
            }
            for (List<EventPayload> group : byUnionId.values()) {
                int code = get(sender.buildUrl(sender.buildPayload(group), group.get(0).unionId, null));
                if (!isOk(code)) {
                    Log.w(TAG, "metric batch of " + group.size() + " not sent, code " + code);
                    for (EventPayload event : group) {
                        if (++event.retryCount < MAX_RETRY) {
                            failed.add(event);
                        }
                    }
                }
            }
            batch.clear();
        }
        // Put back after the loop, so a failing server is tried once per flush.
        for (EventPayload event : failed) {
            queue.offer(event);
        }
    }

    private static boolean isOk(int code) {
        return code >= 200 && code < 300;
    }

    /** Returns the HTTP status, or the client's negative error code when nothing came back. */
    int get(String url) {
        try {
            Request request = new Request.Builder().url(url).method("GET").build();
            Response response = client.execSync(request);
            return response == null ? -1 : response.statusCode();
        } catch (Exception e) {
            Log.w(TAG, "metric request failed", e);
            return -1;
        }
    }
}
