/*
 * Holds performance-tracking state for a ReactContext: per-id LinkedHashMaps of start times, time
 * costs, stage times and stage durations, HashMaps of counts and sizes, pending times keyed by
 * (id, name) pairs, concurrent maps of request names and URLs keyed by long, and a pretty-printing
 * Gson. The record methods have empty bodies, so calls to them change none of this state. Only the
 * constructor and setDebugMode write fields, and isStarted returns the public started field, which
 * is false by default.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.msc.jse.bridge.ReactContext;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceStats {

    static {
        com.meituan.android.paladin.a.c(90520700766857959L);
    }

    /**
     * No code here assigns these, so they stay null until set through the public fields.
     */
    public LinkedHashMap<Integer, Boolean> flags = null;
    public List<Integer> keys = null;
    public int frameCount = 0;
    public boolean started = false;
    public long startTime = -1;
    public long lastTime = -1;
    public long firstTime = -1;

    public LinkedHashMap<Integer, Long> startTimes = new LinkedHashMap<>();
    public LinkedHashMap<Integer, Map<String, Long>> timeCosts = new LinkedHashMap<>();
    public Map<Integer, Map<String, Integer>> counts = new HashMap<>();

    public LinkedHashMap<Integer, Map<String, Long>> stageTimes = new LinkedHashMap<>();
    public LinkedHashMap<Integer, Map<String, Long>> stageDurations = new LinkedHashMap<>();
    public Map<Integer, Map<String, Integer>> stageCounts = new HashMap<>();
    public Map<Integer, Map<String, Integer>> stageSizes = new HashMap<>();

    /**
     * android.util.Pair compares both members in equals and hashCode, so an (id, name) pair works
     * as a map key.
     */
    public Map<Pair<Integer, String>, Long> pendingTimes = new HashMap<>();

    public int errorCount = 0;

    public boolean debugMode = false;

    /**
     * Concurrent maps allow updates from several threads without outside locking, but they reject
     * null keys and values.
     */
    public ConcurrentHashMap<Long, String> requestNames = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Long, String> requestUrls = new ConcurrentHashMap<>();

    public Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public ReactContext reactContext;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }


    public PerformanceStats(ReactContext context) {
        reactContext = context;
    }

    public void recordEvent(int id, int event, long since, long missed, boolean hasNext, boolean becomeEmpty) {
    }

    public void recordDetail(int id, int stage, long time, BaseUiNode node) {
    }

    public void recordView(int id, int startStage, long start, View time) {
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("NewApi")
    public void recordStage(int type, long past, boolean fix) {
    }

    public void recordTime(int id, long time) {
    }

    @SuppressLint("SdCardPath")
    public void recordUrl(String url, long time) {
    }

    public void recordLog(String log, int id, Object... param) {
    }

    public void recordFlag(int stage, int flag, boolean start) {
    }
}
