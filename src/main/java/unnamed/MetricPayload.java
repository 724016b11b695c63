/*
 * Holds a metric's tag and value maps and its sample rate, and serializes them as a JSON string
 * with the keys tags, values and sampleRate.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class MetricPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8956942874034607217L);
    }

    public Map<String, String> tags;
    public Map<String, Float> values;
    // 上报频率，默认全量上报
    public double sampleRate;

    public MetricPayload(Map<String, String> tags, Map<String, Float> values) {
        // Delegates with a sample rate of 1.0; its patch check runs only after the fields are
        // already set and does not return early.
        this(tags, values, 1.0);
        Object[] objArr = {tags, values};
        ChangeQuickRedirect changeQuickRedirect = MetricPayload.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 492614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 492614);
        }
    }

    public MetricPayload(Map<String, String> tags, Map<String, Float> values, double sampleRate) {
        Object[] objArr = {tags, values, new Double(sampleRate)};
        ChangeQuickRedirect changeQuickRedirect = MetricPayload.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3738878)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3738878);
            return;
        }
        this.tags = tags;
        this.values = values;
        this.sampleRate = sampleRate;
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MetricPayload.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14566825)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14566825);
        }
        JSONObject jsonObj = new JSONObject();
        try {

            // With a null map, org.json's put with a null value removes the key, so the output
            // omits tags rather than writing null.
            jsonObj.put("tags", tags == null ? null : new JSONObject(tags));
            jsonObj.put("values", values == null ? null : new JSONObject(values));
            // put throws for a NaN or infinite rate; for example, sampleRate = Double.NaN sends
            // the method to the catch, which returns an empty string rather than null.
            jsonObj.put("sampleRate", sampleRate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jsonObj.toString();
    }


}
