/*
 * Turns a desktop widget on or off from remote configuration fetched through Horn under the key
 * kdb_app_widget_config. getInstance hands out one shared instance held by a nested holder class,
 * and registerHornCallback must be called on it before any update is seen. On each update the
 * callback reloads the application context into the public context field, reads the
 * small_square_widget_enable flag and passes it to AppWidgetUtils for DesktopWidget. Parse
 * failures are logged and otherwise ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidget;

import org.json.JSONObject;

public class AppWidgetHornManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4713232836984089081L);
    }

    public static AppWidgetHornManager getInstance() {
        // When a patch is present for this method id, its result is returned and the holder lookup
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4903361)) {
            return (AppWidgetHornManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4903361);
        }
        return SingletonHolder.getInstance();
    }

    public Context context;

    public void registerHornCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14944782)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14944782);
            return;
        }
        Horn.register("kdb_app_widget_config", new HornCallback() {
            @Override
            public void onChanged(boolean success, String jsonStr) {
                // Failed or empty pushes leave the widget state as it was.
                if (success && !TextUtils.isEmpty(jsonStr)) {
                    try {
                        context = AppEnvironment2.getApplication();
                        // A missing key counts as enabled, so {} keeps the widget on; malformed
                        // JSON throws and lands in the catch below.
                        boolean enable = new JSONObject(jsonStr).optBoolean("small_square_widget_enable", true);
                        LogUtils8.debugFormat("AppWidgetHornManager", "parseHornData success, enable = " + enable);
                        // If no application is available yet, the flag is only logged and the
                        // widget is left unchanged.
                        if (context != null) {
                            AppWidgetUtils.INSTANCE.setWidgetEnabled(context, DesktopWidget.class, enable);
                        }
                    } catch (Exception e) {
                        LogUtils8.debugWithFormat("AppWidgetHornManager", "parseHornData error", e);
                    }
                }
            }
        });
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final AppWidgetHornManager INSTANCE = new AppWidgetHornManager();

        public SingletonHolder() {
        }

        public static AppWidgetHornManager getInstance() {
            return INSTANCE;
        }
    }
}
