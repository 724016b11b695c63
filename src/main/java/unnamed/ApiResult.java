/*
 * Holds the outcome of one API invocation (invoke time, JSON result, common parameter string,
 * duration, cache and success flags, and an optional list of InsertResult entries) and renders it
 * as a JSONObject or a readable string. Each method with a PatchProxy check first asks whether a
 * patch is registered for its numeric id; if so, the patched body runs instead and the local code
 * is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    /**
     * Patch redirect read by every PatchProxy.isSupport call in this class; the numeric id passed
     * next to it tells which method is being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public long invokeTime;
    
    public JSONObject result;
    
    public String commonParam;
    
    public long duration;
    
    public List<InsertResult> extendResults;
    
    public boolean isCache;
    
    public boolean isSuccess;

    static {
        com.meituan.android.paladin.a.c(-5384785891294402346L);
    }

    public ApiResult(long invokeTime, JSONObject result, String commonParam, long duration,
            List<InsertResult> extendResults, boolean isCache, boolean isSuccess) {
        // The two booleans are boxed as Byte values 1 or 0 in the argument array handed to
        // PatchProxy.
        Object[] args = new Object[]{invokeTime, result, commonParam, duration, extendResults,
                Byte.valueOf(isCache ? (byte) 1 : (byte) 0), Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)};
        // When a patch takes over the constructor, it returns before any field is assigned here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15600011)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15600011);
            return;
        }

        this.invokeTime = invokeTime;
        this.result = result;
        this.commonParam = commonParam;
        this.duration = duration;
        this.extendResults = extendResults;
        this.isCache = isCache;
        this.isSuccess = isSuccess;
    }

    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11283280)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11283280);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invokeTime", invokeTime);
            jsonObject.put("result", result);
            jsonObject.put("commonParam", commonParam);
            jsonObject.put("duration", duration);
            jsonObject.put("isCache", isCache);
            jsonObject.put("isSuccess", isSuccess);
            // A null list omits the "extendResult" key entirely, while an empty list yields an
            // empty array; note the key is singular although the field is plural.
            if (extendResults != null) {
                JSONArray compareArray = new JSONArray();
                for (InsertResult insertResult : extendResults) {
                    // Null entries are skipped, so the array can be shorter than the list.
                    if (insertResult != null) {
                        compareArray.put(insertResult.toJsonObject());
                    }
                }
                jsonObject.put("extendResult", compareArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11352554)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11352554);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("APIResult{");
        sb.append("invokeTime=").append(invokeTime);
        sb.append(", result=").append(result);
        sb.append(", commonParam='").append(commonParam).append('\'');
        sb.append(", duration=").append(duration);
        // The brackets are always written, so a null list prints as "[]"; unlike toJson, null
        // entries are printed as "null" rather than skipped.
        sb.append(", extendResult=").append("[");
        if (extendResults != null) {
            for (int i = 0; i < extendResults.size(); i++) {
                sb.append(extendResults.get(i));
                if (i < extendResults.size() - 1) {
                    sb.append(", ");
                }
            }
        }
        sb.append("]");
        sb.append(", isCache=").append(isCache);
        sb.append(", isSuccess=").append(isSuccess);
        sb.append('}');
        return sb.toString();
    }

    /**
     * These getters return the stored references themselves, so changes made by callers show up in
     * this object.
     */
    public List<InsertResult> getExtendResults() {
        return extendResults;
    }

    public long getInvokeTime() {
        return invokeTime;
    }

    public JSONObject getResult() {
        return result;
    }
}
