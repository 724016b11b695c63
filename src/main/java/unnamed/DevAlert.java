package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.meituan.msc.extern.MSCEnvHelper;

/**
 * Warnings meant for the developers of a mini program: logged always, and shown as a toast in a debuggable
 * build of the app.
 */
public final class DevAlert {

    private DevAlert() {
    }

    public static void show(final String message) {
        Logger11.warn("DevAlert", message);
        final Context context = MSCEnvHelper.getContext();
        if (context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
