/*
 * Resolves named parameters for a mini app page from three sources: the app info, url and app uuid
 * passed to the constructor; MSCEnvHelper's user, environment and city data; and the platform
 * Build values and clock. getValue compares the name against each known key in turn and returns
 * that key's value, or null. containsKey answers only from KNOWN_KEYS, so a new key must be added
 * to both. Values are computed on every call, not cached.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 按参数名提供应用、页面、用户、设备及城市相关的值
 */
public class UrlParams extends ParamSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MiniAppInfo appInfo;
    public String url;
    public String appUuid;
    /**
     * Must list exactly the names getValue handles, because containsKey reads only this array.
     */
    public static String[] KNOWN_KEYS;

    static {
        com.meituan.android.paladin.a.c(1792663808213868421L);
        KNOWN_KEYS = new String[]{
                "app.id",
                "app.version",
                "app.uuid",
                "path",
                "query",
                "user.token",
                "user.id",
                "os.name",
                "os.version",
                "device.productModel",
                "uuid",
                "host.name",
                "host.version",
                "timestamp",
                "selected_city.id",
                "located_city.id"
        };
    }

    public UrlParams(MiniAppInfo appInfo, String url, String appUuid) {
        Object[] args = {appInfo, url, appUuid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15462284)) {
            PatchProxy.accessDispatch(args, this, redirect, 15462284);
            return;
        }
        // All three fields stay null if a patch redirect handles construction.
        this.appInfo = appInfo;
        this.url = url;
        this.appUuid = appUuid;
    }

    @Override
    public Object getValue(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13148725)) {
            return PatchProxy.accessDispatch(args, this, redirect, 13148725);
        }
        // TextUtils.equals is false for a null name against any of these literals, so a null name
        // falls through every branch and yields null.
        if (TextUtils.equals(str, "app.id")) {
            if (this.appInfo != null) {
                return this.appInfo.getAppId();
            }
            return null;
        } else if (TextUtils.equals(str, "app.version")) {
            if (this.appInfo != null) {
                return this.appInfo.getAppVersion();
            }
            return null;
        } else if (TextUtils.equals(str, "app.uuid")) {
            return this.appUuid;
        } else {
            if (TextUtils.equals(str, "path")) {
                // Path and query are re-parsed from url on every call, and each is null when the
                // url lacks that part.
                return Uri.parse(this.url).getPath();
            }
            if (TextUtils.equals(str, "query")) {
                return Uri.parse(this.url).getQuery();
            }
            if (TextUtils.equals(str, "user.token")) {
                LoginUserCenter mSCUserCenter = MSCEnvHelper.getMSCUserCenter();
                // A token is returned only for a logged-in user; a missing user center or a
                // logged-out user gives null.
                if (mSCUserCenter == null || !mSCUserCenter.isLogin()) {
                    return null;
                } else {
                    return mSCUserCenter.getToken();
                }
            } else if (TextUtils.equals(str, "user.id")) {
                String userID = MSCEnvHelper.getEnvInfo().getUserID();
                // Empty environment strings are turned into null, so callers see a missing value
                // in just one form.
                return !TextUtils.isEmpty(userID) ? userID : null;
            } else if (TextUtils.equals(str, "os.name")) {
                return "Android";
            } else {
                if (TextUtils.equals(str, "os.version")) {
                    return Build.VERSION.RELEASE;
                }
                if (TextUtils.equals(str, "device.productModel")) {
                    return Build.MODEL;
                }
                if (TextUtils.equals(str, "uuid")) {
                    String uuid = MSCEnvHelper.getEnvInfo().getUUID();
                    return !TextUtils.isEmpty(uuid) ? uuid : null;
                } else if (TextUtils.equals(str, "host.name")) {
                    String appName = MSCEnvHelper.getEnvInfo().getAppName();
                    return !TextUtils.isEmpty(appName) ? appName : null;
                } else if (TextUtils.equals(str, "host.version")) {
                    String appVersionName = MSCEnvHelper.getEnvInfo().getAppVersionName();
                    return !TextUtils.isEmpty(appVersionName) ? appVersionName : null;
                } else if (TextUtils.equals(str, "timestamp")) {
                    // Returns a boxed Long of the current epoch milliseconds, so the value changes
                    // from call to call.
                    return Long.valueOf(System.currentTimeMillis());
                } else {
                    if (TextUtils.equals(str, "selected_city.id")) {
                        return MSCEnvHelper.getCityController().getCityId();
                    }
                    // Any other name, including a null one, yields null.
                    return TextUtils.equals(str, "located_city.id") ? MSCEnvHelper.getCityController().getLocateCityId() : null;
                }
            }
        }
    }

    @Override
    public boolean containsKey(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7584336)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 7584336)).booleanValue();
        }
        // Linear scan over the 16 names; a null name matches none of them and returns false.
        for (String key : KNOWN_KEYS) {
            if (TextUtils.equals(str, key)) {
                return true;
            }
        }
        return false;
    }
}
