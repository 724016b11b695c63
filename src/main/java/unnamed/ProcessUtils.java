package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The short name of the current process, as the log keeps its files apart by it: "main" for the
 * app's main process, the part after ':' for the others (":push" gives "push"), and "" when it
 * can't be found.
 */
public class ProcessUtils {
    public static String getProcessName(Context context) {
        String name = ConnectivityUtils.getProcessName(context);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (context != null && name.equals(context.getPackageName())) {
            return "main";
        }
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
