package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Static holders. The getters return the fields as they are, null until assigned.
 */
public class BuildInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appVersion;
    public static String channel;
    public static int initCount;

    static {
        com.meituan.android.paladin.a.c(8999134466311996001L);
        initCount = 0;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getChannel() {
        return channel;
    }
}
