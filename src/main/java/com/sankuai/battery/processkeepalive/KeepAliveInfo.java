package com.sankuai.battery.processkeepalive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Why a process of one cold start stayed alive: the reasons recorded (services started, media
 * played, alarms set, wake locks held, jobs scheduled) and when the app last went to the background
 * and the foreground. Kept by KeepAliveStore as JSON.
 */
public class KeepAliveInfo {

    public String processName;
    /** The cold start the process belongs to (ms), as the store keeps it. */
    public long currentColdStartTime;
    public long lastOnBackgroundTime;
    public long lastOnForegroundTime;
    public List<AliveReason> aliveReasonList = new CopyOnWriteArrayList<>();

    public KeepAliveInfo() {
    }

    public KeepAliveInfo(String processName, long currentColdStartTime) {
        this.processName = processName;
        this.currentColdStartTime = currentColdStartTime;
    }

    public void setLastOnBackgroundTime(long lastOnBackgroundTime) {
        this.lastOnBackgroundTime = lastOnBackgroundTime;
    }

    public void setLastOnForegroundTime(long lastOnForegroundTime) {
        this.lastOnForegroundTime = lastOnForegroundTime;
    }

    /** One thing that kept the process alive: its type (ApplicationKeepAliveInfo), when and its details. */
    public static class AliveReason {

        public long ts;
        public int type;
        public Map<String, Object> extra = new HashMap<>();

        public AliveReason(long ts) {
            this.ts = ts;
        }

        public void addExtra(String key, Object value) {
            extra.put(key, value);
        }

        @Override
        public String toString() {
            return "AliveReason{ts=" + ts + ", type=" + type + ", extra=" + extra + "}";
        }
    }
}
