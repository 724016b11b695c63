package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * The app's own download folder (named for the app, under the public downloads) that the fallback
 * download saves into, and a debug log line for the upgrade download.
 */
public class AppInfo10 {

    /**
     * The folder named for the application's label under the public downloads directory (the
     * package name when there is no label).
     */
    public static File getAppName(Context context) {
        String name = null;
        if (context != null) {
            try {
                ApplicationInfo info = context.getApplicationInfo();
                CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
                name = label != null ? label.toString() : null;
                if (name == null || name.trim().isEmpty()) {
                    name = context.getPackageName();
                }
            } catch (Exception e) {
                name = context.getPackageName();
            }
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return name == null ? downloads : new File(downloads, name);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
