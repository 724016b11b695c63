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

    /*
     * The image and video libraries reach the same environment through its one instance: the
     * context they load with, and the monitor, channel and logger the host hands them.
     */
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    /** Debug logging of the image library; set from the build's debug flag by init. */
    public static volatile boolean debugEnabled;

    /** The application context, once init has run. */
    public volatile Context context;
    /** Where page-view and load metrics go; null until the host sets one. */
    public volatile PvReporter2 monitorService;
    public volatile ChannelProvider channelProvider;
    public volatile CodeLogger logger;

    /** The channel reported with the metrics. */
    public interface ChannelProvider {
        int getChannel();
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context (the given one if it has none); a null context changes
     * nothing. Safe to call more than once.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        debugEnabled = AppEnvironment2.isDebugEnabled();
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

    /** The registered location service, or null when there is none. */
    public static LatLng2 getLocationService() {
        return AppEnvironment2.getLocationService();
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
