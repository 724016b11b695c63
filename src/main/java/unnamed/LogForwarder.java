/*
 * Rewraps a log record into a new JSON object with the keys log, level, timestamp and category,
 * and writes its string form through Logan.w. A null record is ignored. A record missing any of
 * the four source keys throws a JSONException, which is printed, and nothing is written.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogForwarder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3866633238112447536L);
    }

    public static void writeLog(JSONObject jSONObject) {
        Object[] objArr = new Object[]{jSONObject};
        ChangeQuickRedirect changeQuickRedirect = LogForwarder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15737009)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15737009);
            return;
        }
        if (jSONObject == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("log", jSONObject.get("log"));
            jSONObject2.put("level", jSONObject.getString("level"));
            // The source key "time" is stored under "timestamp".
            jSONObject2.put("timestamp", jSONObject.getString("time"));
            jSONObject2.put("category", jSONObject.getString("category"));
            Logan.w(jSONObject2.toString(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
