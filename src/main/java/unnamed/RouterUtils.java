/*
 * Builds the URL prefix used for web routing. It uses the host's configured location label when
 * present, and otherwise a fixed default ending in url=.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7922663789698690903L);
    }

    public static String buildRouterUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10844418)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10844418);
        }
        TitledLabel label = KnbInitializer2.getConfig().getLocationInfo();
        if (label != null && !TextUtils.isEmpty(label.getText())) {
            StringBuilder builder = new StringBuilder().append(label.getText()).append("?");
            builder.append(TextUtils.isEmpty(label.getHint()) ? "url" : label.getHint());
            builder.append("=");
            return builder.toString();
        }
        KnbLog.n("knb_common", "RouterUtils", "宿主APP未自定义HTTP/HTTPS路由");
        return getDefaultUrl();
    }

    public static String getDefaultUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The constant ends with url=, so it has the same shape as buildRouterUrl's result.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13047301) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13047301) : "hostapp://www.app.example/web?url=";
    }
}
