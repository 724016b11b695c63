/*
 * Answers network questions for an Android context. A static availability check goes through
 * ConnectivityManager, while the instance getters for network type and name defer to
 * NetworkUtils10, which the constructor initialises with the same context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkHelper3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(1935630706419143374L);
    }

    public NetworkHelper3(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4847807)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4847807);
            return;
        }
        this.context = context;
        // Initialising NetworkUtils10 here is the only setup the instance getters get before they
        // query it.
        NetworkUtils10.init(context);
    }

    /**
     * Returns true only when there is an active network that reports itself available. A null
     * context, no active network, or any exception while querying gives false; "connectivity" is
     * the value of Context.CONNECTIVITY_SERVICE.
     */
    public static boolean isNetworkAvailable(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16421074)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16421074)).booleanValue();
        }
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isAvailable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getNetworkType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkHelper3.changeQuickRedirect;
        // Returns the constant 1 whenever the nvnetwork check holds, without asking
        // NetworkUtils10; otherwise it returns NetworkUtils10's own type.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 11328500) ? ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11328500)).intValue() : com.dianping.nvnetwork.e.T1().R2() ? 1 : NetworkUtils10.getNetworkType();
    }

    public String getNetworkName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkHelper3.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 12783308) ? (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12783308) : NetworkUtils10.getNetworkName();
    }
}
