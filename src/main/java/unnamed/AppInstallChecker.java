package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether another app is installed on the phone, for the share channels (WeChat, QQ) and for
 * apps named by package. The callers spell the WeChat and QQ checks in several ways; each
 * spelling asks the same thing.
 */
public final class AppInstallChecker {
    public static final String PACKAGE_WEIXIN = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private AppInstallChecker() {
    }

    /** Whether the app of the given package is installed; false without a context or package. */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, PACKAGE_WEIXIN);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    public static boolean isWechatInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    public static boolean isQQInstalled(Context context) {
        return isQqInstalled(context);
    }
}
