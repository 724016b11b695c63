/*
 * Supplies the web container with merchant settings: the scheme prefix, the query parameter that
 * carries the page URL, whether a title bar shows, and the title bar itself. The constructor fills
 * fields from its arguments and from KnbEnvironment's settings, and creates one MerchantTitleBar.
 * getTitleBar then configures that bar from the two flags on each call. The setters only change
 * fields, so a flag change takes effect at the next getTitleBar or showTitleBar call. Most methods
 * first offer the call to PatchProxy and return the patched result when a patch handles it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.MerchantTitleBar;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

public class MerchantContainerAdapter extends IContainerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8025712295467632128L);
    }

    public String pageUrl;
    public HostConfig2 hostConfig;
    public MerchantTitleBar titleBar;
    public Resources resources;
    public boolean titleBarVisible;
    public Context context;
    public boolean navigationEnabled;

    public MerchantContainerAdapter(Context context, String url, boolean showTitleBar, boolean enableNavigation) {
        // When a patch handles the constructor, the assignments below are skipped, so resources,
        // hostConfig and titleBar stay unset.
        if (
                PatchProxy.isSupport(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0), new Byte(enableNavigation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 82117)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Byte(showTitleBar ? (byte) 1 : (byte) 0), new Byte(enableNavigation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 82117);

            return;
        }
        this.titleBarVisible = true;
        this.context = null;
        this.navigationEnabled = true;
        // context must be non-null, since getResources is called on it before anything else.
        this.resources = context.getResources();
        this.hostConfig = KnbEnvironment.getInstance().getSettings();
        this.pageUrl = url;
        this.titleBarVisible = showTitleBar;
        this.context = context;
        this.navigationEnabled = enableNavigation;
        this.titleBar = new MerchantTitleBar(context);
    }

    @Override
    public ITitleBar getTitleBar(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12711056)) {
            return (ITitleBar) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12711056);
        }
        // A hidden title bar still turns on the close button of the shared bar.
        if (!this.titleBarVisible) {
            titleBar.setTitleBarBtnCloseShow(true);
        }
        // This runs after the check above, so when both flags are false the close button ends up
        // hidden and the button group disabled.
        if (!this.navigationEnabled) {
            titleBar.mButtonLL.setEnable(false);
            titleBar.setTitleBarBtnCloseShow(false);
        }
        // A null context falls back to the superclass bar, but the flag settings above have
        // already been applied to titleBar.
        if (context == null) {
            return super.getTitleBar(context);
        } else {
            return titleBar;
        }
    }

    public void setTitleBarVisible(boolean titleBarVisible) {
        this.titleBarVisible = titleBarVisible;
    }

    public void setNavigationEnabled(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    @Override
    public String h5UrlParameterName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12540245)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12540245);
        }
        return "url";
    }

    @Override
    public String scheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4524659)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4524659);
        }
        return "merchant://";
    }

    @Override
    public boolean showTitleBar() {
        // Not routed through PatchProxy; returns whatever the constructor or setTitleBarVisible
        // last stored.
        return this.titleBarVisible;
    }

}
