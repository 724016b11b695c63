/*
 * Sends native render exceptions and formatted error messages to the runtime delegate of the
 * ReactContext found behind an Android Context. Both entry points do nothing when reporting is
 * disabled in MSCRenderConfig or no ReactContext is found.
 */
package unnamed;

import android.content.Context;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.ReactContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactErrorReporter {

    /**
     * Builds a non-fatal native error object. A JSONException is only printed, so a partly filled
     * object can be returned.
     */
    private static JSONObject buildErrorJson(String message, int errorCode) {
        JSONObject errorReport = new JSONObject();
        try {
            errorReport.put("message", message);
            errorReport.put("isFatal", false);
            errorReport.put("isNativeError", true);
            errorReport.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorReport;
    }

    /**
     * A TintContextWrapper is unwrapped one level and its base context cast to
     * ReactContext. Any other non-ReactContext gives null.
     */
    private static ReactContext findReactContext(Context context) {
        ReactContext reactContext = null;
        if (context instanceof android.support.v7.widget.TintContextWrapper) {
            reactContext = (ReactContext) ((android.support.v7.widget.TintContextWrapper) context).getBaseContext();
        } else if (context instanceof ReactContext) {
            reactContext = (ReactContext) context;
        }
        return reactContext;
    }

    public static void reportException(Context context, Exception ex) {
        if (MSCRenderConfig.isReportDisabled()) {
            return;
        }

        ReactContext reactContext = findReactContext(context);
        if (reactContext != null) {
            reactContext.getRuntimeDelegate().handleException(ex);
        }
    }

    public static void reportRenderMessage(Context context, Object... args) {
        if (MSCRenderConfig.isReportDisabled()) {
            return;
        }

        // The message is formatted and logged before the context lookup, so it is logged even when
        // nothing is reported.
        String message = MessageFormatter.format(args);
        Logger11.log("MSCRenderReportUtil", "reportMessage:" + message);
        ReactContext reactContext = findReactContext(context);
        if (reactContext != null) {
            // Every render message is reported with the fixed error code -5001 under the same
            // metric key.
            JSONObject errorReport = buildErrorJson(message, -5001);
            reactContext.getRuntimeDelegate().reportRenderError(errorReport, "msc.render.native.uicmd.error.count");
        }
    }

}
