// Stand-in for the Landi POS terminal SDK (com.landicorp.android.eptapi), which is not served: there is no
// terminal service on this machine, so connecting is accepted and every device request fails with RequestException.
package com.landicorp.android.eptapi.listener;

import android.os.Parcel;

/** Receives the reply of an asynchronous request; getCode() names the request kind it listens for. */
public abstract class ResultListener {
    public abstract int getCode();

    protected abstract void onResponse(Parcel in);

    /** Called when the terminal service dies while the request is pending. */
    public void onCrash() {
    }
}
