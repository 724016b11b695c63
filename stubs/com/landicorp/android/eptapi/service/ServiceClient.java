// Stand-in for the Landi POS terminal SDK (com.landicorp.android.eptapi), which is not served: there is no
// terminal service on this machine, so connecting is accepted and every device request fails with RequestException.
package com.landicorp.android.eptapi.service;

import android.content.Context;
import android.os.Parcel;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.listener.ResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceClient {
    private static final ServiceClient INSTANCE = new ServiceClient();

    private final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;

    private ServiceClient() {
    }

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(Context context)
            throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public synchronized void disconnect() {
        context = null;
        listeners.clear();
    }

    public synchronized boolean isConnected() {
        return context != null;
    }

    /** A synchronous request; there is no terminal here to answer it. */
    public void request(int code, Parcel in, Parcel out) throws RequestException {
        throw new RequestException("no POS terminal service (request " + code + ")");
    }

    /** An asynchronous request; there is no terminal here to answer it. */
    public void requestAsync(int code, Parcel in, ResultListener listener) throws RequestException {
        throw new RequestException("no POS terminal service (request " + code + ")");
    }

    public void register(ResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ResultListener listener) {
        listeners.remove(listener);
    }
}
