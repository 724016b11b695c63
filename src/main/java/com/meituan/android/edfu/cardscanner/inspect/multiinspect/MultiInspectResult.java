/*
 * Collects the outcome of inspecting one image with several algorithms: an overall type, code and
 * message, plus one PartInspectResult per algorithm, keyed by the algorithm's int id. appendResult
 * fills that map, toString renders every field for logging, and getMsgForCvLog serialises only the
 * code and the per-algorithm entries to JSON.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class MultiInspectResult {
    public static ChangeQuickRedirect     changeQuickRedirect;
    public        Bitmap                  image;
    public        int                     type;
    public        int                     code;
    public        String                  message;
    public        Map<Integer, PartInspectResult> result;
    static {
        a.c(-6664000377268691373L);
    }

    /**
     * Creates the map on first use, then stores a new entry under the algorithm id. A repeated id
     * replaces the earlier entry instead of adding a second one. The stored name is the name() of
     * the LocalAlgorithm that parse returns for that id.
     */
    public void appendResult(int algorithm, int code, float score) {
        Object[] objArr = {new Integer(algorithm), new Integer(code), new Float(score)};
        ChangeQuickRedirect changeQuickRedirect = MultiInspectResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13275683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13275683);
            return;
        }
        if (this.result == null) {
            this.result = new HashMap<>();
        }
        PartInspectResult pResult = new PartInspectResult();
        pResult.code = code;
        pResult.score = score;
        pResult.name = LocalAlgorithm.parse(algorithm).name();
        this.result.put(algorithm, pResult);
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MultiInspectResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4748308)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4748308);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("MultiInspectResult{image=");
        sb.append(this.image);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append(", result=");
        sb.append(this.result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Builds JSON such as {"code":0,"algorithms":[{"1":{"code":0,"score":0.5,"name":"..."}}]},
     * with one single-key object per map entry, in HashMap iteration order rather than the order
     * entries were appended. With no appended results the algorithms key is left out. If a put
     * throws, the exception is printed and whatever was built so far is returned.
     */
    public String getMsgForCvLog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MultiInspectResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7783292)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7783292);
        }
        JSONObject outJson = new JSONObject();
        try {
            outJson.put("code", this.code);
            if (this.result != null) {
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<Integer, PartInspectResult> entry : this.result.entrySet()) {
                    JSONObject json = new JSONObject();
                    json.put(String.valueOf(entry.getKey()), entry.getValue().getJSONObject());
                    jsonArray.put(json);
                }
                outJson.put("algorithms", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outJson.toString();
    }
}
