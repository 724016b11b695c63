/*
 * Supplies city, province, district, street and a postal-code value by looking up one of two
 * services from AppEnvironment2 on each call, with nothing cached between calls. City and province
 * come from the location service. District, street and postal code come from the user account
 * service, whose login type can switch the source. A missing service gives null for the
 * location-backed values but an empty string for the account-backed ones.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityInfoProvider implements CityInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8432693936232200353L);
    }

    @Override
    public String getCityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each getter first asks PatchProxy about its own id. A registered redirect replaces the
        // whole body and its return value is used as is.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1771300)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1771300);
        }
        CityLocation locationService = AppEnvironment2.getLocationService();
        if (locationService != null) {
            return locationService.getCityName();
        }
        return null;
    }

    @Override
    public String getDistrictName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4384625)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4384625);
        }
        UserAccount userService = AppEnvironment2.getUserService();
        if (userService != null) {
            // Accounts with login type 2 skip the account's own district name; the value instead
            // comes from a separate source, turned into text with String.valueOf.
            if (userService.getLoginType() == 2) {
                return String.valueOf(com.dianping.app.b.f().b().a());
            }
            return userService.getDistrictName();
        }
        return "";
    }

    @Override
    public String getStreetName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4433553)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4433553);
        }
        UserAccount userService = AppEnvironment2.getUserService();
        if (userService != null) {
            // Uses the same login type 2 split as getDistrictName, taking the street from the
            // separate source for those accounts.
            if (userService.getLoginType() == 2) {
                return String.valueOf(com.dianping.app.b.f().b().k());
            }
            return userService.getStreetName();
        }
        return "";
    }

    @Override
    public String getProvinceName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15831469)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15831469);
        }
        CityLocation locationService = AppEnvironment2.getLocationService();
        if (locationService != null) {
            return locationService.getProvinceName();
        }
        return null;
    }

    @Override
    public String getPostalCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8394176)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8394176);
        }
        UserAccount userService = AppEnvironment2.getUserService();
        // A missing service, login type 2 or missing extras each give an empty string. Otherwise
        // the value stored under the key "phone" in the account extras is returned.
        if (userService == null || userService.getLoginType() == 2 || userService.getExtras() == null) {
            return "";
        }
        return userService.getExtras().getString("phone");
    }
}
