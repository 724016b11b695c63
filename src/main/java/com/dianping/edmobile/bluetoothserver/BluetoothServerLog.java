/*
 * Static logging front end for the Bluetooth server. Both i and e write a debug line to PrinterLog
 * under the fixed tag NovaCodeLog, then pass the original tag and content to a single listener if
 * one has been set. The listener is a static field shared by all callers, so setCodeLogListener
 * replaces it for everyone, and passing null stops forwarding. Each method defers to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package com.dianping.edmobile.bluetoothserver;

import com.dianping.edmobile.bluetoothserver.utils.PrinterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothServerLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static BluetoothLogListener codeLogListener;

    /**
     * Implementations receive the caller's tag and content without the NovaCodeLog prefix, and
     * BluetoothServerLog.class as the source on every call.
     */
    public interface BluetoothLogListener {
        void e(Class source, String tag, String content);

        void i(Class source, String tag, String content);
    }

    public BluetoothServerLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b9ebbb65a8db3fbee5336cb955c7a70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b9ebbb65a8db3fbee5336cb955c7a70", new Class[0], Void.TYPE);
        }
    }

    public static void i(String tag, String content) {
        if (PatchProxy.isSupport(new Object[]{tag, content}, null, changeQuickRedirect, true, "2f03b0237c0c47486bd3766f246f3b7c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, content}, null, changeQuickRedirect, true, "2f03b0237c0c47486bd3766f246f3b7c", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        PrinterLog.d("NovaCodeLog", "NovaCodeLog : " + tag + " " + content);
        // Without a listener, the message reaches only PrinterLog.
        if (codeLogListener != null) {
            codeLogListener.i(BluetoothServerLog.class, tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (PatchProxy.isSupport(new Object[]{tag, content}, null, changeQuickRedirect, true, "057f2eb81110529c60b825107f16c011", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, content}, null, changeQuickRedirect, true, "057f2eb81110529c60b825107f16c011", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Error messages go through PrinterLog.d too, so only the "e :" in the text sets them
        // apart from info lines.
        PrinterLog.d("NovaCodeLog", "NovaCodeLog e : " + tag + " " + content);
        if (codeLogListener != null) {
            codeLogListener.e(BluetoothServerLog.class, tag, content);
        }
    }

    public static void setCodeLogListener(BluetoothLogListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "7ec0e2d9056483bd16b26416507e01af", 4611686018427387904L, new Class[]{BluetoothLogListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "7ec0e2d9056483bd16b26416507e01af", new Class[]{BluetoothLogListener.class}, Void.TYPE);
        } else {
            codeLogListener = listener;
        }
    }
}
