package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Push-side app settings. So far it holds the app signature lookup that AppEnvironment2 caches.
 */
public class AppConfig12 {

    /** The push settings of this app. */
    public static final AppConfig12 instance = new AppConfig12();

    private static final String PREFS_NAME = "push_config";
    private static final String KEY_RAW_MESSAGE = "raw_message";
    private static final String KEY_PUSH_TOKEN = "pushToken";

    /**
     * The push channel's token as last stored, or "" when there is none (or no context).
     */
    public static String getPushToken(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PUSH_TOKEN, "");
    }

    /** Whether this is the app's main process. */
    public static boolean isMainProcess(Context context) {
        return com.sankuai.common.utils.ProcessUtils.isMainProcess(context);
    }

    /**
     * Reads the stored token, for callers that have no token in memory.
     */
    public static String loadToken(Context context) {
        return getPushToken(context);
    }

    /**
     * Keeps the raw payload of the push the app was opened from (a null payload clears it).
     */
    public static void setRawMessage(Context context, String rawMessage) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (rawMessage == null) {
            editor.remove(KEY_RAW_MESSAGE);
        } else {
            editor.putString(KEY_RAW_MESSAGE, rawMessage);
        }
        editor.apply();
    }

    /**
     * MD5 hex of the first signing certificate of the running package, or "" when it can't be read.
     */
    public static String getSignature(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hex = Md5Util.md5Hex(signature.toByteArray());
                    if (hex != null) {
                        return hex;
                    }
                }
            }
        } catch (Exception e) {
            // no signature available
        }
        return "";
    }

    /** Restarts the push channel (stop, then start), as a lost connection asks. */
    public static void restartPushService(Context context) {
        com.dianping.base.push.pushservice.Push.stopPushService(context);
        com.dianping.base.push.pushservice.Push.startPushService(context);
    }

    /** The app's logo, as push banners and notifications show it. */
    public int getAppLogoRes() {
        return AppConfig.current.getLogo();
    }

    /** Records that a push was shown as a notification. */
    public static void onNotificationShown(Context context, String rawMessage) {
        PushUtils.recordMessageState(context, com.dianping.base.push.pushservice.StatisticsProtocol.STATE_MSG_SHOWED, rawMessage);
    }

    /** The push channel's log: lines of each level, and tagged lines. */
    public interface PushLogger {
        void verbose(String msg);

        void log(String tag, String msg);

        void info(String msg);

        void debug(String msg);
    }

    private final PushLogger logger = new PushLogger() {
        @Override
        public void verbose(String msg) {
            android.util.Log.v("push", msg);
        }

        @Override
        public void log(String tag, String msg) {
            com.dianping.networklog.Logan.w(msg, 3, new String[]{tag});
        }

        @Override
        public void info(String msg) {
            com.dianping.networklog.Logan.w(msg, 3);
        }

        @Override
        public void debug(String msg) {
            android.util.Log.d("push", msg);
        }
    };

    public PushLogger getLogger() {
        return logger;
    }
}
