package unnamed;

import android.content.Context;
import android.util.Log;

import com.dianping.sdk.pike.PikeConfig;
import com.dianping.sdk.pike.PikeCoreConfig;
import com.dianping.sdk.pike.PikeTunnelMonitor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * A Pike long-connection client of one business (the config's bzId). Pike's push server is not
 * part of this project, so a started client never gets a tunnel: it stays not connected, a sync
 * fails with {@link #ERROR_NOT_CONNECTED} and a message to send is dropped. Incoming messages
 * would be handed to the message listener.
 */
public class PikeClient {
    private static final String TAG = "PikeClient";

    public static final int ERROR_NOT_STARTED = -1;
    public static final int ERROR_NOT_CONNECTED = -2;
    public static final int ERROR_INVALID_ARGS = -3;

    public final Context context;
    public final PikeConfig config;
    private volatile MessageListener2 messageListener;
    /** Listeners of single topics, by topic. */
    private final Map<String, MessageListener2> topicListeners = new ConcurrentHashMap<>();
    /** Told whether the client got connected after start. */
    private volatile ResultCallback53 connectCallback;
    private volatile boolean started;
    private volatile boolean connected;

    private PikeClient(Context context, PikeConfig config) {
        this.context = context;
        this.config = config;
        PikeCoreConfig.init(context);
    }

    public static PikeClient newInstance(Context context, PikeConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        return new PikeClient(context, config);
    }

    public void setMessageListener(MessageListener2 listener) {
        this.messageListener = listener;
    }

    /** Adds the listener of one topic's messages, replacing an earlier one of that topic. */
    public void addMessageListener(String topic, MessageListener2 listener) {
        if (topic == null || listener == null) {
            return;
        }
        topicListeners.put(topic, listener);
    }

    /** Sets the callback told, at each start, whether the client got connected. */
    public void registerCallback(ResultCallback53 callback) {
        this.connectCallback = callback;
    }

    /** Starts the client: it asks for a tunnel, which no server answers, so it stays not connected. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        connected = false;
        PikeTunnelMonitor.notifyTunnelState(config.getBzId(), false);
        Log.d(TAG, "start: " + config.getBzId() + ", alias " + config.getAlias() + ", not connected: no Pike server");
        fail(connectCallback, ERROR_NOT_CONNECTED, "not connected");
    }

    public void stop() {
        started = false;
        connected = false;
        PikeTunnelMonitor.notifyTunnelState(config.getBzId(), false);
        Log.d(TAG, "stop: " + config.getBzId());
    }

    /** Asks the server to sync the topic's messages to this client; the callback gets the outcome. */
    public void startSync(String topic, ResultCallback53 callback) {
        if (topic == null || topic.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "topic is empty");
        } else {
            checkConnected(callback);
        }
    }

    /** Asks the server to sync several topics at once; the callback gets the outcome. */
    public void batchSync(List<String> topics, ResultCallback53 callback) {
        if (topics == null || topics.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "topics are empty");
        } else {
            checkConnected(callback);
        }
    }

    /** Subscribes to a topic, so its changes are pushed to this client; the callback gets the outcome. */
    public void subscribeTopic(String topic, ResultCallback53 callback) {
        startSync(topic, callback);
    }

    /** Sends a reply to an rrpc message; without a connection it is dropped. */
    public void sendMessage(PikeRrpcRequest request) {
        if (request == null) {
            return;
        }
        if (!started || !connected) {
            Log.d(TAG, "sendMessage dropped, not connected: rrpcId " + request.getRrpcId());
        }
    }

    /** Sends a message up to the server; without a connection the callback gets the failure. */
    public void sendMessage(PikeUploadRequest request, ResultCallback53 callback) {
        if (request == null || request.getData() == null) {
            fail(callback, ERROR_INVALID_ARGS, "message is empty");
        } else {
            checkConnected(callback);
        }
    }

    /** Binds a tag to this client on the server, so pushes to the tag reach it. */
    public void bindTag(String tag, ResultCallback53 callback) {
        if (tag == null || tag.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "tag is empty");
        } else {
            checkConnected(callback);
        }
    }

    public void unbindTag(String tag, ResultCallback53 callback) {
        if (tag == null || tag.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "tag is empty");
        } else {
            checkConnected(callback);
        }
    }

    /** Every request needs the server; this reports why it can't be made. */
    private void checkConnected(ResultCallback53 callback) {
        if (!started) {
            fail(callback, ERROR_NOT_STARTED, "client not started");
        } else if (!connected) {
            fail(callback, ERROR_NOT_CONNECTED, "not connected");
        }
    }

    private void fail(final ResultCallback53 callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        };
        ExecutorService executor = config.getExecutorService();
        if (executor != null) {
            executor.execute(report);
        } else {
            report.run();
        }
    }
}
