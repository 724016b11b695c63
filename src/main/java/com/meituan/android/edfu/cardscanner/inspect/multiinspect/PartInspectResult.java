/*
 * Holds one algorithm's code, score and name within a MultiInspectResult, and renders them as a
 * JSON object for the log message or as a readable string.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PartInspectResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public        int                 code;
    public        float               score;
    public        String              name;
    static {
        a.c(7250809302692405908L);
    }
    public PartInspectResult() {
    }
    /**
     * Android's JSONObject.put throws for a NaN or infinite score; the exception is caught and
     * printed, so the returned object then holds only code. A null name removes the key instead of
     * storing null. The float score is widened to double, so 0.5 stays 0.5 but 0.1f appears as
     * 0.10000000149011612.
     */
    public JSONObject getJSONObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PartInspectResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10167667)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10167667);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", this.code);
            result.put("score", this.score);
            result.put("name", this.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PartInspectResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6380240)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6380240);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PartInspectResult{code=");
        sb.append(this.code);
        sb.append(", score=");
        sb.append(this.score);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
