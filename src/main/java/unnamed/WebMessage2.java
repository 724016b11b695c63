/*
 * Parses a web message string into a WebMessage2 that names a module, a method and a JSON argument
 * array. Only messages whose type is doPublishAsyncMethod and that carry a data object are
 * accepted. Other messages are logged and yield null, so callers must check the result, while
 * malformed JSON throws JSONException.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebMessage2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7500827297958050068L);
    }

    public String type;
    public String moduleName;
    public String method;
    public JSONArray args;

    public static WebMessage2 parse(String message) throws JSONException {
        Object[] args = new Object[]{message};
        ChangeQuickRedirect changeQuickRedirect = WebMessage2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14969775)) {
            return (WebMessage2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14969775);
        }

        // Throws JSONException before any type check when message is not a JSON object.
        JSONObject jsonObject = new JSONObject(message);
        WebMessage2 res = new WebMessage2();

        final String type = jsonObject.optString("type");
        if (!TextUtils.equals(type, "doPublishAsyncMethod")) {
            Logger11.log("WebMessageParseResult", "messagePort#onMessage unsupported type: " + message);
            return null;
        }

        final JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            Logger11.log("WebMessageParseResult", "messagePort#onMessage data lost: " + message);
            return null;
        }

        // A missing moduleName or method becomes an empty string rather than null.
        final String moduleName = data.optString("moduleName");
        final String method = data.optString("method");
        final String jsonArgs = data.optString("args");

        // optString also turns a nested array into its text, so args works both as a JSON string
        // and as a real array. A missing args gives an empty string, which makes the JSONArray
        // constructor throw JSONException.
        JSONArray args2 = new JSONArray(jsonArgs);
        res.type = type;
        res.moduleName = moduleName;
        res.method = method;
        res.args = args2;
        return res;
    }
}
