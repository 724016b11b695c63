/*
 * Keeps a process-wide Context and config object in static fields. init stores the context once
 * and starts SessionManager, and the getters only read the fields. Every method first checks
 * PatchProxy for a redirect under its numeric id, and if one exists it dispatches there instead of
 * running its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppContextHolder7 {
    public static Context context;
    public static ResultListener10 config;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9190194573266551757L);
    }

    public static void init(Context context, int logLevel, String appId) {
        Object[] objArr = {context, Integer.valueOf(logLevel), appId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4135501))) {
            // Only a call that finds no stored context saves one and calls SessionManager.init.
            // Later calls skip both, so their appId is ignored.
            if (AppContextHolder7.context == null) {
                // The application context is preferred. A null context is stored as null, so a
                // later call passes this check again and calls SessionManager.init again.
                if (context == null || context.getApplicationContext() == null) {
                    AppContextHolder7.context = context;
                } else {
                    AppContextHolder7.context = context.getApplicationContext();
                }
                SessionManager.init(appId);
            }
            // -1000 means leave the log level unchanged, and initDefault passes exactly that.
            if (logLevel != -1000) {
                AnalyticsHelper.setLogLevel(logLevel);
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4135501);
    }

    public static Context getContext() {
        return context;
    }

    public static ResultListener10 getConfig() {
        return config;
    }

    public static void initDefault(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10641859)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10641859);
        } else {
            init(context, -1000, "-1");
        }
    }
}
