/*
 * Router step that hands matching URIs to UrlRouter. The constructor initialises UrlRouter with
 * the given Context. matchesUri accepts what the base processor accepts, plus web-scheme URIs in
 * the main app. isEnabled follows UrlRouter.isReady, and process returns whatever
 * UrlRouter.redirectIntent reports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebSchemeUriHandler extends AbstractRouterProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1149496234482669657L);
    }

    public WebSchemeUriHandler(Context context, Uri uri) {
        // super(uri) runs before the patch check, so the base constructor receives the uri even
        // when a patch replaces the rest.
        super(uri);
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = WebSchemeUriHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8982421)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8982421);
        } else {
            // Every new handler calls UrlRouter.init again.
            com.meituan.msc.modules.router.UrlRouter.init(context);
        }
    }

    @Override
    public boolean matchesUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = WebSchemeUriHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 209911)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 209911);
        } else {
            // Base matching is tried first. The web-scheme check is a fallback, used only when
            // RouteDispatcher2.isMainApp() is true.
            return super.matchesUri(uri) || (RouteDispatcher2.isMainApp() && isWebUri(uri));
        }
    }

    public boolean isWebUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = WebSchemeUriHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10055951)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10055951);
        } else {
            final String scheme = uri.getScheme();
            final String path = uri.getPath();
            final String host = uri.getHost();

            // imeituan://[...]/web - matched
            if (!"imeituan".equalsIgnoreCase(scheme) || !"/web".equals(path)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = WebSchemeUriHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2403290)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2403290);
        }
        // Reported as enabled only while UrlRouter.isReady returns true; the init call in the
        // constructor is a separate step.
        return com.meituan.msc.modules.router.UrlRouter.isReady();
    }

    @Override
    public boolean process(Context context, Uri uri, Intent intent, boolean debugEnabled) {
        Object[] objArr = {context, uri, intent, new Byte(debugEnabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebSchemeUriHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5621743)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5621743);
        } else {
            // Only the context and intent reach redirectIntent, and its result is returned
            // unchanged.
            return com.meituan.msc.modules.router.UrlRouter.redirectIntent(context, intent);
        }
    }
}
