/*
 * Writes account, device, version and location values as cookies for WebView pages.
 * updateDefaultCookie gathers the values into a map, reading the account and location through
 * AppServices; setCookies then writes each entry to each listed domain and syncs. A single shared
 * instance is created on first use of getInstance, and failures along the way are logged rather
 * than thrown.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dianping.app.AppServices;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.model.Location;
import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class WebViewCookieUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-359350614969705581L);
    }

    public static WebViewCookieUtils instance;
    /**
     * Tag for error logs, set to this class's fully qualified name in the constructor.
     */
    public String logTag;

    public WebViewCookieUtils() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7593507)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7593507);
            return;
        }
        logTag = WebViewCookieUtils.class.getName();
    }

    public static WebViewCookieUtils getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 5257454)) {
            return (WebViewCookieUtils) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 5257454);
        }
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new WebViewCookieUtils();
        }
        return instance;
    }

    public Location getLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16564644)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16564644);
        }
        // A missing provider gives a null result, and so does any exception from the provider,
        // which is also logged. Callers then simply omit the coordinates.
        try {
            if (AppServices.instance().getLocationProvider() != null) {
                return AppServices.instance().getLocationProvider().getLocation();
            }
        } catch (Exception e) {
            Logger20.logErrorWithTag(logTag, e.getMessage());
        }
        return null;
    }

    // Domains every cookie is written to.
    public static final String[] cookieDomains = { ".beta-site.example", ".reviews-site.example",
            ".staging.example", ".platform-site.example", ".corp.example", ".corp-info.example" };

    public void setCookies(Context context, HashMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{context, params}, this, changeQuickRedirect, 8568336)) {
            PatchProxy.accessDispatch(new Object[]{context, params}, this, changeQuickRedirect, 8568336);
            return;
        }
        log("WebViewCookieUtils, setCookie, begin.");
        CookieSyncManager cookieSyncManager = null;
        try {
            // If the sync manager cannot be created, the method logs and returns before writing
            // any cookie.
            cookieSyncManager = CookieSyncManager.createInstance(context);
        } catch (Exception e) {
            log("WebViewCookieUtils, setCookie, exception:" + e.getMessage());
            NovaCodeLog.logError(WebViewCookieUtils.class, "set Cookie error:" + e.getMessage());
            return;
        }
        if (cookieSyncManager == null) {
            return;
        }
        try {
            // Each entry goes to each of the six domains, so a map of 14 entries makes 84
            // setCookie calls. An entry such as agent with value bizapp_android is written as the
            // string agent=bizapp_android.
            for (String domain : cookieDomains) {
                for (String key: params.keySet()) {
                    CookieManager.getInstance().setCookie(domain, String.format("%s=%s", key, params.get(key)));
                }
            }
            // The sync runs only after every cookie is written. An exception during writing,
            // including one from a null map, is logged and skips the sync.
            cookieSyncManager.sync();
        } catch (Exception e) {
            log("WebViewCookieUtils, setCookie, error:" + e.getMessage());
            NovaCodeLog.logTaggedError(WebViewCookieUtils.class, "cookie", "set Cookie error:" + e.getMessage());
        }
        log("WebViewCookieUtils, setCookie, end.");
    }

    /**
     * 更新默认Cookie
     */
    public void updateDefaultCookie(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5772547)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5772547);
            return;
        }
        log("WebViewCookieUtils, updateDefaultCookie");
        // Starts empty so the log line below reports len:0 when no account is signed in.
        String edper = "";
        HashMap<String, String> params = new HashMap<>();
        MerchantAccount account = AppServices.instance().getAccount();
        if (account != null) {
            edper = account.getEdper();
            params.put("token", edper);
            params.put("edper", edper);
            // Numeric ids become strings by concatenation with an empty string. The id and shopid
            // keys carry the same shop id string.
            params.put("customerid", "" + account.getCustomerId());
            params.put("usertype", "" + account.getUserType());
            params.put("id", account.getShopIdStr());
            params.put("shopaccountid", "" + account.getShopAccountId());
            params.put("shopid", account.getShopIdStr());
        }
        params.put("version", DeviceInfo3.getVersionName(context));
        params.put("agent", "bizapp_android");
        params.put("deviceid", FingerprintHelper.getDeviceInfo(context));
        params.put("dpid", FingerprintHelper.getAppGlobalInfo());
        if (getLocation() != null) {
            params.put("longitude", "" + getLocation().longitude());
            params.put("latitude", "" + getLocation().latitude());
            params.put("accuracy", "" + getLocation().accuracy());
        }
        // Logs only the token's length and the map size, never the token itself. A null token from
        // the account is printed as null.
        log("WebViewCookieUtils, updateDefaultCookie: "
            + (edper != null ? ("len:" + edper.length()) : edper)
            + ", map:" + params.size());
        this.setCookies(context, params);
    }

    private void log(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 12849012)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 12849012);
            return;
        }
        // Every Throwable from logging is swallowed, so a logging failure can never interrupt
        // cookie writing.
        try {
            Logan.w(str, 3);
        } catch (Throwable t) {

        }
    }
}
