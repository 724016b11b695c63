/*
 * Reports whether the device has a connected active network; a null context yields false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(941440382707661565L);
    }

    public static boolean isNetworkAvailable(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1135899)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1135899)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // Looks up the connectivity service by its name string, the same value as
            // Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = null;
            try {
                // Any exception from this call is swallowed and leaves networkInfo null, which the
                // check below treats as no network.
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception unused) {
            }
            // An active network that exists but is not yet connected also counts as unavailable.
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            return false;
        }
    }
}
