/*
 * Supplies app environment values to the statistics library through IEnvironment. Channel,
 * latitude and longitude come from AppEnvironment2. The user id comes from AppShellGlobal, and
 * only while the AppEnvironment2 user service reports a login. The app name and app id are fixed,
 * and city id and login type are always null. Latitude, longitude, app name and user id first let
 * PatchProxy substitute a result; the other getters have no such hook.
 */
package unnamed;

import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantEnvironment implements IEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2457693479079073324L);
    }

    @Override
    public String getCh() {
        // Read on every call, so later changes to AppEnvironment2.channel show up here.
        return AppEnvironment2.channel;
    }

    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public String getLat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // String.valueOf turns whatever getLatitude returns into text on each call; no value is
        // cached.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8361101) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8361101) : String.valueOf(AppEnvironment2.getLocationService().getLatitude());
    }

    @Override
    public String getLng() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5597825) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5597825) : String.valueOf(AppEnvironment2.getLocationService().getLongitude());
    }

    @Override
    public String getAppName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9848306) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9848306) : "merchant";
    }

    @Override
    public String getUid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5082282)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5082282);
        }
        UserAccount userCenter = AppEnvironment2.getUserService();
        // Null stands for no user id. It is returned both when there is no user service and when
        // the service reports no login, so a session user id is only returned for a logged-in
        // user.
        if (userCenter == null || !userCenter.isLogin()) {
            return null;
        }
        return AppShellGlobal.getSessionUserId();
    }

    @Override
    public int getAppId() {
        return 14;
    }

    @Override
    public String getLoginType() {
        return null;
    }

}
