/*
 * Produces the MTGuard device fingerprint string for this device. A lazily created singleton
 * builds, once, the DFPInfoProvider that MTGuard reads its inputs from. That provider supplies
 * only the UUID and the channel; every other field returns null. getDeviceFingerprint passes the
 * provider to MTGuard and turns an empty or "unknown" result into an empty string, so callers only
 * see a real fingerprint or "". The singleton uses double-checked locking on a volatile field.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

/**
 * 提供 MTGuard 设备指纹数据
 */
public class DeviceFingerprintHelper {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Must stay volatile so the unlocked first check in getInstance never sees a reference to a
     * half-constructed object.
     */
    public static volatile DeviceFingerprintHelper instance;
    /**
     * Built once in the constructor and reused for every fingerprint request.
     */
    public DFPInfoProvider dfpInfoProvider;

    static {
        com.meituan.android.paladin.a.c(8739517176786169408L);
    }

    public DeviceFingerprintHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6883966)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6883966);
            return;
        }
        // Returning null from a method here means that input is not supplied to MTGuard.
        dfpInfoProvider = new DFPInfoProvider() {
            @Override
            public String optional() {
                return null;
            }

            @Override
            public String business() {
                return null;
            }

            @Override
            public String dpid() {
                return null;
            }

            @Override
            public String source() {
                return null;
            }

            @Override
            public String getUUID() {
                // The UUID is fetched synchronously, using the EPassport SDK context, each time
                // MTGuard asks for it, so it is not cached in this class.
                return GetUUID.getInstance().getSyncUUID(EPassportSdkManager.getContext(), null);
            }

            @Override
            public String getPushToken() {
                return null;
            }

            @Override
            public String getMagicNumber() {
                return null;
            }

            @Override
            public String getChannel() {
                // Channel comes from the EPassport required parameters, read at call time.
                return ParamsManager.INSTANCE.getRequiredParams().getChannel();
            }
        };
    }

    public static DeviceFingerprintHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13257637)) {
            return (DeviceFingerprintHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13257637);
        }
        // The first check avoids taking the class lock once the instance exists; the second check
        // inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (DeviceFingerprintHelper.class) {
                if (instance == null) {
                    instance = new DeviceFingerprintHelper();
                }
            }
        }
        return instance;
    }


    public String getDeviceFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4172901)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4172901);
        }
        String deviceFingerprint = MTGuard.deviceFingerprintData(dfpInfoProvider);
        // Normalises missing results, for example null → "", "" → "" and "unknown" → "", while any
        // other string is returned unchanged.
        if (TextUtils.isEmpty(deviceFingerprint) || "unknown".equals(deviceFingerprint)) {
            return "";
        }
        return deviceFingerprint;

    }

}
