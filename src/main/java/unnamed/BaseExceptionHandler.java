package unnamed;

import android.util.Log;

import com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the exceptions thrown on an MSC runtime's queue threads: each is turned into an error
 * record of the app (message, stack, app id) and logged. Subclasses add their own fields and
 * report it their way.
 */
public class BaseExceptionHandler implements QueueThreadExceptionHandler {

    public final com.meituan.msc.modules.engine.AppEngine engine;

    public BaseExceptionHandler(com.meituan.msc.modules.engine.AppEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleException(Exception e) {
        JSONObject errorJson = buildErrorJson(e);
        if (errorJson != null) {
            Logger11.logError("[MSCExceptionHandler@handleException]", e, errorJson.toString());
        }
    }

    /** The error record of e; null without an exception. */
    public JSONObject buildErrorJson(Exception e) {
        if (e == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("message", String.valueOf(e.getMessage()));
            json.put("type", e.getClass().getName());
            json.put("stack", Log.getStackTraceString(e));
            if (engine != null) {
                json.put("appId", engine.getAppId());
            }
        } catch (JSONException ignored) {
            // Keys are non-null and values are strings, so put never throws here.
        }
        return json;
    }
}
