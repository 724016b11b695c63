/*
 * Holds per-session performance data: named time marks, free-form data and extra maps, tags and
 * result flags, plus a random session id made in the constructor. Callers record a mark with
 * markTime and later read the time since it with getElapsed. Launch state is static and shared by
 * all sessions. markLaunch stores the delay after LaunchTimer's start for the first cold launch
 * and overwrites it on later calls.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.sankuai.ehcore.LaunchTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PerfSession {
    /**
     * Shared by every session without synchronization; it becomes false after the first markLaunch
     * call of either kind.
     */
    public static boolean firstLaunch = true;
    /**
     * markLaunch sets this to 0 on a warm boot, to the measured delay on the first cold launch,
     * and to -1 on any later cold launch.
     */
    public static long launchTime = -1;

    static {
        Paladin.record(4324998847252817654L);
    }

    public String scene;
    public String bizType;
    public String pageUrl;
    public String pageId;

    public boolean finished;
    public String resultState;

    public boolean hasRender;
    public boolean hasError;
    public int errorCode;
    public boolean timeout;
    public boolean reported;

    public boolean preloaded;
    public boolean cached;

    public boolean foreground;
    public int priority;

    public String channel;

    public String source;

    public String sessionId;

    public Map<String, Object> dataMap;

    public Map<String, Long> timeMarks;

    public Map<String, Object> extraMap;

    public Map<String, JsonElement> jsonParams;

    public ArrayList<String> tags;

    public PerfSession() {
        // Defaults: the result state is the string "false", priority is the largest int, and the
        // id is five random characters; jsonParams is left null.
        resultState = "false";
        priority = Integer.MAX_VALUE;
        sessionId = RandomUtils.randomString(5);
        timeMarks = new HashMap<>();
        dataMap = new HashMap<>();
        extraMap = new HashMap<>();
        tags = new ArrayList<>();
    }

    public static void markLaunch(boolean isWarmBoot) {
        if (isWarmBoot) {
            launchTime = 0;
            firstLaunch = false;
        } else {
            if (firstLaunch) {
                // Milliseconds from LaunchTimer's start to now; for example, a start of 1000 and a
                // current time of 1450 give 450.
                launchTime = System.currentTimeMillis() - LaunchTimer.getStartTime();
                firstLaunch = false;
            } else {
                // A later cold launch gets -1. Because a warm boot also clears firstLaunch, a cold
                // launch that follows a warm boot is never measured.
                launchTime = -1;
            }
        }
    }

    public long getElapsed(String key) {
        Long timeMark = timeMarks.get(key);
        if (timeMark == null) {
            return 0;
        }

        // Clamped at 0, so a clock set backwards gives 0 rather than a negative span. For example,
        // a mark at 5000 and a current time of 5200 give 200, and an unknown key also gives 0.
        long span = System.currentTimeMillis() - timeMark;
        return span > 0L ? span : 0;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public Object getData(String key) {
        return dataMap.get(key);
    }

    public Object getExtra(String key) {
        return extraMap.get(key);
    }

    public Map<String, Object> getExtras() {
        return extraMap;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Map<String, JsonElement> getJsonParams() {
        // jsonParams is never assigned in this class, so until it is set from outside, a new empty
        // map is returned and anything put into it is not kept.
        return jsonParams == null ? new HashMap<>() : jsonParams;
    }

    public void markTime(String key) {
        // Reusing a key overwrites the earlier mark, so getElapsed measures from the latest call.
        timeMarks.put(key, System.currentTimeMillis());
    }

    public void putData(String key, Object data) {
        dataMap.put(key, data);
    }

    public void putExtra(String key, Object data) {
        extraMap.put(key, data);
    }
}
