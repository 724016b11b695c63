package unnamed;

import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for log entries. Subclasses write their own fields in fillJson and supply a description,
 * type and value.
 */
public abstract class BaseLogEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> tags;
    public Map<String, Object> extras;
    /** The parameters the entry's subclass collects for its report; null until one sets them. */
    public Map<String, Object> params;
    public String name;
    public int version;
    public long timestamp;
    public int status;
    public String category;
    /** The entry's metric value as it was recorded. */
    public double value;
    /** When the entry was reported (ms), 0 before. */
    public long reportTime;
    /** The app's respond time (ms) when the entry was taken; -1 when none was measured. */
    public long timestamp3;
    /** Whether the entry comes from a custom (business) measurement rather than the automatic one. */
    public boolean isCustomEvent;
    /** The tags of the entry's log line, set when it is reported. */
    public Map<String, Object> logTags;

    public BaseLogEntry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the dispatched code runs instead and none of the
        // defaults below are set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11995147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11995147);
            return;
        }
        // The timestamp is fixed when the entry is built, not when it is reported.
        this.timestamp = TimeUtil.currentTimeMillisSNTP();
        this.version = 2;
        // Status stays -1 until setStatus is called.
        this.status = -1;
    }

    public int getStatus() {
        return this.status;
    }

    public String getCategory() {
        return this.category;
    }

    public final JSONObject toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14333920)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14333920);
        }
        JSONObject jSONObject = new JSONObject();
        // A JSONException from fillJson is printed and swallowed. toJson never throws, but it may
        // return a partly filled object.
        try {
            fillJson(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public abstract void fillJson(JSONObject jSONObject) throws JSONException;

    public abstract String getDescription();

    public abstract String getType();

    public abstract double getValue();

    /**
     * By default every entry is reported. Subclasses may override this to filter entries out.
     */
    public boolean shouldReport() {
        return true;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10679663)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10679663);
        }
        // The JSON is rebuilt on every call.
        return toJson().toString();
    }
}
