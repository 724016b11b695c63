package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.json.JSONArray;

/**
 * Writes the app facts of the behaviour token: package name, version name and version code of
 * the application the verification runs in.
 */
public final class ActivityInfoSerializer {

    private ActivityInfoSerializer() {
    }

    public static String serialize(Application application) {
        JSONArray info = new JSONArray();
        if (application == null) {
            return info.toString();
        }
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
