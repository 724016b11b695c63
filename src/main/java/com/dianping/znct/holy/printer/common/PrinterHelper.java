/*
 * Front door for printing: one shared PrinterHelper, built in the static initializer, sends
 * connect, disconnect and stop requests as intents to PrinterIntentService and hands print tasks
 * to PrintThreadPoolManager. Its state lives in the PrintData singleton: init stores the config
 * there, connect and disconnect leave their callbacks there, and getState and
 * hasConnectedBluetoothDevice read the connection state back from it. init, directly or through
 * initPrintService, has to run first, because the other calls build intents from the Context it
 * saves and connect reads the reconnect time from the config it stores. Every method first lets
 * Robust's PatchProxy run a patched body in place of its own.
 */
package com.dianping.znct.holy.printer.common;

import android.content.Context;
import android.content.Intent;

import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.common.utils.BluetoothUtils;
import com.dianping.znct.holy.printer.common.utils.PrintConfig;
import com.dianping.znct.holy.printer.common.utils.PrintData;
import com.dianping.znct.holy.printer.common.utils.PrinterUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterTask;
import com.dianping.znct.holy.printer.core.PrintThreadPoolManager;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterHelper {
    /**
     * The constructor copies this into PrintData, and BluetoothConnectUtils listens for the same
     * literal on the local broadcast bus, so both must change together.
     */
    public static final String ACTION_PRINT_STATE_CHANGED = "com.dianping.luna.print.state.changed";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PrinterHelper instance;

    static {
        // When the patched path runs, the assignment below is skipped and instance stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19f68965a6f95a56d270cb41faadf890", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19f68965a6f95a56d270cb41faadf890", new Class[0], Void.TYPE);
        } else {
            instance = new PrinterHelper();
        }
    }

    /**
     * Saved by init and used by every intent this class builds, so it is null until init has run.
     */
    private Context mContext;

    public PrinterHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc5c31c8605e02987c759e664b9416a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc5c31c8605e02987c759e664b9416a5", new Class[0], Void.TYPE);
            return;
        }
        // Runs on every construction, so PrintData always carries the same action string as
        // ACTION_PRINT_STATE_CHANGED.
        PrintData.getIntance().PRINT_STATE_CHANGED_ACTION = ACTION_PRINT_STATE_CHANGED;
    }

    public static PrinterHelper getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4701d433614a9a5123d1a01d18ba3a8", 4611686018427387904L, new Class[0], PrinterHelper.class) ? (PrinterHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4701d433614a9a5123d1a01d18ba3a8", new Class[0], PrinterHelper.class) : instance;
    }

    /**
     * Returns the raw state kept in PrintData, the same field hasConnectedBluetoothDevice compares
     * with 1.
     */
    public int getState() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68009b0e25226f901cc432eb3fce9b41", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68009b0e25226f901cc432eb3fce9b41", new Class[0], Integer.TYPE)).intValue() : PrintData.getIntance().mState;
    }

    public boolean hasConnectedBluetoothDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b573cb48b2c753774d0971a8ba2a04f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b573cb48b2c753774d0971a8ba2a04f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only printer types "1" and "2" can report a connection, and then only when
        // PrintData.mState is 1; any other type returns false whatever the state.
        switch (PrinterManager.getBluetoothPrinterType()) {
            case "2":
            case "1":
                return PrintData.getIntance().mState == 1;
            default:
                return false;
        }
    }

    /**
     * One-call start-up: restores the saved device, initialises with a default PrintConfig, then
     * auto-connects to the saved address with no callback; init comes before connect because
     * connect needs mContext and mConfig.
     */
    public void initPrintService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f9ad3183cb1e7f58a2c69fd8991b0435", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f9ad3183cb1e7f58a2c69fd8991b0435", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        log("initPrintService", "");
        BluetoothUtils.restoreDevice(context);
        // Goes through getInstance(), so the shared singleton is initialised even if this runs on
        // an instance made with the public constructor.
        getInstance().init(context, new PrintConfig());
        String connectBluetoothDeviceAddress = BluetoothUtils.getConnectBluetoothDeviceAddress(context);
        getInstance().connect(connectBluetoothDeviceAddress, null, true);
    }

    /**
     * The context is kept on this instance but the config goes to the shared PrintData, so a
     * second call replaces the config every PrintData reader sees.
     */
    public void init(Context context, PrintConfig printConfig) {
        if (PatchProxy.isSupport(new Object[]{context, printConfig}, this, changeQuickRedirect, false, "3d8af7e12439e160d45ecef0cc2ad025", 4611686018427387904L, new Class[]{Context.class, PrintConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, printConfig}, this, changeQuickRedirect, false, "3d8af7e12439e160d45ecef0cc2ad025", new Class[]{Context.class, PrintConfig.class}, Void.TYPE);
            return;
        }
        log("init", "");
        this.mContext = context;
        PrintData.getIntance().mConfig = printConfig;
    }

    /**
     * Manual connect: the service receives is_auto = false.
     */
    public void connect(String str, PrintCallback printCallback) {
        if (PatchProxy.isSupport(new Object[]{str, printCallback}, this, changeQuickRedirect, false, "3979b20ed79de48896adf6f4bfa3eb58", 4611686018427387904L, new Class[]{String.class, PrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, printCallback}, this, changeQuickRedirect, false, "3979b20ed79de48896adf6f4bfa3eb58", new Class[]{String.class, PrintCallback.class}, Void.TYPE);
        } else {
            connect(str, printCallback, false);
        }
    }

    public void connect(String str, PrintCallback printCallback, boolean z) {
        if (PatchProxy.isSupport(new Object[]{str, printCallback, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12137d8f9d0ee98c18ee2ee86d75a2fa", 4611686018427387904L, new Class[]{String.class, PrintCallback.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, printCallback, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12137d8f9d0ee98c18ee2ee86d75a2fa", new Class[]{String.class, PrintCallback.class, Boolean.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(this.mContext, PrinterIntentService.class);
            intent.setAction("action_connect");
            intent.putExtra("mac_addr", str);
            intent.putExtra("is_auto", z);
            // Comes from the PrintConfig stored by init, such as the default one set by
            // initPrintService.
            intent.putExtra("reconnect_time", PrintData.getIntance().mConfig.reconnectTime);
            log("connect", "macAddr = " + str);
            // Only one connect callback is kept: each call overwrites the last, even with null,
            // and it is stored even if the service is not started below.
            PrintData.getIntance().mConnectCallbackList = printCallback;
            // When canStartService is false the request is dropped, and a startService failure is
            // only printed, so in neither case does the caller hear anything from here.
            if (PrinterUtils.canStartService(this.mContext)) {
                try {
                    this.mContext.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void disconnect(PrintCallback printCallback) {
        if (PatchProxy.isSupport(new Object[]{printCallback}, this, changeQuickRedirect, false, "2c286c7093e187c107fe24e2ce8b86dd", 4611686018427387904L, new Class[]{PrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printCallback}, this, changeQuickRedirect, false, "2c286c7093e187c107fe24e2ce8b86dd", new Class[]{PrintCallback.class}, Void.TYPE);
            return;
        }
        log("disconnect", "");
        Intent intent = new Intent(this.mContext, PrinterIntentService.class);
        intent.setAction("action_disconnect");
        // Same single-slot rule as connect: this replaces any earlier disconnect callback even
        // when the service is then not started.
        PrintData.getIntance().mDisconnectCallbackList = printCallback;
        if (PrinterUtils.canStartService(this.mContext)) {
            try {
                this.mContext.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void newprint(String str, int i, DPPosPrinterTask dPPosPrinterTask) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(i), dPPosPrinterTask}, this, changeQuickRedirect, false, "fd1bbaf2266bcaeab9d3a2a1bade684f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, DPPosPrinterTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i), dPPosPrinterTask}, this, changeQuickRedirect, false, "fd1bbaf2266bcaeab9d3a2a1bade684f", new Class[]{String.class, Integer.TYPE, DPPosPrinterTask.class}, Void.TYPE);
            return;
        }
        // getPrintId() is read for the log before queuing, so a null task throws here rather than
        // in the pool.
        log("newprint", "printerType = " + str + " printId = " + dPPosPrinterTask.getPrintId() + " printTime = " + i);
        // Printing bypasses PrinterIntentService; the type string and i go to the pool unchanged,
        // with the context saved by init.
        PrintThreadPoolManager.getInstance().print(this.mContext, dPPosPrinterTask, str, i);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8660893d9f4987ddea3f0293cdab0608", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8660893d9f4987ddea3f0293cdab0608", new Class[0], Void.TYPE);
            return;
        }
        log("release", "");
        // Like the other calls, stopping is skipped when canStartService is false, and errors are
        // printed and ignored.
        Intent intent = new Intent(this.mContext, PrinterIntentService.class);
        if (PrinterUtils.canStartService(this.mContext)) {
            try {
                this.mContext.stopService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs through CLog with tag PrinterHelper as "[method] detail"; connect(null, ...) logs
     * "[connect] macAddr = null".
     */
    private void log(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "efded9fb5fd276241fa4c450133c3795", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "efded9fb5fd276241fa4c450133c3795", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        CLog.i("PrinterHelper", "[" + str + "] " + str2);
    }
}
