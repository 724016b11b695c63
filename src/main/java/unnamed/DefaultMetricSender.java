package unnamed;

import android.content.Context;
import android.util.Log;

import com.dianping.monitor.metric.MetricSendCallback;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sender used by metric builders unless the Cat sender is switched on. Queued payloads go out
 * in batches every few seconds; send() posts one payload at once and tells its callback how it
 * ended. Both post JSON through the project's HttpUrlConnectionExecutor to the metrics endpoint,
 * read from the system property "metrics.endpoint".
 */
public class DefaultMetricSender implements MetricSender {

    private static final String TAG = "DefaultMetricSender";

    /** Failure code handed to callbacks when the server did not answer 2xx. */
    public static final int CODE_SEND_FAILED = 1001;

    static final int MAX_QUEUED = 500;

    static final int BATCH_SIZE = 50;

    static final long FLUSH_DELAY_SECONDS = 15;

    private static volatile DefaultMetricSender instance;

    private final LinkedBlockingQueue<EventPayload> queue = new LinkedBlockingQueue<>(MAX_QUEUED);

    private final ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor();

    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    private final HttpUrlConnectionExecutor client = new HttpUrlConnectionExecutor();

    private boolean flushScheduled;

    DefaultMetricSender() {
    }

    public static DefaultMetricSender getInstance(Context context) {
        if (instance == null) {
            synchronized (DefaultMetricSender.class) {
                if (instance == null) {
                    instance = new DefaultMetricSender();
                }
            }
        }
        return instance;
    }

    static String endpoint() {
        return System.getProperty("metrics.endpoint", "http://localhost/api/metric");
    }

    @Override
    public void enqueue(EventPayload eventPayload) {
        if (eventPayload == null) {
            return;
        }
        // A full queue drops the newest event rather than blocking the caller.
        if (!queue.offer(eventPayload)) {
            Log.w(TAG, "metric queue full, event dropped");
            return;
        }
        synchronized (this) {
            if (flushScheduled) {
                return;
            }
            flushScheduled = true;
        }
        flusher.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (DefaultMetricSender.this) {
                    flushScheduled = false;
                }
                flush();
            }
        }, FLUSH_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public int getPendingCount(String endpoint) {
        // One endpoint only, so every queued event counts.
        return queue.size();
    }

    /** Posts everything queued, in batches; a failed batch is logged and dropped. */
    @Override
    public void flush() {
        List<EventPayload> batch = new ArrayList<>();
        while (queue.drainTo(batch, BATCH_SIZE) > 0) {
            JSONArray array = new JSONArray();
            for (EventPayload payload : batch) {
                array.put(payload.toJson());
            }
            int code = post(array.toString());
            if (!isOk(code)) {
                Log.w(TAG, "metric batch of " + batch.size() + " not sent, code " + code);
            }
            batch.clear();
        }
    }

    @Override
    public int getSampleRate(String name) {
        // No sampling configuration is fetched, so every event is kept.
        return -1;
    }

    @Override
    public void send(final EventPayload eventPayload, final MetricSendCallback callback) {
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                array.put(eventPayload.toJson());
                int code = post(array.toString());
                if (callback == null) {
                    return;
                }
                if (isOk(code)) {
                    callback.onSuccess();
                } else {
                    // The payload is handed back so that MetricBuilder.resend can try again.
                    callback.onFailure(CODE_SEND_FAILED, eventPayload);
                }
            }
        });
    }

    private static boolean isOk(int code) {
        return code >= 200 && code < 300;
    }

    /** Returns the HTTP status, or the client's negative error code when nothing came back. */
    int post(String body) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            Request request = new Request.Builder().url(endpoint()).method("POST").headers(headers)
                    .input(body).build();
            Response response = client.execSync(request);
            return response == null ? -1 : response.statusCode();
        } catch (Exception e) {
            Log.w(TAG, "metric post failed", e);
            return -1;
        }
    }
}
