/*
 * Sends an info message both to Logan, tagged and with level argument 3, and to logcat.
 */
package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;

public class LogHelper2 {
    public static int logInfo(String tag, String msg) {
        Logan.w(msg, 3, new String[]{tag});
        return Log.i(tag, msg);
    }
}
