// Stand-in for the Landi POS terminal SDK (com.landicorp.android.eptapi), which is not served: there is no
// terminal service on this machine, so connecting is accepted and every device request fails with RequestException.
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.ReqeustException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.service.ServiceClient;

/** The SDK's connection entry under its short name: a(Context) connects, a() disconnects. */
public final class a {
    private a() {
    }

    public static void a(Context context)
            throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, ReqeustException {
        try {
            ServiceClient.getInstance().connect(context);
        } catch (ReqeustException e) {
            throw e;
        } catch (RequestException e) {
            throw new ReqeustException(e.getMessage());
        }
    }

    public static void a() {
        ServiceClient.getInstance().disconnect();
    }
}
