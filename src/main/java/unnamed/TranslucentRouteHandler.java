/*
 * Route handler for the translucent page path that logs and reports each routed URI before handing
 * the Intent to the base PageRouteHandler. uriWithoutQueryFilter builds its single match pattern
 * from the configured page prefix plus "/translucent". processIntent reads the Intent's data URI
 * and, when one is present, builds a report URL from the URI's biz, mini app id and component,
 * then sends it under "MCTranslucentUrl". Any exception during reporting is logged and swallowed,
 * so routing still goes ahead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.config.MCOfflineUnifiedConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.router.PageRouteHandler;

public class TranslucentRouteHandler extends PageRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2973118808674386543L);
    }

    private void reportTranslucent(Uri uri) {
        ChangeQuickRedirect changeQuickRedirect = TranslucentRouteHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 3046860)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 3046860);
            return;
        }
        String reportUrl = OfflineReportUtils.buildUrl(uri, McUriParams.getMcBiz(uri), McUriParams.getMiniAppId(uri), McUriParams.getMcComponent(uri));
        OfflineReportUtils.sendReport("MCTranslucentUrl", uri, reportUrl);
        MCLog.i("MCTranslucentRouteHandler", "reportTranslucent: reportUrl=" + reportUrl);
    }

    @Override
    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle options) {
        ChangeQuickRedirect changeQuickRedirect = TranslucentRouteHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, intent, requestCode, options}, this, changeQuickRedirect, 1482405)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent, requestCode, options}, this, changeQuickRedirect, 1482405);
        }
        // The try covers only the reporting. super.processIntent runs after it whether reporting
        // succeeded, was skipped or threw.
        try {
            // A null intent, or one without a data URI, takes the log-only branch below.
            Uri uri = intent != null ? intent.getData() : null;
            if (uri != null) {
                reportTranslucent(uri);
            } else {
                MCLog.i("MCTranslucentRouteHandler", "processIntent: intent or uri is null, skip reportTranslucent !!! ");
            }
        } catch (Exception e) {
            MCLog.e("MCTranslucentRouteHandler", "processIntent error: " + e);
        }
        return super.processIntent(context, intent, requestCode, options);
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        ChangeQuickRedirect changeQuickRedirect = TranslucentRouteHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13753810)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13753810);
        }
        MCOfflineUnifiedConfigManager pathConfig = MCOfflineUnifiedConfigManager.getInstance();
        // The prefix is fetched from the config manager on every call rather than stored here. For
        // example, a prefix of "/mc" yields the single pattern "/mc/translucent".
        return new String[]{pathConfig.getMCPagePrefix() + "/translucent"};
    }
}
