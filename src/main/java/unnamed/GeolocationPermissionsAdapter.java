/*
 * Adapts the platform WebView geolocation permission store to the MTGeolocationPermissions API, so
 * callers written against that API act on the same android.webkit state. The constructor stores
 * the process-wide GeolocationPermissions instance in a public field, and each override forwards
 * its arguments to that instance. The two query methods wrap the caller's MTValueCallback in an
 * android.webkit ValueCallback that hands the result straight through, so answers arrive
 * asynchronously through the platform's callback path. Every member first asks PatchProxy whether
 * a patch covers its method id; if so, the call is dispatched there and the forwarding body is
 * skipped.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.meituan.mtwebkit.MTGeolocationPermissions;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class GeolocationPermissionsAdapter extends MTGeolocationPermissions {
    /**
     * Patch redirect that every member consults before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing platform store used by every forwarding method; it is assigned only in the
     * constructor's unpatched path.
     */
    public GeolocationPermissions permissions;

    static {
        com.meituan.android.paladin.a.c(4138346869475648790L);
    }

    public GeolocationPermissionsAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4793869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4793869);
        } else {
            // GeolocationPermissions.getInstance returns a shared singleton, so changes made
            // through this adapter are seen by every other user of the platform store.
            this.permissions = GeolocationPermissions.getInstance();
        }
    }

    @Override
    public void allow(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12046928)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12046928);
        } else {
            this.permissions.allow(str);
        }
    }

    @Override
    public void clear(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14261261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14261261);
        } else {
            this.permissions.clear(str);
        }
    }

    @Override
    public void clearAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16312877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16312877);
        } else {
            this.permissions.clearAll();
        }
    }

    @Override
    public void getAllowed(String str, final MTValueCallback<Boolean> mTValueCallback) {
        Object[] objArr = {str, mTValueCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6730108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6730108);
            return;
        }
        GeolocationPermissions geolocationPermissions = this.permissions;
        // A null MTValueCallback stays null rather than being wrapped, so the platform receives
        // null just as it would from a direct call.
        ValueCallback<Boolean> valueCallback = null;
        if (mTValueCallback != null) {
            // The anonymous wrapper only relays the Boolean; it captures mTValueCallback, which is
            // why that parameter is final.
            valueCallback = new ValueCallback<Boolean>() {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(Boolean bool) {
                    mTValueCallback.onReceiveValue(bool);
                }
            };
        }
        geolocationPermissions.getAllowed(str, valueCallback);
    }

    @Override
    public void getOrigins(final MTValueCallback<Set<String>> mTValueCallback) {
        Object[] objArr = {mTValueCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1083972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1083972);
            return;
        }
        GeolocationPermissions geolocationPermissions = this.permissions;
        ValueCallback<Set<String>> valueCallback = null;
        if (mTValueCallback != null) {
            // Same relay as getAllowed, passing the origin set through as received.
            valueCallback = new ValueCallback<Set<String>>() {
                @Override // android.webkit.ValueCallback
                public void onReceiveValue(Set<String> set) {
                    mTValueCallback.onReceiveValue(set);
                }
            };
        }
        geolocationPermissions.getOrigins(valueCallback);
    }
}
