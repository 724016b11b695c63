/*
 * Reports connectivity for an Android Context. A static method checks whether the device is
 * connected, and an instance method maps the current network to a small int class using the
 * Context given at construction.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class NetworkUtils6 {
    public Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2697279134118907434L);
    }

    public NetworkUtils6(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13044095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13044095);
        } else {
            this.context = context;
        }
    }

    /**
     * Uses only the passed context, not the instance's, and returns whatever the helper call
     * reports.
     */
    public static boolean isNetworkConnected(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10150931)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10150931)).booleanValue();
        }
        return com.sankuai.common.utils.b.k(context);
    }

    // 0: no or unknown network, 1: wifi, 2-4: mobile network classes by subtype.
    public int getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7916754)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7916754)).intValue();
        }
        NetworkInfo networkInfo = com.sankuai.common.utils.b.b(this.context);
        // Without any NetworkInfo the result is 0 before any type check.
        if (networkInfo == null) {
            return 0;
        }
        int type = networkInfo.getType();
        // getType() values 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Any other
        // type, such as ethernet, returns 0 even when connected, so only mobile networks reach the
        // switch.
        if (type != 0) {
            if (type != 1) {
                return 0;
            }
            return 1;
        }
        // Example: a helper value of 13 gives 4, 3 gives 3 and 1 gives 2. A value of 0 or anything
        // above 15 falls to the default and gives 0.
        switch (com.sankuai.common.utils.b.g(this.context)) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 3;
            case 13:
                return 4;
            default:
                return 0;
        }
    }
}
