/*
 * Callback through which an engine reports its runtime info, which may be null. RuntimeInfo holds
 * an index, a timestamp and a message. toString joins them with colons, so index 2, timestamp 1000
 * and message "ok" give "2:1000:ok".
 */
package com.meituan.msc.modules.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface RuntimeInfoListener {

    class RuntimeInfo {
        public int index;
        public long timestamp;
        public String message;

        public RuntimeInfo(int index, long timestamp, String message) {
            this.index = index;
            this.timestamp = timestamp;
            this.message = message;
        }

        @NonNull
        @Override
        public String toString() {
            return index + ":" + timestamp + ":" +  message;
        }
    }

    void onResult(@Nullable RuntimeInfo info);
}
