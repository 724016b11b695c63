/*
 * Reports an exception raised in the render layer: the inherited buildErrorJson turns it into a
 * JSONObject, each extras entry is copied into it, and the result goes to engine.n0().l0 under the
 * metric name "msc.render.native.uicmd.error.count". A null JSON object or a JSONException ends
 * the call with a log line instead of a report.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RenderExceptionHandler
 * 渲染层产生的异常
 */
public class RenderExceptionHandler extends BaseExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-7756095269962450651L);
    }

    /**
     * Extra key-value pairs added to each report; a null or empty map adds nothing.
     */
    public Map<String, Object> extras;

    public RenderExceptionHandler(com.meituan.msc.modules.engine.AppEngine engine, Map<String, Object> extras) {
        super(engine);

        Object[] objArr = {engine, extras};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 61411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 61411);
        } else {
            this.extras = extras;
        }
    }

    @Override
    public void handleException(Exception e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 13467821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 13467821);
            return;
        }
        try {
            JSONObject jsonObject = buildErrorJson(e);
            if (jsonObject == null) {
                Logger11.logMessage("[MSCRenderExceptionHandler@handleException]", "jsonObject null");
                return;
            }

            // 附加额外的日志信息
            if (extras != null && !extras.isEmpty()) {
                // Extras are written after the error fields, so an extra whose key matches one of
                // them replaces it.
                for (String key : extras.keySet()) {
                    jsonObject.put(key, extras.get(key));
                }
            }
            engine.n0().l0(jsonObject, "msc.render.native.uicmd.error.count");
        } catch (JSONException e1) {
            // The exception is logged, not rethrown, and no report is sent.
            Logger11.logException("[MSCRenderExceptionHandler@handleException]", e1);
        }
    }
}
