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
}
