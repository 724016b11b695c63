/*
 * Caches the MTRisk.isAvailable result for the MT network in two volatile statics, refreshing it
 * at most once every two seconds. It also returns a CIPStorageCenter named after the app's
 * package.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkRiskChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile long lastCheckMillis;
    public static volatile boolean riskAvailable;

    static {
        com.meituan.android.paladin.a.c(-8417467633244615326L);
        lastCheckMillis = 0L;
        riskAvailable = false;
    }

    public static CIPStorageCenter getStorageCenter(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The storage name is the package name plus "_cipstoragecenter", e.g.
        // com.example.app_cipstoragecenter.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16602224) ? (CIPStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16602224) : CIPStorageCenter.instance(context, context.getPackageName() + "_cipstoragecenter", 2);
    }

    public static boolean isRiskAvailable(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6481836)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6481836)).booleanValue();
        }
        // A lastCheckMillis of 0 means no check has run yet. After a refresh at t=10000, a call at
        // t=11500 (1500 ms later) reuses the cached value. A call at t=12100 (2100 ms later) asks
        // MTRisk again.
        if (lastCheckMillis != 0 && System.currentTimeMillis() - lastCheckMillis <= 2000) {
            return riskAvailable;
        }
        // The timestamp is stored before the lookup, so callers arriving while it runs take the
        // cached branch and get the earlier result.
        lastCheckMillis = System.currentTimeMillis();
        riskAvailable = MTRisk.isAvailable(context, MTRisk.NETWORK.MT);
        return riskAvailable;
    }
}
