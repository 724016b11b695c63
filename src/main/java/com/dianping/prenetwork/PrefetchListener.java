package com.dianping.prenetwork;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Hears what a prefetch model gives: its data when it arrives (may be null), or an event with a
 * type and a message when it can't.
 */
public interface PrefetchListener {
    void onData(@Nullable JSONObject data);

    void onEvent(String type, String message);
}
