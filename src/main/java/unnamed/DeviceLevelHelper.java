/*
 * Looks up the device performance level for a host's context, falling back to UN_KNOW instead of
 * failing.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceLevelHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6729696132314552544L);
    }

    @NonNull
    public static DeviceUtil.LEVEL getDeviceLevel(KnbHost knbHost) {
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{knbHost}, null, changeQuickRedirect, 11252534)) {
            return (DeviceUtil.LEVEL) PatchProxy.accessDispatch(new Object[]{knbHost}, null, changeQuickRedirect, 11252534);
        }
        // A null host or null context yields UN_KNOW without a lookup, and any exception from the
        // lookup is logged against the host and also yields UN_KNOW.
        try {
            if (knbHost != null && knbHost.getContext() != null) {
                return DeviceUtil.l(knbHost.getContext());
            }
            return DeviceUtil.LEVEL.UN_KNOW;
        } catch (Exception e) {
            KnbLog.d(knbHost, "knb_common", "DeviceUtils", "getDeviceLevel: 获取设备等级异常", e);
            return DeviceUtil.LEVEL.UN_KNOW;
        }
    }
}
