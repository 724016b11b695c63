package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Static view of the process environment for the screens: the application, the user service and
 * the build flags. AppEnvironment2 holds the values; this class reads them.
 */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    public static Application getApplication() {
        return AppEnvironment2.getApplication();
    }

    public static Context getContext() {
        return AppEnvironment2.getApplication();
    }

    public static UserAccount getUserService() {
        return AppEnvironment2.getUserAccount();
    }

    public static UserAccount getUserAccount() {
        return AppEnvironment2.getUserAccount();
    }

    public static boolean isDebugEnabled() {
        return AppEnvironment2.isDebugEnabled();
    }

    public static boolean isDebug() {
        return AppEnvironment2.isDebugEnabled();
    }

    public static boolean isInternalEnabled() {
        return AppEnvironment2.isInternalEnabled();
    }

    public static String getAppSignature() {
        return AppEnvironment2.getAppSignature();
    }

    public static String getUuid() {
        return AppEnvironment2.uuid;
    }

    /** The device's uuid; asked for again while none has come yet. */
    public static String getUniqueId() {
        String uuid = AppEnvironment2.uuid;
        return uuid != null ? uuid : AppEnvironment2.requestUuid();
    }
}
