/*
 * Reports whether the device has a usable network by asking the ConnectivityManager for the active
 * network and checking that it is available.
 */
package com.meituan.android.edfu.cardscanner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("fc0667a784177ef151e6479d732c1b88");
    }

    public static boolean isNetworkAvailable(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = NetworkUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "14ab5b1988b13411c936570a07a281b3",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "14ab5b1988b13411c936570a07a281b3");
        }

        // A null context, or no active network as when the device is offline, falls through to
        // false; only an active network that is present and available returns true.
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
