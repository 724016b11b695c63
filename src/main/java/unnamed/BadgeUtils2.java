package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count shown on the app's launcher icon. It is announced with the badge broadcast
 * that launchers supporting icon badges listen to (package and launcher activity of this app); a
 * launcher without badges ignores it. 0 clears the badge.
 */
public final class BadgeUtils2 {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeUtils2() {
    }

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (RuntimeException ignored) {
            // no receiver allowed for it on this device
        }
    }
}
