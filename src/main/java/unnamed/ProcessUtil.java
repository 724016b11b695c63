package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * Which process this code runs in: the main process is the one named after the package.
 */
public class ProcessUtil {

    public static boolean isMainProcess() {
        Context context = ReccePlatform.getContext();
        String processName = Application.getProcessName();
        if (context == null || TextUtils.isEmpty(processName)) {
            return true;
        }
        return TextUtils.equals(processName, context.getPackageName());
    }

    /**
     * The short name of this process: "main" for the main process, the part after ':' for the
     * package's other processes (":push" gives "push"), else the full process name.
     */
    public static String getProcessName(Context context) {
        String processName = Application.getProcessName();
        if (context == null || TextUtils.isEmpty(processName)) {
            return processName;
        }
        String packageName = context.getPackageName();
        if (TextUtils.equals(processName, packageName)) {
            return "main";
        }
        if (processName.startsWith(packageName + ":")) {
            return processName.substring(packageName.length() + 1);
        }
        return processName;
    }
}
