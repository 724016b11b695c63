package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Page opening for the KNB bridge.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Opens the uri as a view intent: inApp limits it to this app's own pages, otherwise any app
     * may answer. False when the host has no context, nothing answers, or starting fails.
     */
    public static boolean startActivity(KnbHost host, Uri uri, boolean inApp) {
        Context context = host == null ? null : host.getContext();
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (inApp) {
            intent.setPackage(context.getPackageName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ComponentName target = intent.resolveActivity(context.getPackageManager());
            if (target == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
