package unnamed;

import android.content.Context;
import android.util.Log;

import com.dianping.sdk.pike.PikeConfig;
import com.dianping.sdk.pike.PikeCoreConfig;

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

    public MessageListener2 getMessageListener() {
        return messageListener;
    }

    /** Starts the client: it asks for a tunnel, which no server answers, so it stays not connected. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        connected = false;
        Log.d(TAG, "start: " + config.getBzId() + ", alias " + config.getAlias() + ", not connected: no Pike server");
    }

    public void stop() {
        started = false;
        connected = false;
        Log.d(TAG, "stop: " + config.getBzId());
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Asks the server to sync the topic's messages to this client; the callback gets the outcome. */
    public void startSync(String topic, ResultCallback53 callback) {
        if (topic == null || topic.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "topic is empty");
        } else if (!started) {
            fail(callback, ERROR_NOT_STARTED, "client not started");
        } else if (!connected) {
            fail(callback, ERROR_NOT_CONNECTED, "not connected");
        }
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
