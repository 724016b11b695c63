package com.meituan.android.common.horn.extra.sharkpush;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ResultCallback53;

/**
 * The callback of one batch sync of several topics. A success may carry the server's versions
 * ({"topic":version,...}): a topic with a version is upgraded, the others were current. A failure
 * is told to every topic's owner. Either way the batch is finished at the end.
 */
public class HornBatchSyncClient implements ResultCallback53 {

    /** Told when the batch is over, whatever its outcome. */
    public interface FinishCallback {
        void onFinish();
    }

    private final Map<String, HornSyncClient> clients;
    /** A resync of topics already synced once: only an upgrade is news to their owners. */
    private final boolean reSync;
    private final FinishCallback finishCallback;

    public HornBatchSyncClient(@NonNull Map<String, HornSyncClient> clients, boolean reSync,
                               @NonNull FinishCallback finishCallback) {
        this.clients = clients;
        this.reSync = reSync;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject versions = null;
            if (!TextUtils.isEmpty(result) && result.trim().startsWith("{")) {
                try {
                    versions = new JSONObject(result);
                } catch (Exception e) {
                    versions = null;
                }
            }
            for (Map.Entry<String, HornSyncClient> entry : clients.entrySet()) {
                long version = versions == null ? -1 : versions.optLong(entry.getKey(), -1);
                if (version >= 0) {
                    entry.getValue().getCallback().onConfigVersionUpgrade(version);
                } else if (!reSync) {
                    entry.getValue().getCallback().onBeginSyncNotModified();
                }
            }
        } finally {
            finishCallback.onFinish();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        try {
            for (HornSyncClient client : clients.values()) {
                client.getCallback().onBeginSyncFailed(message);
            }
        } finally {
            finishCallback.onFinish();
        }
    }
}
