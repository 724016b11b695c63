/*
 * Turns print events into replies on a JS callback. A plain message becomes an error object that
 * carries the text under "errMsg". A JSON event is forwarded as a result when its status is
 * "success", "1", "fail" or "0". It is also forwarded when the status is absent or not one of
 * those and its "result" field is "next". The "result" field is stripped before the event is sent.
 * All other events are dropped, and so is every event while the callback is null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApiCallbackHandler implements PrintEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4870782226380462977L);
    }

    public JsCallback4 callback;

    public JsApiCallbackHandler(JsCallback4 callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = JsApiCallbackHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12985395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12985395);
        } else {
            this.callback = callback;
        }
    }

    @Override
    public void onMessage(String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = JsApiCallbackHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6703614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6703614);
        } else {
            try {
                // The object is built even when the callback is null, in which case it is simply
                // discarded.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errMsg", s);
                JsCallback4 callback = this.callback;
                if (callback != null) {
                    callback.sendError(jsonObject);
                }
            } catch (JSONException e) {
                // A failure here only prints the trace, and the callback gets nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onJsonEvent(JSONObject jsonObject, String str) {
        Object[] objArr = {jsonObject, str};
        ChangeQuickRedirect changeQuickRedirect = JsApiCallbackHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12911481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12911481);
        } else if (this.callback != null) {
            try {
                // For example, {"status":"1","result":"x","code":7} is forwarded as
                // {"status":"1","code":7}.
                if (jsonObject.has("status") && ("success".equals(jsonObject.getString("status")) || "1".equals(jsonObject.getString("status")))) {
                    if (jsonObject.has("result")) {
                        jsonObject.remove("result");
                    }
                    this.callback.sendResult(jsonObject);
                } else if (jsonObject.has("status") && ("fail".equals(jsonObject.get("status")) || "0".equals(jsonObject.getString("status")))) {
                    if (jsonObject.has("result")) {
                        jsonObject.remove("result");
                    }
                    this.callback.sendResult(jsonObject);
                } else if (!jsonObject.has("result") || !"next".equals(jsonObject.getString("result"))) {
                } else {
                    jsonObject.remove("result");
                    this.callback.sendResult(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
