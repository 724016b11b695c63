/*
 * Reports whether the app may post notifications. On API 24 and later it asks NotificationManager
 * directly. On older versions it reads the hidden OP_POST_NOTIFICATION op through reflection and
 * checks it with AppOpsManager.checkOpNoThrow.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks whether notifications are enabled for the app.
 */

public final class NotificationHelper {

    private static final Object enabledListenersLock = new Object();

    @GuardedBy("sEnabledNotificationListenersLock")
    private static Set<String> enabledListeners = new HashSet<>();

    private static final Object listenerLock = new Object();

    private final Context context;
    private final NotificationManager notificationManager;


    /**
     * The notification manager is fetched once here and reused by every check on this instance.
     */
    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns whether notifications are enabled for this app.
     */
    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(
                Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        // Starts as allowed, so any reflection failure caught below leaves the answer as true.
        boolean appOpsAllowed = true;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are not public API on these versions, so
            // both are looked up by name at runtime.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod =
                    appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                            String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the object passed to Field.get is ignored and only the
            // constant's int value is read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode, such as ignored or errored,
            // yields false.
            appOpsAllowed = ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)
                    == AppOpsManager.MODE_ALLOWED);
        } catch (
                ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            // in any case, just assume its enabled; otherwise, it can't be checked.
        }
        return appOpsAllowed;
    }


    /**
     * Builds a {@link NotificationHelper}
     */
    @NonNull
    public static NotificationHelper from(@NonNull Context context) {
        // Each call builds a new helper; no instance is cached.
        return new NotificationHelper(context);
    }

}
