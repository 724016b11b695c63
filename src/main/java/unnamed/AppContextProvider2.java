package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The app's own identity values, for when the web kit has been handed none: token, UUID, channel,
 * app id and city id as the app shell knows them, and the application context.
 */
public class AppContextProvider2 implements AppInfoProvider2 {

    private static final AppContextProvider2 INSTANCE = new AppContextProvider2();

    public static AppContextProvider2 obtain() {
        return INSTANCE;
    }

    @Override
    public String getToken() {
        return AppShellGlobal.getToken();
    }

    @Override
    public String getUUID() {
        return AppShellGlobal.getUuid();
    }

    @Override
    public String getChannel() {
        return AppShellGlobal.getChannel();
    }

    @Override
    public int getAppID() {
        return AppShellGlobal.getAppId();
    }

    /** The shell's city id as a number; -1 when it has none or it is not a number. */
    @Override
    public long getCityID() {
        String cityId = AppShellGlobal.getCityId();
        if (TextUtils.isEmpty(cityId)) {
            return -1;
        }
        try {
            return Long.parseLong(cityId.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Context getApplicationContext() {
        Context context = AppShellGlobal.getContext();
        if (context == null) {
            context = ContextHolder.appContext;
        }
        return context == null ? null : context.getApplicationContext();
    }
}
