/*
 * Static entry point that opens and closes the connection to the device service by delegating to
 * the shared ServiceClient instance. connect needs an Android Context and lets any of its four
 * declared exceptions propagate unchanged; the private constructor blocks instantiation.
 */
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.service.ServiceClient;

public class EptManager {
    private EptManager() {
    }
    public static void connect(Context context)
            throws ServiceOccupiedException,
            ReloginException,
            UnsupportMultiProcess,
            RequestException {
        // Both methods go through the same getInstance object, so disconnect acts on the
        // connection that connect opened.
        ServiceClient.getInstance().connect(context);
    }

    public static void disconnect() {
        ServiceClient.getInstance().disconnect();
    }
}
