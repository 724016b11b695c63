/*
 * Supplies a device fingerprint string as an AccountInfo2 value and keeps one shared instance of
 * itself. The first getInstance or getSharedInstance call builds the service from the application
 * context. That in turn builds a FingerprintManager fed by an anonymous provider that reads the
 * push token, channel, UUID and location from MerchantEnv. getValue then asks that manager for the
 * fingerprint. Only getInstance registers the instance under "fingerPrint" in ServiceRegistry.
 */
package com.sankuai.merchant.platform.base.fingerprint;

import android.content.Context;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.paladin.b;
import com.meituan.android.time.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.AccountInfo2;
import com.sankuai.merchant.enviroment.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

public class FingerprintService extends AccountInfo2 {
    /**
     * Written only inside the class-locked blocks below; volatile makes the fully built object
     * visible to threads that read it without taking the lock.
     */
    public static volatile FingerprintService instance;
    /**
     * Methods that pass this to PatchProxy.isSupport hand the call to PatchProxy.accessDispatch
     * when support is reported, returning its result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; getValue falls back to an empty string when it is null.
     */
    public FingerprintManager fingerprintManager;

    static {
        b.a("0ef29eca9c78ab9c00faede47abef78c");
    }

    public FingerprintService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3774893)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3774893);
            return;
        }
        // The manager is created eagerly, so building the service also builds the provider below.
        fingerprintManager = createFingerprintManager(context);
    }

    public static FingerprintService getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5065959)) {
            return (FingerprintService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5065959);
        }
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (FingerprintService.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the shared
                    // instance does not keep an Activity or other short-lived context alive.
                    instance = new FingerprintService(context.getApplicationContext());
                    // Registration happens only when this method creates the instance; if
                    // getSharedInstance created it first, this branch is skipped and nothing is
                    // registered.
                    ServiceRegistry.register("fingerPrint", instance);
                }
            }
        }
        return instance;
    }

    /**
     * Same as {@link #getInstance(Context)}, but does not register the service.
     */
    public static FingerprintService getSharedInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15166242)) {
            return (FingerprintService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15166242);
        }
        if (instance == null) {
            synchronized (FingerprintService.class) {
                if (instance == null) {
                    // Shares the instance field with getInstance, so whichever of the two runs
                    // first creates the single object both return.
                    instance = new FingerprintService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private FingerprintManager createFingerprintManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5402330)) {
            return (FingerprintManager) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5402330);
        }
        // The provider answers each query from the manager at call time, so values such as the
        // push token and location are read from MerchantEnv when asked, not captured here.
        return new FingerprintManager(context, new FingerprintInfoProvider() {
            @Override
            public long serverCurrentTimeMillions() {
                return c.b();
            }

            @Override
            public String getPushToken() {
                return MerchantEnv.getPushToken();
            }

            @Override
            public String getChannel() {
                return MerchantEnv.channel;
            }

            @Override
            public LocationInfo getCachedLocation() {
                // Delegates to the outer service's buildLocationInfo, giving the current
                // coordinates from the location service.
                return buildLocationInfo();
            }

            @Override
            public List<AccelerometerInfo> getAccelerometerInfoList() {
                // A fresh empty list on each call, so no accelerometer samples are supplied.
                return new ArrayList<>();
            }

            @Override
            public String getUUID() {
                return MerchantEnv.getUuid();
            }

            @Override
            public String business() {
                return "DP";
            }

            @Override
            public String dpid() {
                return "DP";
            }

            @Override
            public String getMagicNumber() {
                return "YOUR_MAGIC_NUMBER";
            }

            @Override
            public String key() {
                return "YOUR_FINGERPRINT_KEY";
            }

            @Override
            public String source() {
                return "DP";
            }
        });
    }

    public LocationInfo buildLocationInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15362950)) {
            return (LocationInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15362950);
        }
        // Both coordinates are read from the location service on each call; nothing is cached
        // between fingerprint requests.
        double latitude = MerchantEnv.getLocationService().getLatitude();
        double longtitude = MerchantEnv.getLocationService().getLongitude();
        return new LocationInfo(latitude, longtitude);
    }

    @Override
    public String getValue() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5131598)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5131598);
        }

        if (fingerprintManager != null) {
            // The fingerprint is requested from the manager on every call; this class keeps no
            // copy of it.
            return fingerprintManager.fingerprint();
        }
        return "";
    }

    /**
     * Does nothing: there is no stored value to refresh, since getValue asks the manager each
     * time.
     */
    @Override
    public void refresh() {
    }

    /**
     * Does nothing for the same reason; this service holds no value of its own to clear.
     */
    @Override
    public void clear() {
    }
}
