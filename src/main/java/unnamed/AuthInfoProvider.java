/*
 * Answers the app and device queries of AppInfo8, mostly with constants or values read from
 * AppEnvironment2, UserManager and FingerprintProvider2. Results follow the code rather than the
 * method names. For example, getOsVersion gives a locale code, getChannel gives a process name and
 * isTablet gives the debug flag. Methods that carry a numeric id first offer the call to
 * PatchProxy. The few plain getters without an id, such as getBuildType or isDebug, always return
 * their fixed value or field.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.epassport.base.i18n.LanguageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.UserManager;

public class AuthInfoProvider implements AppInfo8 {
    /**
     * Hook passed with each method's id to PatchProxy.isSupport; when that reports true, the
     * result of accessDispatch is returned and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is first loaded, before any method here is called.
        com.meituan.android.paladin.a.c(-2458434907286317797L);
    }

    @Override
    public String getUUID() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10583410)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10583410);
        }
        // Either branch returns AppEnvironment2.getUniqueId(), so an empty or null id reaches the
        // caller unchanged.
        if (TextUtils.isEmpty(AppEnvironment2.getUniqueId())) {
            return AppEnvironment2.getUniqueId();
        }
        return AppEnvironment2.getUniqueId();
    }

    @Override
    public String getAppKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10324263)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10324263);
        }
        // Fixed key string; no runtime value feeds it.
        return "0001";
    }

    @Override
    public String getBuildType() {
        // Always null, so callers must accept a missing build type.
        return null;
    }

    @Override
    public String getDeviceModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1886073)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1886073);
        }
        // A value of 2 from UserManager.getInstance().getBgSource() gives "2"; every other value gives "1".
        return 2 == UserManager.getInstance().getBgSource() ? "2" : "1";
    }

    @Override
    public String getOsVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10244177)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10244177);
        }
        // Always the locale code of LanguageType.SIMPLIFIED_CHINESE, whatever the device's OS
        // version or locale.
        return LanguageType.SIMPLIFIED_CHINESE.getLocaleCode();
    }

    @Override
    public int getVersionCode() {
        // Always 0; no version code is read.
        return 0;
    }

    @Override
    public String getAppVersion() {
        // Reads the static field directly with no PatchProxy check, so whatever
        // AppEnvironment2.appVersion holds at call time is returned, null included.
        return AppEnvironment2.appVersion;
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9478902)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9478902);
        }
        // Returns the process name of the application object taken from AppEnvironment2, not a
        // value read from any channel setting.
        return AppEnvironment2.getProcessNameOf(AppEnvironment2.getApplication());
    }

    @Override
    public String getOsName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16512159)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16512159);
        }
        // Fixed string returned as is; nothing here derives it.
        return "00000035";
    }

    @Override
    public String getDeviceId() {
        // Always null; this class gives no fallback device id.
        return null;
    }

    @Override
    public boolean isDebug() {
        // Always false, separate from AppEnvironment2.isDebugEnabled(), which isTablet reports
        // instead.
        return false;
    }

    @Override
    public String getSdkVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4769294)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4769294);
        }
        return "YOUR_APP_SECRET";
    }

    @Override
    public int getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2980061)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2980061)).intValue();
        }
        // Uses the same test as getDeviceModel, returned as an int: 2 when UserManager.getInstance().getBgSource() is
        // 2, otherwise 1.
        return UserManager.getInstance().getBgSource() != 2 ? 1 : 2;
    }

    @Override
    public int getLocationType() {
        return 14;
    }

    @Override
    public String getLanguage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10061424)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10061424);
        }
        // Null when either Build.DEVICE or Build.BRAND equals the name tested for it; because the
        // tests are joined by ||, one match is enough. Every other device gets the fixed numeric
        // string.
        return ("APOS A8".equals(Build.DEVICE) || "LANDI".equals(Build.BRAND)) ? null : "10105557";
    }

    @Override
    public String getCountry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15980006)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15980006);
        }
        // Constant string, not derived from the device locale.
        return "merchantbiz";
    }

    @Override
    public boolean isTablet() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7502325)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7502325)).booleanValue();
        }
        // Reports AppEnvironment2.isDebugEnabled(), so the answer depends on the debug setting,
        // not on screen size.
        return AppEnvironment2.isDebugEnabled();
    }

    @Override
    public String getBuildType2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6878601)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6878601);
        }
        // Constant label string, the same on every call.
        return "大象登录";
    }

    @Override
    public String getSessionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuthInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3792738)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3792738);
        }
        // Gets the FingerprintProvider2 instance for the application from AppEnvironment2 and
        // returns its fingerprint as the session id.
        return FingerprintProvider2.getInstance(AppEnvironment2.getApplication()).getFingerprint();
    }
}
