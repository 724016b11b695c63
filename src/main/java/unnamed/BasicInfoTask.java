package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Reports the device and app basics: maker, model, system version and the app's version.
 */
public class BasicInfoTask extends TaskWorker {

    public BasicInfoTask(Context context, TaskWorker.TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
    }

    @Override
    public void doWork() {
        logError("brand", Build.BRAND);
        logError("model", Build.MODEL);
        logError("os_version", Build.VERSION.RELEASE);
        logError("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        logError("time", String.valueOf(System.currentTimeMillis()));
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            logError("app_version", packageInfo.versionName);
            logError("app_version_code", String.valueOf(packageInfo.versionCode));
        } catch (Exception e) {
            logError("app_version", ExceptionUtils2.getStackTrace(e));
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }
}
