/*
 * Records one analytics event: a name, a type, start and end timestamps, the process and thread
 * that created it, and two bags of extra data. Chained setters write fixed keys ("cat",
 * "duration", "eventId", "shouldReport") into the concurrent payLoad map, and put() fills the
 * extra JSON object, which is created on first use; the getters read the same keys back with
 * defaults. Every convenience constructor funnels into the six-argument one, which records the
 * process id and marks events of type "d" as disabled. Each method first offers its call to
 * PatchProxy and returns the patched result when that check passes.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent {
    /**
     * Shared redirect handed to every PatchProxy.isSupport check in this class, including the
     * static clock helpers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    /**
     * Null until the first put() on an event that is not disabled creates it; isReportEnabled()
     * treats null as having no "report" flag.
     */
    public JSONObject extra;
    public boolean flagged;
    /**
     * ConcurrentHashMap rejects null keys and values, so passing a null category to setCategory()
     * throws NullPointerException instead of storing it.
     */
    public Map<String, Object> payLoad;
    public String type;
    public int processId;
    public int threadId;
    public long startTime;
    public long endTime;
    public String threadName;
    // Events of type "d" ignore all updates.
    public boolean disabled;

    static {
        com.meituan.android.paladin.a.c(2750845356737926252L);
    }

    /**
     * Java runs this(...) first, so startTime is already set from elapsedNanos() and endTime from
     * currentMillis() before the patch check below; a patched call therefore runs on an
     * initialized object.
     */
    public AnalyticsEvent(String name, String type) {
        this(name, type, elapsedNanos(), currentMillis());
        Object[] objArr = {name, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 244016)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 244016);
        }
    }

    /**
     * Uses the caller's timeMillis twice: converted by ClockUtils.toElapsedNanos for startTime and
     * stored unchanged as endTime.
     */
    public AnalyticsEvent(String name, String type, long timeMillis) {
        this(name, type, ClockUtils.toElapsedNanos(timeMillis), timeMillis);
        Object[] objArr = {name, type, new Long(timeMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 210059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 210059);
        }
    }

    /**
     * Supplies the calling thread's id from Process.myTid() and its name, so the event records the
     * thread that constructed it.
     */
    public AnalyticsEvent(String name, String type, long startTime, long endTime) {
        this(name, type, startTime, endTime, android.os.Process.myTid(), Thread.currentThread().getName());
        Object[] objArr = {name, type, new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1793190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1793190);
        }
    }

    /**
     * The other three constructors all end here; when the patch path is taken it returns before
     * any field is assigned, leaving payLoad null.
     */
    public AnalyticsEvent(String name, String type, long startTime, long endTime, int threadId, String threadName) {
        Object[] objArr = {name, type, new Long(startTime), new Long(endTime), new Integer(threadId), threadName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11371590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11371590);
            return;
        }
        this.payLoad = new ConcurrentHashMap<>();
        this.flagged = false;
        this.name = name;
        this.type = type;
        // The process id always comes from the current process; it is not a parameter.
        this.processId = android.os.Process.myPid();
        this.threadId = threadId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.threadName = threadName;
        // The match ignores case, so "D" also disables the event; a null type gives false, because
        // equalsIgnoreCase(null) returns false.
        this.disabled = "d".equalsIgnoreCase(type);
    }

    public AnalyticsEvent put(String key, Object value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8273205)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8273205);
        }
        // Because a disabled event returns here, its extra stays null and isReportEnabled() stays
        // false.
        if (this.disabled) {
            return this;
        }
        if (this.extra == null) {
            this.extra = new JSONObject();
        }
        // String values are capped at 1000 characters.
        if (value instanceof String) {
            String text = (String) value;
            // Example: a 1,500-character string is stored as its first 1,000 characters; shorter
            // strings and non-string values pass through unchanged.
            if (text.length() > 1000) {
                value = text.substring(0, 1000);
            }
        }
        // JSONObject.put throws JSONException for a null key or a non-finite number such as NaN;
        // that entry is dropped and the chain continues.
        try {
            this.extra.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public AnalyticsEvent setCategory(String category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8918114)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8918114);
        }
        if (this.disabled) {
            return this;
        }
        // Overwrites any earlier category, since the key "cat" is fixed.
        this.payLoad.put("cat", category);
        return this;
    }

    public AnalyticsEvent setDuration(long duration) {
        Object[] objArr = {new Long(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3663843)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3663843);
        }
        if (this.disabled) {
            return this;
        }
        // Autoboxed to Long, which is the type getDuration() casts the stored value back to.
        this.payLoad.put("duration", duration);
        return this;
    }

    public AnalyticsEvent setEventId(int eventId) {
        Object[] objArr = {new Integer(eventId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3699046)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3699046);
        }
        if (this.disabled) {
            return this;
        }
        // Stored as an Integer under "eventId"; nothing in this class reads it back.
        this.payLoad.put("eventId", eventId);
        return this;
    }

    public long getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2563569)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2563569)).longValue();
        }
        // Returns 0 when setDuration() was never called or the event is disabled, because the key
        // is then absent.
        Long duration = (Long) this.payLoad.get("duration");
        return duration != null ? duration.longValue() : 0L;
    }

    public boolean isReportEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9781129)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9781129)).booleanValue();
        }
        JSONObject extra = this.extra;
        if (extra == null) {
            return false;
        }
        // Reads the flag a caller placed in extra with put("report", ...); a missing key or a
        // missing extra yields false.
        return extra.optBoolean("report", false);
    }

    public boolean shouldReport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3764692)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3764692)).booleanValue();
        }
        // This flag is separate from isReportEnabled(): it lives in payLoad and only
        // setShouldReport() sets it, so a disabled event always returns false here.
        Boolean report = (Boolean) this.payLoad.get("shouldReport");
        return report != null && report.booleanValue();
    }

    public AnalyticsEvent setShouldReport(boolean shouldReport) {
        Object[] objArr = {new Byte(shouldReport ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9689317)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9689317);
        }
        if (this.disabled) {
            return this;
        }
        this.payLoad.put("shouldReport", shouldReport);
        return this;
    }

    public static long currentMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Static method, so the patch check passes null as the target object.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 718405)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 718405)).longValue();
        }
        return System.currentTimeMillis();
    }

    public static long elapsedNanos() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15299865)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15299865)).longValue();
        }
        // Nanoseconds since boot, including deep sleep, unaffected by wall-clock changes.
        return SystemClock.elapsedRealtimeNanos();
    }

    public String getCategory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4690636)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4690636);
        }
        return (String) this.payLoad.get("cat");
    }

    public long getDurationMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1925327)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1925327)).longValue();
        }
        // Treats the stored duration as nanoseconds; integer division truncates, so 2,500,000
        // becomes 2 and anything under 1,000,000 becomes 0.
        return getDuration() / 1000000L;
    }
}
