package com.meituan.android.common.horn.extra.sharkpush;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.horn.extra.sync.ISyncCallback;
import com.meituan.android.common.horn.extra.sync.ISyncClient;

import org.json.JSONObject;

import unnamed.ResultCallback53;
import unnamed.TunnelRequest;

/**
 * One topic's subscription on the Pike channel. A pushed message names the topic's newer config
 * version ({"version":N}, or the number alone); the topic's owner is told, and acks the message
 * through {@link #ackMsg()} once the new config is applied. As the subscription's callback, it
 * tells the owner how the first sync went.
 */
public class HornSyncClient implements ISyncClient, ResultCallback53 {
    private final String topic;
    private final ISyncCallback callback;
    private final PikeSyncService service;
    /** The token of the last message not yet acked. */
    private volatile String pendingToken;

    public HornSyncClient(@NonNull String topic, @NonNull ISyncCallback callback, @NonNull PikeSyncService service) {
        this.topic = topic;
        this.callback = callback;
        this.service = service;
    }

    public String getTopic() {
        return topic;
    }

    public ISyncCallback getCallback() {
        return callback;
    }

    /** A message pushed for this topic. One that names no version is acked at once. */
    public void onReceiveMsg(@NonNull TunnelRequest request) {
        long version = parseVersion(request.getPayload());
        if (version < 0) {
            service.ackPikeMsg(request.getToken());
            return;
        }
        pendingToken = request.getToken();
        callback.onConfigVersionUpgrade(version);
    }

    @Override
    public void ackMsg() {
        String token = pendingToken;
        pendingToken = null;
        if (!TextUtils.isEmpty(token)) {
            service.ackPikeMsg(token);
        }
    }

    @Override
    public void onSuccess(String result) {
        callback.onBeginSyncNotModified();
    }

    @Override
    public void onFailed(int code, String message) {
        callback.onBeginSyncFailed(message);
    }

    /** The version a payload names, or -1 when it names none. */
    static long parseVersion(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return -1;
        }
        String text = new String(payload).trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).optLong("version", -1);
            }
            return Long.parseLong(text);
        } catch (Exception e) {
            return -1;
        }
    }
}
