/*
 * Static Android helpers. openTarget builds and starts an Intent for a settings screen chosen from
 * an AppSettings token. Two checks read whether KeepAliveNotificationService is an enabled
 * notification listener and whether notifications are enabled. Three helpers read or step the
 * music stream volume. Several of them catch failures and fall back to false, to 0 or to doing
 * nothing rather than throwing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import com.dianping.my.keepalive.KeepAliveNotificationService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3375100121419967495L);
    }

    /*
     * 前往系统设置界面
     * */
    public static void openTarget(Context context, AppSettings appSettings) {
        Object[] objArr = {context, appSettings};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8096758)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8096758);
            return;
        }
        // Both token and appName are dereferenced without null checks, so they must be non-null.
        String str = appSettings.token;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Three cases: appName "113" with token "default" opens this app's own details page; a
        // token containing "/" is treated as a flattened component such as "com.example/.Foo"; any
        // other token is used as the Intent action.
        if (appSettings.appName.equals("113") && str.equals("default")) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (str.contains("/")) {
            String[] split = str.split("/");
            // A token such as "pkg/" splits into one part, so nothing is launched.
            if (split == null || split.length < 2) {
                return;
            }
            // unflattenFromString expands a class name starting with "." against the package, so
            // "com.example/.Foo" names com.example.Foo.
            ComponentName componentName = ComponentName.unflattenFromString(str);
            intent.setComponent(componentName);
        } else {
            intent.setAction(str);
        }
        // A missing target activity, or a context that cannot start one, is caught and only
        // logged, so the call quietly does nothing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 是否开启通知权限 */
    public static boolean isNotificationListenerEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4439105)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4439105)).booleanValue();
        }
        // The secure setting lists enabled listener components as text; the check is a substring
        // match on this service's class name, and a null setting gives false.
        String settingsIndicatorValue = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return settingsIndicatorValue != null && settingsIndicatorValue.contains(KeepAliveNotificationService.class.getName());
    }

    public static boolean isNotificationAccessGranted(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 440664)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 440664)).booleanValue();
        }
        // A null context is reported as granted rather than checked.
        if (context == null) {
            return true;
        }
        return isNotificationListenerEnabled(context);
    }

    /* 是否开启通知栏权限 */
    public static boolean isEnabledInternal(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6307779)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6307779)).booleanValue();
        }
        boolean z = false;
        // Any exception from the helper is logged and reported as disabled.
        try {
            z = NotificationHelper.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /* 媒体音量是否不低于 2 */
    public static boolean isMusicVolumeAudible(AudioManager audioManager) {
        Object[] objArr = {audioManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9677686)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9677686)).booleanValue();
        }
        int streamVolume = 0;
        // A null manager or a failure leaves the volume at 0, which reports as inaudible.
        try {
            if (audioManager != null) {
                streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The threshold is 2 steps: volume 1 gives false and volume 2 gives true.
        return streamVolume >= 2;
    }

    /* 增加媒体音量 */
    public static void increaseMusicVolume(AudioManager audioManager) {
        Object[] objArr = {audioManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3068567)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3068567);
        } else if (audioManager != null) {
            // Does nothing for a null manager; otherwise each call raises the music stream by one
            // step.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
        }
    }

    /* 降低媒体音量 */
    public static void decreaseMusicVolume(AudioManager audioManager) {
        Object[] objArr = {audioManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2505587)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2505587);
        } else if (audioManager != null) {
            // Does nothing for a null manager; otherwise each call lowers the music stream by one
            // step.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
        }
    }
}
