package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Which process the network library runs in.
 */
public class ConnectivityUtils {
    private static volatile String processName;

    public static String getProcessName(Context context) {
        String name = processName;
        if (name != null) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if ((name == null || name.isEmpty()) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name != null && !name.isEmpty()) {
            processName = name;
        }
        return name;
    }

    /** Whether this is the app's main process (named as the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
