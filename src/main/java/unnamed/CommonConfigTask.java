/*
 * Worker task that requests the common-config endpoint only to capture its HTTP response headers.
 * It packs those headers into a JSON object and reports the result through logError under the
 * "https" tag. If anything throws, the failure's stack trace is reported under the same tag
 * instead. The completion hooks onFailure and onFinish are empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonConfigTask extends TaskWorker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;

    static {
        com.meituan.android.paladin.a.c(6530502967652054420L);
    }

    public CommonConfigTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
        Object[] objArr = {context, taskWorkerListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8626683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8626683);
            return;
        }
        // Assigned only when no patch redirect handled the constructor.
        this.url = "https://api.example/api/homepage/v2/commonConfig";
    }

    @Override
    public void doWork() {
        String str;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9169096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9169096);
            return;
        }
        try {
            // Headers arrive as a map from name to a list of values. A null or empty map leaves
            // the JSON object empty, so "{}" is logged.
            Map<String, List<String>> fetchHeaderFields = ConnectionUtils.fetchHeaderFields("https://api.example/api/homepage/v2/commonConfig");
            JSONObject jSONObject = new JSONObject();
            if (fetchHeaderFields != null && fetchHeaderFields.size() > 0) {
                for (String str2 : fetchHeaderFields.keySet()) {
                    List<String> list = fetchHeaderFields.get(str2);
                    // A null or empty header name is stored under the key "". If there are several
                    // such names, each later put overwrites the earlier one.
                    if (TextUtils.isEmpty(str2)) {
                        str = "";
                    } else {
                        str = str2;
                    }
                    // Each value list is stored as its Arrays.toString form; for example, values a
                    // and b become the string "[a, b]".
                    jSONObject.put(str, Arrays.toString(list.toArray()));
                }
            }
            logError("https", String.valueOf(jSONObject));
        } catch (Exception e) {
            logError("https", ExceptionUtils2.getStackTrace(e));
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
