package unnamed;

import android.content.Context;

import com.sankuai.common.utils.ProcessUtils;

/**
 * Tells the app's push process apart: the process whose name after the colon names push
 * (e.g. "package:pushservice").
 */
public class ProcessHelper {

    public static boolean isPushProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = ProcessUtils.getCurrentProcessName(context);
        int colon = name == null ? -1 : name.indexOf(':');
        return colon >= 0 && name.substring(colon + 1).toLowerCase().contains("push");
    }
}
