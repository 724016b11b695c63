package com.sankuai.android.share;

import android.text.TextUtils;

import com.sankuai.android.share.interfaces.ShareChannelListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of share pages opened by intent: the opener keeps its listener here under a key
 * and passes the key to the page as the "listenercode" extra; the page tells it the channel the
 * user picks and how the share ends.
 */
public class ShareListenerRegistry {
    private final Map<String, ShareChannelListener> listeners = new ConcurrentHashMap<>();

    /** Keeps the listener under the key (replacing an earlier one). */
    public void a(String key, ShareChannelListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        listeners.put(key, listener);
    }

    /** The listener kept under the key, or null. */
    public ShareChannelListener b(String key) {
        return TextUtils.isEmpty(key) ? null : listeners.get(key);
    }

    /** Drops the listener kept under the key once its share is over. */
    public ShareChannelListener c(String key) {
        return TextUtils.isEmpty(key) ? null : listeners.remove(key);
    }
}
