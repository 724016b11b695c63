/*
 * Fills the web cookie store for a merchant session when onSetCookie runs. Four tracking cookies
 * for app version, platform, channel and UUID are written directly. Session, shop and device
 * values, plus location values when a config object exists, go through addCookie, which drops
 * empty values. The login token read along the way is passed last to logSession, which writes a
 * shortened form to Logan. Every method first asks PatchProxy whether a replacement is registered;
 * if one is, it dispatches to it and returns without running its own body.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.titans.utils.CookieUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.net.HttpCookie;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MerchantCookieSetter implements KNBWebManager.ISetCookie {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5727487200106938564L);
    }

    /**
     * Any Throwable from shortening or logging is swallowed, so a logging problem cannot interrupt
     * cookie setup in onSetCookie.
     */
    private void logSession(String edper) {
        Object[] objArr = {edper};
        ChangeQuickRedirect changeQuickRedirect = MerchantCookieSetter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10531429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10531429);
            return;
        }
        try {
            // only the first and last 8 characters of a long token are logged
            if (edper != null && edper.length() >= 16) {
                // For a 20-character token, substring(0, 8) takes indexes 0 to 7 and substring(12)
                // takes indexes 12 to 19, so 16 characters are logged.
                edper = edper.substring(0, 8) + edper.substring(edper.length() - 8);
            }
            Logan.w("MerchantISetCookie, onSetCookie, edper: " + edper, 3);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Writes a cookie only when value is neither null nor empty, so a missing session field leaves
     * no cookie rather than an empty one.
     */
    private void addCookie(@NotNull String key, @Nullable String value) {

        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = MerchantCookieSetter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2693016)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2693016);
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        HttpCookie cookie = new HttpCookie(key, value);
        CookieUtil.setCookie(cookie);
    }

    @Override
    public void onSetCookie() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantCookieSetter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4052545)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4052545);
            return;
        }

        // These four cookies bypass addCookie's emptiness check and are written whatever their
        // values are.
        HttpCookie cookie = new HttpCookie("_utm_term", AppShellGlobal.getAppVersionName());
        CookieUtil.setCookie(cookie);

        cookie = new HttpCookie("_utm_medium", "android");
        CookieUtil.setCookie(cookie);

        cookie = new HttpCookie("_utm_source", AppShellGlobal.getChannel());
        CookieUtil.setCookie(cookie);

        cookie = new HttpCookie("_utm_content", KNBWebManager.getEnvironment().getUUID());
        CookieUtil.setCookie(cookie);

        // The token is kept in a local so the same value is both set as the edper cookie and
        // handed to logSession at the end.
        String edper = AppShellGlobal.getLoginToken();
        addCookie("edper", edper);
        addCookie("usertype", AppShellGlobal.getUserType());
        addCookie("shopid", String.valueOf(AppShellGlobal.getShopId()));
        addCookie("shopaccountid", AppShellGlobal.getSessionUserId());
        addCookie("agent", "dpmerchant_android");
        addCookie("deviceid", AppShellGlobal.getDeviceKey());
        addCookie("dpid", AppShellGlobal.getDeviceId());

        // Location cookies are added only when getConfig returns an object; its longitude,
        // latitude and accuracy are each turned into strings.
        if (AppShellGlobal.getConfig() != null) {
            com.meituan.android.merchant.appshell.location.LocationInfo2 locationInfo = AppShellGlobal.getConfig();
            addCookie("longitude", String.valueOf(locationInfo.getLongitude()));
            addCookie("latitude", String.valueOf(locationInfo.getLatitude()));
            addCookie("accuracy", String.valueOf(locationInfo.getAccuracy()));
        }
        logSession(edper);
    }
}
