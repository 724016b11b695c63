/*
 * Holds one event record, with float lists per metric name, string tags and retry and priority
 * counters, and builds a JSONObject from it through toJson.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1188157683072843360L);
    }

    public String appId;
    public String unionId;
    public long timestamp;
    public Map<String, List<Float>> values;
    public Map<String, String> tags;
    public String extra;
    public String pageName;
    public String eventName;
    public String requestId;
    public String bizTag;
    public int maxRetry;
    public int sendCount;

    /**
     * Transient fields are skipped by Java serialization, and toJson leaves them out too, along
     * with pageName, eventName, maxRetry and sendCount.
     */
    public transient int priority;
    public transient int retryCount;

    public JSONObject toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3216282)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3216282);
        }
        // org.json drops a key whose value is put as null, so unset appId, extra, unionId,
        // requestId or bizTag are absent rather than present with null.
        JSONObject json = new JSONObject();
        try {
            json.put("appId", this.appId);
            // The output uses the short keys ts for timestamp and kvs for values.
            json.put("ts", this.timestamp);
            json.put("kvs", new JSONObject(this.values));
            json.put("tags", new JSONObject(this.tags));
            json.put("extra", this.extra);
            json.put("unionId", this.unionId);
            json.put("requestId", this.requestId);
            json.put("bizTag", this.bizTag);
        } catch (Exception e) {
            Logger17.logException(e);
        }
        return json;
    }
}
