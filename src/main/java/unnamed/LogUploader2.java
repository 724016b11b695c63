package unnamed;

import android.content.Context;

import com.dianping.networklog.Logan;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes a map of log fields, as one JSON line, to the local Logan log under the given tag; Logan
 * uploads its files on its own schedule.
 */
public class LogUploader2 {
    public static final int LOGAN_TYPE = 40;

    public static void upload(Context context, Map<String, String> fields, String tag) {
        if (fields == null) {
            return;
        }
        Logan.w(new JSONObject(fields).toString(), LOGAN_TYPE, new String[]{tag == null ? "" : tag});
    }
}
