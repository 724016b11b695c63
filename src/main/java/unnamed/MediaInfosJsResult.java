/*
 * Serializes a JS bridge result into a JSONObject with the standard result, error and status
 * fields plus a mediaInfos object. The no-argument form creates a fresh object and fills it
 * through the one-argument form, so both produce the same keys.
 */
package unnamed;

import com.dianping.titans.js.JsBridgeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行多媒体选择后返回到js的执行结果信息,
 */
public class MediaInfosJsResult extends JsBridgeResult {


    static {
        com.meituan.android.paladin.a.c(-5260647988042612850L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject mediaInfos;


    @Override
    public void writeToJSON(JSONObject json) {
        Object[] objArr = new Object[]{json};
        ChangeQuickRedirect changeQuickRedirect = MediaInfosJsResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                10959677)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    10959677);
            return;
        }
        // With org.json, putting a null value removes the key, so a null mediaInfos or errorMsg
        // leaves that key absent rather than null.
        try {
            json.put("result", this.result);
            json.put("errorMsg", this.errorMsg);
            json.put("status", this.status);
            json.put("errorCode", this.errorCode);
            json.put("mediaInfos", this.mediaInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MediaInfosJsResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                5375636)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 5375636);
        }
        JSONObject jSONObject = new JSONObject();
        // A fresh object per call, so successive results never share state.
        writeToJSON(jSONObject);
        return jSONObject;
    }
}
