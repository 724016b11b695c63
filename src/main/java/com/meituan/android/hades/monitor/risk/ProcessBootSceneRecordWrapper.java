/*
 * Collects process boot counts and timing, both as totals and per scene, in one Gson-serializable
 * record. The top-level fields hold the totals. sceneBootMap holds one SceneBoot for each scene
 * key, with the same three kinds of figures. Nothing here changes the counters: callers update the
 * public fields directly, and toString renders the whole tree for logging.
 */
package com.meituan.android.hades.monitor.risk;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ProcessBootSceneRecordWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("totalBootCount")
    public int totalSceneBootCount;//累计启动次数
    @SerializedName("dayStartTime")
    public long dayStartTime;//每天第一次被定位到该进程的时间
    @SerializedName("totalSceneLastBootTime")
    public long totalSceneLastBootTime;//上一次被启动的时间
    /**
     * Serialized under "bootInterval", the same key SceneBoot uses, but the two live in separate
     * JSON objects, so the names do not clash.
     */
    @SerializedName("bootInterval")
    public long totalSceneBootInterval;
    @SerializedName("sceneBootMap")
    public Map<String, SceneBoot> sceneBootMap;//key为scene
    static {
        b.a(4404705513785746346L);
    }

    public ProcessBootSceneRecordWrapper(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13667775)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13667775);
        } else {
            // Starts with an empty map so callers can put scenes without a null check. When Gson
            // builds an instance through this constructor, the map is kept if the JSON has no
            // sceneBootMap key.
            sceneBootMap = new HashMap<>();
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6048693)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6048693);
        }
        // The map is printed through its own toString, which calls SceneBoot.toString for each
        // value, so one string shows the totals and every scene.
        return "ProcessBootSceneRecordWrapper{" +
                "totalSceneBootCount=" + totalSceneBootCount +
                ", dayStartTime=" + dayStartTime +
                ", totalSceneLastBootTime=" + totalSceneLastBootTime +
                ", totalSceneBootInterval=" + totalSceneBootInterval +
                ", sceneBootMap=" + sceneBootMap +
                '}';
    }

    /**
     * Per-scene counterpart of the totals above. Unlike the outer class, it has no static block
     * and its constructor runs no patch check.
     */
    @Keep
    static class SceneBoot {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bootCount")
        public int bootCount;
        @SerializedName("lastBootTime")
        public long lastBootTime;
        @SerializedName("bootInterval")
        public long bootInterval;

        /**
         * The empty no-arg constructor lets Gson create instances directly, and all three fields
         * start at 0.
         */
        public SceneBoot() {}

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6977116)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6977116);
            }
            return "SceneBoot{" +
                    "bootCount=" + bootCount +
                    ", lastBootTime=" + lastBootTime +
                    ", bootInterval=" + bootInterval +
                    '}';
        }
    }
}
