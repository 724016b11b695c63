/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

/** The printer service of the terminal, handed to {@link d#onConnected(g)} once bound. */
public interface g {
    /** Resets the printer. */
    void a(a callback) throws RemoteException;

    /** Sets the alignment (0 left, 1 centre, 2 right). */
    void b(int alignment, a callback) throws RemoteException;

    /** Sends raw ESC/POS bytes. */
    void a(byte[] data, a callback) throws RemoteException;

    /** Prints text in the given typeface and size. */
    void a(String text, String typeface, float fontSize, a callback) throws RemoteException;

    /** Feeds n lines. */
    void a(int lines, a callback) throws RemoteException;

    /** Prints a QR code. */
    void a(String data, int moduleSize, int errorLevel, a callback) throws RemoteException;

    void a(Bitmap bitmap, a callback) throws RemoteException;

    /** Starts buffering what follows (transaction mode). */
    void a(boolean clean) throws RemoteException;

    /** Prints the buffer and reports the outcome through onPrintResult. */
    void g(a callback) throws RemoteException;

    /** The printer state: 1 normal, 3 communication error, 4 out of paper, 5 overheated, ... */
    int k() throws RemoteException;
}
