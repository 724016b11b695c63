package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;

/**
 * The app as the SDK modules see it: its context, whether it is a debug build, and {@link #config},
 * how its push notifications look and where they lead by default.
 */
public class AppContextHolder2 {

    /** How push notifications look: icons, colour, and the title and link of a push that has none. */
    public static class PushNotificationConfig {
        public int getLargeIconResId() {
            return R.mipmap.biz_icon;
        }

        public int getSmallIconResId() {
            return R.drawable.notification_merlogo;
        }

        public int getNotificationColorResId() {
            return R.color.push_text_link;
        }

        public String getDefaultTitle() {
            return AppConfig.pushDefaults.getDefaultTitle();
        }

        public String getDefaultUrl() {
            return AppConfig.pushDefaults.getDefaultUrl();
        }
    }

    public static final PushNotificationConfig config = new PushNotificationConfig();

    private static final AppContextHolder2 INSTANCE = new AppContextHolder2();

    public static AppContextHolder2 getInstance() {
        return INSTANCE;
    }

    /** The application context; null before the app shell has one. */
    public Context getContext() {
        Context context = AppShellGlobal.getContext();
        if (context == null) {
            context = ContextHolder.appContext;
        }
        return context == null ? null : context.getApplicationContext();
    }

    /** True in a debuggable build. */
    public boolean isDebug() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
