package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The host app's settings for the print SDK, handed to PrintSdk.init. The app supplies the abstract
 * getters; the SDK reads them through the names below.
 */
public abstract class AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Privacy scene token the app uses for its Bluetooth adapter. */
    public static final String BLUETOOTH_TOKEN = "dd-ac515e91aa03fc38";

    public abstract int getAppCode();

    public abstract String getAppKey();

    public abstract boolean isDebug();

    public abstract int getBatchSize();

    public abstract int getTimeout();

    public abstract Context getContext();

    public abstract String getAppId();

    public abstract String getChannel();

    public abstract String getAppVersion();

    public abstract int getCityId();

    public abstract String getPlatform();

    public abstract String getPoiId();

    public String appId() {
        return getAppId();
    }

    /** Key that signs every request. */
    public String getSecret() {
        return getAppKey();
    }

    /** The app code names the kind of user the templates are kept for. */
    public int getUserType() {
        return getAppCode();
    }

    /** Ids of the templates the app asks for; empty asks for all of its user type. */
    public String getTemplateIds() {
        return "";
    }

    public String templateIds() {
        return getTemplateIds();
    }

    /** Reconnect ticks before the timer gives up. */
    public int getMaxReconnectCount() {
        return getBatchSize();
    }

    /** Milliseconds between reconnect ticks. */
    public long getReconnectInterval() {
        return getTimeout();
    }

    /** Token for Privacy.createBluetoothAdapter. */
    public String getValue() {
        return BLUETOOTH_TOKEN;
    }

    /** Printing needs a context to reach Bluetooth and the stored settings. */
    public boolean isAvailable() {
        return getContext() != null;
    }

    /** What push banners fall back to when a push names no title, link or avatar. */
    public static final PushDefaults pushDefaults = new PushDefaults();

    /** The app's own look in push banners. */
    public static final PushLook current = new PushLook();

    /** Records that the user opened an in-app push banner. */
    public static void onPushClicked(Context context, String rawMessage) {
        PushUtils.recordMessageState(context, com.dianping.base.push.pushservice.StatisticsProtocol.STATE_MSG_CLICKED, rawMessage);
    }

    /** Records that the user opened a push notification. */
    public static void onNotificationClick(Context context, String rawMessage) {
        PushUtils.recordMessageState(context, com.dianping.base.push.pushservice.StatisticsProtocol.STATE_MSG_CLICKED, rawMessage);
    }

    public static class PushDefaults {

        /** The app's home page. */
        public String getDefaultUrl() {
            return "dpmer://home";
        }

        /** The app's name. */
        public String getDefaultTitle() {
            Context context = com.meituan.android.merchant.appshell.AppShellGlobal.getContext();
            if (context == null) {
                return "";
            }
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label == null ? "" : label.toString();
        }

        /** The chat head picture shipped with the app, as a resource URI. */
        public String getDefaultAvatar() {
            Context context = com.meituan.android.merchant.appshell.AppShellGlobal.getContext();
            String pkg = context == null ? "com.sankuai.meituan.merchant" : context.getPackageName();
            return "android.resource://" + pkg + "/" + com.sankuai.meituan.merchant.R.mipmap.biz_ic_message_chat_am_head;
        }
    }

    public static class PushLook {

        /** The app's logo. */
        public int getLogo() {
            return com.sankuai.meituan.merchant.R.mipmap.biz_icon;
        }
    }
}
