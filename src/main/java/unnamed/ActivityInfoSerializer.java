package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.meituan.android.yoda.model.behavior.tool.ActivityTracker;

import org.json.JSONArray;

/**
 * Writes the app facts of the behaviour token: package name, version name and version code of
 * the application the verification runs in. {@link #init} reads them once when tracking starts;
 * later tokens reuse that reading for the same package.
 */
public final class ActivityInfoSerializer {

    private static volatile String cachedPackage;
    private static volatile String cachedInfo;

    private ActivityInfoSerializer() {
    }

    /** Reads the facts of the tracked application, if it is known yet. */
    public static void init() {
        Application application = ActivityTracker.getApplication();
        if (application != null && !application.getPackageName().equals(cachedPackage)) {
            cachedInfo = read(application);
            cachedPackage = application.getPackageName();
        }
    }

    public static String serialize(Application application) {
        if (application == null) {
            return new JSONArray().toString();
        }
        String info = cachedInfo;
        if (info != null && application.getPackageName().equals(cachedPackage)) {
            return info;
        }
        return read(application);
    }

    private static String read(Application application) {
        JSONArray info = new JSONArray();
        info.put(application.getPackageName());
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            info.put(packageInfo.versionName);
            info.put(packageInfo.versionCode);
        } catch (Exception ignored) {
            // an unknown package gives the name alone
        }
        return info.toString();
    }
}
