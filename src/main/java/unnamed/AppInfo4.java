package unnamed;

import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * Facts of the running build, read from the app shell's config when this class is first used:
 * the distribution channel (the flavor, "meituaninternaltest" for internal test builds), and the
 * major version, which prefixes version tags ("12" of "12.5.3").
 */
public final class AppInfo4 {

    public static String channel;
    public static String flavor;
    public static String versionPrefix;

    static {
        channel = AppShellGlobal.getChannel();
        flavor = channel;
        String versionName = getVersionName();
        versionPrefix = TextUtils.isEmpty(versionName) ? "" : versionName.split("\\.")[0];
    }

    private AppInfo4() {
    }

    public static String getVersionName() {
        return AppShellGlobal.getVersionName();
    }
}
