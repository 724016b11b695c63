/*
 * Supplies app, user, location and device values to an AppInfoProvider11 consumer, reading them
 * from AppShellGlobal on every call and caching nothing in this class. Most methods first pass
 * their arguments and their own numeric id to PatchProxy through the static changeQuickRedirect
 * field. When PatchProxy reports support, they return its dispatched result and skip their own
 * body; getAppId, getAppInfoExtras and emptyIfNull's callers differ only in what follows that
 * check. The string getters turn a null from AppShellGlobal into "" through emptyIfNull. City
 * lookups go through resolveCityId and isValidCityId, so an unset or "-1" value comes back as "".
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MerchantAppInfo implements AppInfoProvider11 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4230955522535972014L);
    }

    /**
     * Chooses the source by app key: an empty key or "food" reads AppShellGlobal.getAddress(), and
     * any other key reads getCityId(). Either result is then filtered, so null, "" and "-1" all
     * become "". For example, key "food" with address "-1" yields "".
     */
    private static String resolveCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11569963)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11569963);
        }
        String appKey = AppShellGlobal.getAppKey();
        String address = (TextUtils.isEmpty(appKey) || "food".equals(appKey)) ? AppShellGlobal.getAddress() : AppShellGlobal.getCityId();
        return !isValidCityId(address) ? "" : address;
    }

    @Override
    public TitledLabel getLocationInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1187190)) {
            return (TitledLabel) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1187190);
        }
        TitledLabel titledLabel = new TitledLabel("merchant");
        // Label is an inner class, so it needs an enclosing TitledLabel instance; the first
        // instance exists only for that.
        return new TitledLabel("merchant", titledLabel.new Label("merchant://app.example/webview", "url"));
    }

    /**
     * Maps null to "" and returns any other string unchanged, including "". Because of this, the
     * getters that use it never hand null to callers unless a patch dispatch returns one.
     */
    private static String emptyIfNull(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16373924)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16373924);
        }
        return str == null ? "" : str;
    }

    /**
     * True only for a non-empty string other than "-1". TextUtils.isEmpty treats null as empty, so
     * null is rejected as well.
     */
    private static boolean isValidCityId(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10911062)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10911062)).booleanValue();
        }
        return (TextUtils.isEmpty(str) || TextUtils.equals(str, "-1")) ? false : true;
    }

    @Override
    public Map<String, String> getAppInfoExtras() {
        return null;
    }

    @Override
    public String getAppName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14669353)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14669353);
        }
        return "merchant";
    }

    /**
     * Skips the PatchProxy check. It returns "" for an id of zero or below, while getChannel
     * formats the same AppShellGlobal.getAppId() value without that check, so an id of 0 gives ""
     * here but "0" there.
     */
    @Override
    public String getAppId() {
        int appId = AppShellGlobal.getAppId();
        return appId > 0 ? String.valueOf(appId) : "";
    }

    @Override
    public String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13778841)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13778841);
        }
        return emptyIfNull(AppShellGlobal.getUuid());
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 987759)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 987759);
        }
        return String.valueOf(AppShellGlobal.getAppId());
    }

    /**
     * Delegates to resolveCityId, so when no valid city is known the result is "" rather than
     * null.
     */
    @Override
    public String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16413463)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16413463);
        }
        return resolveCityId();
    }

    @Override
    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13748707)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13748707);
        }
        return resolveCityId();
    }

    /**
     * The latitude string is passed through without parsing; only null is replaced, by "".
     */
    @Override
    public String getLat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 701562)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 701562);
        }
        return emptyIfNull(AppShellGlobal.getLatitude());
    }

    @Override
    public String getLng() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11166123)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11166123);
        }
        return emptyIfNull(AppShellGlobal.getLongitude());
    }

    @Override
    public String getToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9242948)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9242948);
        }
        return emptyIfNull(AppShellGlobal.getLoginToken());
    }

    @Override
    public String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1786166)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1786166);
        }
        return emptyIfNull(AppShellGlobal.getSessionId());
    }

    /**
     * Reports AppShellGlobal.isDebug() as is unless a patch dispatch answers first.
     */
    @Override
    public boolean isDebugMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11216638)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11216638)).booleanValue();
        }
        return AppShellGlobal.isDebug();
    }
}
