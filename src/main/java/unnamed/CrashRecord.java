package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * One recorded crash or caught exception: its message, stack, the thread or name it was reported
 * under, whether the app was in the foreground, when, and the extra facts the app's
 * {@link CrashInfoProvider}s gave.
 */
public class CrashRecord {
    public final String message;
    public final String stack;
    public final String threadName;
    public final boolean foreground;
    public final long time;
    public final Map<String, Object> extras;

    public CrashRecord(Throwable ex, String threadName, boolean foreground, long time, Map<String, Object> extras) {
        this.message = ex == null ? "" : String.valueOf(ex.getMessage());
        this.stack = stackOf(ex);
        this.threadName = threadName;
        this.foreground = foreground;
        this.time = time;
        this.extras = extras;
    }

    private static String stackOf(Throwable ex) {
        if (ex == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("stack", stack);
            json.put("thread", threadName);
            json.put("foreground", foreground);
            json.put("time", time);
            if (extras != null && !extras.isEmpty()) {
                json.put("extras", new JSONObject(extras));
            }
        } catch (JSONException e) {
            // only non-finite numbers fail, and there are none here
        }
        return json;
    }
}
