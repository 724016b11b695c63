package com.dianping.horai.adapter;

import android.content.Context;

import com.dianping.znct.holy.printer.core.PrinterDevice;

import java.util.ArrayList;

/**
 * The printer list of the new connect screen: the rows of {@link PrinterListAdapter} (title rows
 * for entries of type "-1", device rows, footer while Bluetooth is on), plus the printer type
 * detected on this device, the device list for look-ups during discovery, and a redraw when a
 * Bluetooth search starts.
 */
public class PrinterListAdapter2 extends PrinterListAdapter {

    /** The built-in printer type detected on this device (NewPrinterManager.getAutoDetectPrinterType). */
    private final String autoType;

    public PrinterListAdapter2(Context context, ArrayList<PrinterDevice> deviceArrayList, String autoType) {
        super(context, deviceArrayList);
        this.autoType = autoType;
    }

    public String getAutoType() {
        return autoType;
    }

    /**
     * The live list the rows are drawn from (the one passed to the constructor).
     */
    public ArrayList<PrinterDevice> getDevices() {
        return getDeviceArrayList();
    }

    /**
     * A Bluetooth search started: the rows, and the footer that shows while Bluetooth is on, are
     * redrawn.
     */
    public void onDiscoverStart() {
        notifyDataSetChanged();
    }
}
