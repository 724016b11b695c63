package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * Leaves the app: every task of the app is finished and removed from the recent tasks.
 */
public final class AppExitHelper {

    private static final AppExitHelper INSTANCE = new AppExitHelper();

    private AppExitHelper() {
    }

    public static AppExitHelper getInstance() {
        return INSTANCE;
    }

    public void exitApp() {
        Context context = AppShellGlobal.getContext();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
