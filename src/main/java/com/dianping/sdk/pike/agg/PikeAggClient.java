package com.dianping.sdk.pike.agg;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.JoinRequest;
import unnamed.ResultCallback31;
import unnamed.ResultListener7;

/**
 * A Pike client that joins an aggregate channel (aggId) of its business and exchanges messages
 * there. Pike's push server is not part of this project, so a started client stays not
 * connected: joining, status queries and sends fail with {@link #ERROR_NOT_CONNECTED}.
 */
public class PikeAggClient {
    private static final String TAG = "PikeAggClient";

    public static final int ERROR_NOT_STARTED = -1;
    public static final int ERROR_NOT_CONNECTED = -2;
    public static final int ERROR_INVALID_ARGS = -3;

    public enum JoinState {
        Left, Joining, Joined
    }

    /** The channel last joined, by bzId. */
    private static final Map<String, String> savedChannels = new HashMap<>();

    public final Context context;
    public final PikeAggConfig config;
    private final AtomicReference<JoinState> joinState = new AtomicReference<>(JoinState.Left);
    private volatile ResultListener7 messageListener;
    private volatile boolean started;
    private volatile boolean connected;
    private volatile String channel;
    private volatile long joinTime;
    private volatile long retryDelay;

    private PikeAggClient(Context context, PikeAggConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Creates a client for the config's business. */
    public static PikeAggClient V(Context context, PikeAggConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        return new PikeAggClient(context, config);
    }

    /** Sets the listener of the messages received in the joined channel. */
    public void e0(ResultListener7 listener) {
        this.messageListener = listener;
    }

    /** Starts the client: it asks for a tunnel, which no server answers, so it stays not connected. */
    public void f0() {
        if (started) {
            return;
        }
        started = true;
        connected = false;
        Log.d(TAG, "start: " + config.getBzId() + ", not connected: no Pike server");
    }

    /** Joins the aggregate channel aggId; the callback gets the outcome. */
    public void P(String aggId, ResultCallback31 callback) {
        if (aggId == null || aggId.isEmpty()) {
            fail(callback, ERROR_INVALID_ARGS, "aggId is empty");
            return;
        }
        joinState.set(JoinState.Joining);
        run(new JoinTask(this, aggId, callback));
    }

    /** Asks whether the client is connected to a message node. */
    public void S(ResultCallback31 callback) {
        checkConnected(callback);
    }

    /** Stops the client and leaves its channel. */
    public void i0() {
        started = false;
        connected = false;
        joinState.set(JoinState.Left);
        channel = null;
        Log.d(TAG, "stop: " + config.getBzId());
    }

    /** Sends a message to the joined channel. */
    public void c0(PikeAggSendMessage message, ResultCallback31 callback) {
        if (message == null || message.content == null) {
            fail(callback, ERROR_INVALID_ARGS, "message is empty");
        } else {
            checkConnected(callback);
        }
    }

    public static PikeAggConfig getConfig(PikeAggClient client) {
        return client.config;
    }

    public static AtomicReference<JoinState> getJoinState(PikeAggClient client) {
        return client.joinState;
    }

    public static void sendJoin(PikeAggClient client, JoinRequest request, ResultCallback31 callback) {
        client.checkConnected(callback);
    }

    public static void saveChannel(PikeAggClient client, String bzId, String channel) {
        synchronized (savedChannels) {
            savedChannels.put(bzId, channel);
        }
    }

    public static void onJoined(PikeAggClient client, String channel) {
        client.channel = channel;
        Log.d(TAG, "joined " + channel + ": " + client.config.getBzId());
    }

    public static void setJoinTime(PikeAggClient client, long time) {
        client.joinTime = time;
    }

    public static void setRetryDelay(PikeAggClient client, long delay) {
        client.retryDelay = delay;
    }

    private void checkConnected(ResultCallback31 callback) {
        if (!started) {
            fail(callback, ERROR_NOT_STARTED, "client not started");
        } else if (!connected) {
            fail(callback, ERROR_NOT_CONNECTED, "not connected");
        }
    }

    private void run(Runnable task) {
        ExecutorService executor = config.getExecutorService();
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    private void fail(final ResultCallback31 callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        run(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }
}
