/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

/** Result callback of a printer service call. */
public interface a {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;
}
