/*
 * Supplies the app identity, user, city, host and token values that subclasses must provide, plus
 * overridable defaults for the app version, device id and three scheme URIs. Every concrete getter
 * first asks PatchProxy whether it supports the getter's own numeric id on the shared
 * changeQuickRedirect. If it does, the value from PatchProxy.accessDispatch is returned; otherwise
 * the built-in default is.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AppSchemeProvider {

    /**
     * Shared by all instances; each concrete getter copies it into a local before handing it to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract String getUserAgent();

    public abstract String getUserId();

    public abstract String getCityId();

    public abstract String getHost();

    public abstract String getToken();

    public String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppSchemeProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 857279) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 857279) : AppUtils3.getAppVersion();
    }

    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppSchemeProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14744509) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14744509) : AppUtils3.getAppVersion();
    }

    public String getMmpScheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppSchemeProvider.changeQuickRedirect;
        // Without a redirect the three scheme getters return fixed appscheme URIs that differ only
        // in their last path segment: mmp, mrn or web.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11708232) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11708232) : "appscheme://www.shop.example/mmp";
    }

    public String getMrnScheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppSchemeProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3614764) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3614764) : "appscheme://www.shop.example/mrn";
    }

    public String getWebScheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppSchemeProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4957156) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4957156) : "appscheme://www.shop.example/web";
    }
}
