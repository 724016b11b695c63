/*
 * Supplies empty defaults for the app, user, device and location queries of AppInfoProvider11:
 * string getters return an empty string, the location label and extras map return null, and debug
 * mode is false. Every string getter except getAppId first asks PatchProxy, with the static
 * changeQuickRedirect hook and a fixed per-method id, whether the call is handled elsewhere. If it
 * is, the getter returns the dispatched value cast to String instead of the default.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class AppInfoProvider3 implements AppInfoProvider11 {
    /**
     * Static redirect hook passed to every PatchProxy check in this class; the built-in defaults
     * apply whenever PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6900510223141086839L);
    }

    @Override
    public String getAppVersion() {
        // The cast throws ClassCastException if a dispatched result is not a String; a dispatched
        // null is returned as null.
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3632193) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3632193) : "";
        return (String) result;
    }

    @Override
    public String getAppId() {
        // The default provider knows no app.
        return "";
    }

    @Override
    public TitledLabel getLocationInfo() {
        // Callers must handle null, since no location label is provided here.
        return null;
    }

    @Override
    public boolean isDebugMode() {
        // Fixed false with no patch hook, unlike the string getters.
        return false;
    }

    @Override
    public String getChannel() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2737557) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2737557) : "";
        return (String) result;
    }

    @Override
    public String getDeviceId() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7127294) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7127294) : "";
        return (String) result;
    }

    @Override
    public Map<String, String> getAppInfoExtras() {
        // Null rather than an empty map, so callers must null-check before iterating.
        return null;
    }

    @Override
    public String getAppName() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6220247) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6220247) : "";
        return (String) result;
    }

    @Override
    public String getCityId() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7899284) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7899284) : "";
        return (String) result;
    }

    @Override
    public String getLat() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15193820) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15193820) : "";
        return (String) result;
    }

    @Override
    public String getLng() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8713577) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8713577) : "";
        return (String) result;
    }

    @Override
    public String getToken() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8394601) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8394601) : "";
        return (String) result;
    }

    @Override
    public String getUserId() {
        Object result = PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7090232) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7090232) : "";
        return (String) result;
    }
}
