/*
 * Supplies device, app and location values to a fingerprint collector by implementing
 * FingerprintInfoProvider callbacks. The collector pulls each value on demand, and the methods are
 * independent of one another. The instance state is the stored Context and the public
 * businessName; the accelerometer list is static and shared by all instances. Most methods first
 * ask PatchProxy whether a patch is registered for them. If so, they return the patched result and
 * skip their own body.
 */
package unnamed;

import android.content.Context;

import com.dianping.locationservice.LocationProvider;
import com.dianping.model.Location;
import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FingerprintProvider implements FingerprintInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String businessName;
    /**
     * Static and created once in the static block, so every provider instance hands out the very
     * same list object.
     */
    public static final List<AccelerometerInfo> accelerometerInfos;

    static {
        com.meituan.android.paladin.a.c(8605825745162320734L);
        accelerometerInfos = new ArrayList<>();
    }

    public FingerprintProvider(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this constructor, the dispatched call replaces the body,
        // so the fields below are left unassigned (context stays null and businessName null).
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4951844)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4951844);
        } else {
            // Starts empty; business() reports whatever is in this public field, so callers can
            // set it after construction.
            this.businessName = "";
            this.context = context;
        }
    }

    @Override
    public LocationInfo getCachedLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3040516)) {
            return (LocationInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3040516);
        }
        // Returns null when no location provider is installed or no location is present, so
        // callers must handle a missing location.
        LocationProvider provider = com.dianping.app.AppServices.instance().getLocationProvider();
        Location location = provider == null ? null : provider.getLocation();
        if (location == null || !location.isPresent()) {
            return null;
        }
        // Latitude is passed first and longitude second, in the order LocationInfo's constructor
        // takes them.
        return new LocationInfo(location.latitude(), location.longitude());
    }

    @Override
    public String business() {
        return this.businessName;
    }

    @Override
    public List<AccelerometerInfo> getAccelerometerInfoList() {
        // Returns the shared static list itself, so anything a caller adds or removes is seen by
        // every instance and every later call.
        return accelerometerInfos;
    }

    @Override
    public String getPushToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14934961)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14934961);
        }
        // A fixed placeholder string is returned; no push token is looked up.
        return "unknow";
    }

    @Override
    public String getUUID() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16471740)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16471740);
        }
        // The value comes from the app shell's global state, so it changes only when that state
        // does.
        return AppShellGlobal.B();
    }

    @Override
    public String dpid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11975046)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11975046);
        }
        return AppShellGlobal.getDpid();
    }

    @Override
    public String source() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1780323)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1780323);
        }
        // Uses the Context stored at construction; the helper gives an empty string instead of
        // device info when it cannot produce any.
        return FingerprintHelper.getDeviceInfoOrEmpty(this.context);
    }

    @Override
    public long serverCurrentTimeMillions() {
        // Always returns 0 and does no patch check, so no server time is ever supplied from here.
        return 0;
    }

    @Override
    public String key() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10482967)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10482967);
        }
        // A fixed string constant, returned unchanged on every call unless a patch takes over.
        return "kwBq8snI";
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11361025)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11361025);
        }
        // Same fixed placeholder as getPushToken, so the channel is never read from the app.
        return "unknow";
    }

    @Override
    public String getMagicNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15438576)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15438576);
        }
        // A fixed constant, returned unchanged unless patched.
        return "021012";
    }
}
