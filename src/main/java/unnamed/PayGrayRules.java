/*
 * Decides whether a gray-release config turns a feature on for the current user and device.
 * isEnabledFor reads the "ab" object of the config and checks, in a fixed order, a user blacklist,
 * a user whitelist, four device blacklists, a business-version blacklist and finally user-id
 * ranges. The first check that matches decides. User ids come from the pay SDK's config delegate
 * and device values from Build, turned into strings so they can be compared with list entries. A
 * valid config without an "ab" object enables the feature.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayGrayRules {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1856693723212234501L);
    }

    // Compares the last two digits of the user id with the first and last bound of the range.
    public static boolean isUserInRange(JsonArray jsonArray) {
        Object[] obj = new Object[]{jsonArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 8171011)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 8171011)).booleanValue();
        }
        MTBizPayConfigDelegate mtBizPayConfigDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        if (mtBizPayConfigDelegate == null) {
            return false;
        }
        // An empty range puts every user in range, but only after a config delegate was found.
        if (jsonArray.size() < 1) {
            return true;
        }
        try {
            String userId = mtBizPayConfigDelegate.getUserId();
            // Example: user id "123456" keeps "56", so range [30, 60] gives true and [60, 99]
            // gives false. Ids of one or two characters are used whole. An empty or null id, or a
            // tail with non-digits, makes parseInt throw, and the catch returns false.
            if (!TextUtils.isEmpty(userId) && userId.length() > 2) {
                userId = userId.substring(userId.length() - 2);
            }
            int parseInt = Integer.parseInt(userId);
            // Bounds are inclusive and any middle elements are ignored, so [30, 45, 60] acts as
            // [30, 60].
            if (parseInt >= JsonUtils.getInt(jsonArray.get(0), 0) && parseInt <= JsonUtils.getInt(jsonArray.get(jsonArray.size() - 1), 0)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean matchesDeviceInfo(JsonArray jsonArray) {
        Object[] obj = new Object[]{jsonArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 3824729)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 3824729)).booleanValue();
        }
        // True when any of the four device values appears in the list, so each device blacklist is
        // checked against OS version, SDK level, model and brand alike.
        return JsonUtils.contains(jsonArray, getOsVersion(), false) || JsonUtils.contains(jsonArray, getSdkVersion(), false) || JsonUtils.contains(jsonArray, getModel(), false) || JsonUtils.contains(jsonArray, getBrand(), false);
    }

    private static boolean matchesUserIds(JsonArray jsonArray) {
        Object[] obj = new Object[]{jsonArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 14829587)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 14829587)).booleanValue();
        }
        MTBizPayConfigDelegate mtBizPayConfigDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        if (mtBizPayConfigDelegate == null) {
            return false;
        }
        // A match on either the user id or the union id counts.
        return JsonUtils.contains(jsonArray, mtBizPayConfigDelegate.getUserId(), false) || JsonUtils.contains(jsonArray, mtBizPayConfigDelegate.getUnionId(), false);
    }

    public static boolean isDebug() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 11406106)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 11406106)).booleanValue();
        }
        MTBizPayConfigDelegate mtBizPayConfigDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        if (mtBizPayConfigDelegate != null) {
            // Without a config delegate the answer is false.
            return mtBizPayConfigDelegate.isDebug();
        }
        return false;
    }

    public static boolean isEnabledFor(JsonElement jsonElement, String bizVersion) {
        Object[] obj = new Object[]{jsonElement, bizVersion};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 11500960)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 11500960)).booleanValue();
        } else if (!JsonUtils.isValid(jsonElement)) {
            return false;
        } else {
            if (!(jsonElement == null || JsonUtils.get(jsonElement, "ab") == null)) {
                JsonElement abConfig = JsonUtils.get(jsonElement, "ab");
                // The user blacklist is checked before the whitelist, so a user on both is turned
                // off. A whitelisted user then skips all device, version and range checks.
                if (matchesUserIds(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "blackList")))) {
                    return false;
                }
                if (matchesUserIds(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "whiteList")))) {
                    return true;
                }
                if (matchesDeviceInfo(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "osVersionBlackList")))) {
                    return false;
                }
                if (matchesDeviceInfo(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "sdkVersionBlackList")))) {
                    return false;
                }
                if (matchesDeviceInfo(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "deviceBlackList")))) {
                    return false;
                }
                if (matchesDeviceInfo(JsonUtils.toJsonArray(JsonUtils.get(abConfig, "brandBlackList")))) {
                    return false;
                }
                // This list is read from the top-level config, not from the "ab" object like the
                // others.
                if (matchesBizVersion(JsonUtils.toJsonArray(JsonUtils.get(jsonElement, "bizVersionBlackList")), bizVersion)) {
                    return false;
                }
                JsonArray ranges = JsonUtils.toJsonArray(JsonUtils.get(abConfig, "range"));
                // With one or more ranges the user must fall in at least one. For example, ranges
                // [[0, 9], [50, 59]] accept tail 55 and reject 20, while an empty range list lets
                // everyone through.
                if (ranges.size() > 0) {
                    for (JsonElement range : ranges) {
                        if (isUserInRange(JsonUtils.toJsonArray(range))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        }
    }

    public static String getBrand() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 14459472)) {
            return (String) PatchProxy.accessDispatch(obj, null, redirect, 14459472);
        }
        return String.valueOf(Build.BRAND);
    }

    public static String getModel() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 9525074)) {
            return (String) PatchProxy.accessDispatch(obj, null, redirect, 9525074);
        }
        return String.valueOf(Build.MODEL);
    }

    public static String getOsVersion() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 2812451)) {
            return (String) PatchProxy.accessDispatch(obj, null, redirect, 2812451);
        }
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getSdkVersion() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 4723678)) {
            return (String) PatchProxy.accessDispatch(obj, null, redirect, 4723678);
        }
        // SDK_INT becomes text, for example 29 becomes "29", so it can be compared with string
        // entries.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    private static boolean matchesBizVersion(JsonArray jsonArray, String version) {
        Object[] obj = new Object[]{jsonArray, version};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 14919759)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, null, redirect, 14919759)).booleanValue();
        }
        // The caller's version string is looked up in the list as given.
        return JsonUtils.contains(jsonArray, version, false);
    }

    public static long elapsedSince(long startTime) {
        Object[] obj = new Object[]{new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, null, redirect, 16495467)) {
            return ((Long) PatchProxy.accessDispatch(obj, null, redirect, 16495467)).longValue();
        } else if (startTime != 0) {
            return System.currentTimeMillis() - startTime;
        } else {
            return 0;
        }
    }
}
