/*
 * Adapts the app to the Titans web container. The constructor fills a shared dynamic title bar
 * description and creates a plugin set, and the getters hand these back to the container. Web
 * views come out as new WebKitWebView objects and app info as a new TitansAppInfo on every call.
 * The service manager is a TitansServiceManager whose cookie service is replaced by
 * MerchantCookieService. Methods that check PatchProxy first return the dispatched result instead
 * of running their own body when PatchProxy reports support.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.merchant.h5.MerchantCookieService;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.base.webkit.WebKitWebView;
import com.sankuai.titans.protocol.adaptor.CookieChangeListener;
import com.sankuai.titans.protocol.adaptor.IAppTitansInfo;
import com.sankuai.titans.protocol.adaptor.IAppTitansPlugin;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarElementEntity;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarEntity;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import org.jetbrains.annotations.NotNull;

public class AppTitansAdaptor implements ITitansAppAdaptor {
    /**
     * Read by every PatchProxy.isSupport check in this class, together with a per-method number
     * that tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3625660194426081086L);
    }

    public IAppTitansPlugin appTitansPlugin;
    /**
     * Static, so all adaptors share one title bar. Each constructor call overwrites its fields and
     * replaces its element array with the same constant values.
     */
    public static final DynamicTitleBarEntity dynamicTitleBar = new DynamicTitleBarEntity();

    public AppTitansAdaptor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9154959)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9154959);
            return;
        }
        context.getResources();
        KnbEnvironment.getInstance().getSettings();
        dynamicTitleBar.setHeight(46);
        dynamicTitleBar.setzIndex(0);
        dynamicTitleBar.setBackgroundColor("#FFFFFF");
        dynamicTitleBar.setOpacity(1);

        // Three elements are built and later stored in this order: a back image, the primary
        // centred title text, and an image whose action is "more".
        final DynamicTitleBarElementEntity titleBarElementBack = new DynamicTitleBarElementEntity();
        titleBarElementBack.setName("LL");
        titleBarElementBack.setType("image");
        titleBarElementBack.setContent("H5_Back");
        titleBarElementBack.setAction("back");
        titleBarElementBack.setWidth(0.15D);
        titleBarElementBack.setPaddingTop(10);
        titleBarElementBack.setPaddingBottom(10);

        final DynamicTitleBarElementEntity titleBarElementMain = new DynamicTitleBarElementEntity();
        titleBarElementMain.setName("main");
        titleBarElementMain.setType("text");
        titleBarElementMain.setPrimary(true);
        titleBarElementMain.setContent("apollo");
        titleBarElementMain.setTextAlign("center");
        titleBarElementMain.setFontSize(18);
        titleBarElementMain.setFontColor("#000000");

        final DynamicTitleBarElementEntity titleBarElementExtra = new DynamicTitleBarElementEntity();
        titleBarElementExtra.setName("RR");
        titleBarElementExtra.setType("image");
        titleBarElementExtra.setContent("");
        titleBarElementExtra.setAction("more");
        titleBarElementExtra.setWidth(0.15D);
        titleBarElementExtra.setPaddingTop(10);
        titleBarElementExtra.setPaddingBottom(10);

        // A new array is set on each construction, so elements from an earlier adaptor are not
        // kept alongside these.
        dynamicTitleBar.setElements(new DynamicTitleBarElementEntity[]{
                titleBarElementBack,
                titleBarElementMain,
                titleBarElementExtra
        });

        // Created last and kept in a public field; getAppTitansPlugin returns this same object.
        appTitansPlugin = new TitansPluginSet(context);
    }

    @Override
    public ITitleBar getTitleBar(Context context) {
        // 默认返回null，标题栏通过 dynamicTitleBar 定制
        return null;
    }

    @Override
    public DynamicTitleBarEntity getDynamicTitleBar() {
        // Returns the shared static instance itself, so a caller that changes it changes it for
        // every adaptor.
        return dynamicTitleBar;
    }

    @Override
    public IAppTitansPlugin getAppTitansPlugin() {
        return appTitansPlugin;
    }

    @Override
    public IAppTitansInfo getAppInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10636735)) {
            return (IAppTitansInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10636735);
        }
        // Builds a fresh TitansAppInfo on every call rather than caching one.
        return new TitansAppInfo();
    }

    @Override
    public IWebView getIWebView(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, this, changeQuickRedirect, 16179163)) {
            return (IWebView) PatchProxy.accessDispatch(new Object[]{context, key}, this, changeQuickRedirect, 16179163);
        }
        // The key argument is not used; each call creates a separate WebKitWebView on the given
        // context.
        return new WebKitWebView(context);
    }

    @Override
    public boolean canWebViewDownload(String url) {
        // Allows downloads for any url, with no check on the argument.
        return true;
    }

    @NonNull
    @NotNull
    @Override
    public IServiceManager getServiceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1738101)) {
            return (IServiceManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1738101);
        }
        // Built anew on each call from the app-wide context in AppShellGlobal, not an adaptor's
        // context, with the debug flag taken from KNBWebManager. The override returns a new
        // MerchantCookieService each time the cookie service is requested.
        TitansServiceManager titansServiceManager = new TitansServiceManager(AppShellGlobal.getContext(), KNBWebManager.isDebug()) {
            @Override
            public ICookieService getCookieService() {
                return new MerchantCookieService();
            }
        };
        return titansServiceManager;
    }

    @Override
    public void onCookieChange(CookieChangeListener cookieChangeListener) {

    }
}
