package com.dianping.znct.holy.printer.common;

import android.content.Context;
import android.content.Intent;

import com.dianping.znct.holy.printer.common.listener.PrinterListener;
import com.dianping.znct.holy.printer.common.utils.PrinterConfig;
import com.dianping.znct.holy.printer.common.utils.ReconnectConstants;
import com.dianping.znct.holy.printer.core.DPPosPrinterTask;
import com.dianping.znct.holy.printer.core.PrintThreadPoolManager;

/**
 * Front of the Bluetooth printer service (PrinterIntentService): connects and disconnects through
 * it, reports its state (PrinterConfig.state: 0 none, 1 connected, 2 connecting) and hands print
 * tasks to the print thread pool.
 */
public class PrinterStateManager {

    public static final String ACTION_CONNECT = "action_connect";
    public static final String ACTION_DISCONNECT = "action_disconnect";
    public static final String EXTRA_MAC_ADDR = "mac_addr";
    public static final String EXTRA_IS_AUTO = "is_auto";

    public static PrinterStateManager instance;

    public Context mContext;
    public ReconnectConstants mSettings;

    public static synchronized PrinterStateManager getInstance() {
        if (instance == null) {
            instance = new PrinterStateManager();
        }
        return instance;
    }

    public void init(Context context, ReconnectConstants settings) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mSettings = settings;
    }

    public void startPrintService(Context context) {
        if (mContext == null) {
            init(context, new ReconnectConstants());
        }
        mContext.startService(new Intent(mContext, PrinterIntentService.class));
    }

    public void stopPrintService() {
        if (mContext != null) {
            mContext.stopService(new Intent(mContext, PrinterIntentService.class));
        }
    }

    public void connect(String address, PrinterListener listener) {
        connect(address, listener, false);
    }

    /** Connects the printer at address; isAuto marks a reconnection the app starts by itself. */
    public void connect(String address, PrinterListener listener, boolean isAuto) {
        PrinterConfig.getInstance().connectCallback = listener;
        if (mContext == null) {
            if (listener != null) {
                listener.onFailed("1", address, "printer service not started");
            }
            return;
        }
        PrinterConfig.getInstance().state = PrinterConfig.STATE_CONNECTING;
        Intent intent = new Intent(mContext, PrinterIntentService.class);
        intent.setAction(ACTION_CONNECT);
        intent.putExtra(EXTRA_MAC_ADDR, address);
        intent.putExtra(EXTRA_IS_AUTO, isAuto);
        mContext.startService(intent);
    }

    public void disconnect(PrinterListener listener) {
        PrinterConfig.getInstance().disconnectCallback = listener;
        if (mContext == null) {
            PrinterConfig.getInstance().state = PrinterConfig.STATE_NONE;
            if (listener != null) {
                listener.onFailed("1", null, "printer service not started");
            }
            return;
        }
        Intent intent = new Intent(mContext, PrinterIntentService.class);
        intent.setAction(ACTION_DISCONNECT);
        mContext.startService(intent);
    }

    public int getState() {
        return PrinterConfig.getInstance().state;
    }

    public boolean hasConnectedBluetoothDevice() {
        return getState() == PrinterConfig.STATE_CONNECTED;
    }

    public void print(String printerType, int printCount, DPPosPrinterTask task) {
        PrintThreadPoolManager.getInstance().print(mContext, task, printerType, printCount);
    }
}
