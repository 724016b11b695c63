/*
 * Holds one printer entry of one of two kinds: a device wrapped as a Parcelable with a type given
 * by the caller, or a title row whose type is fixed at TYPE_TITLE. Each constructor sets only one
 * of printerDevice and title, so getType tells which getter holds the data.
 */
package com.dianping.horai.printer;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 定义打印机信息
 */
public class PrinterDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values for type. The title constructor writes the literal 2, which equals TYPE_TITLE.
     */
    public static final int TYPE_BLUETOOTH = 0;
    public static final int TYPE_POS = 1;
    public static final int TYPE_TITLE = 2;

    private String title;
    /**
     * Stays null for entries built with the title constructor.
     */
    private Parcelable printerDevice;
    private int type;

    public PrinterDevice(int type, Parcelable printerDevice) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), printerDevice}, this, changeQuickRedirect, false, "92faee05edbe02c49d3e6a0a87dd87bb", 4611686018427387904L, new Class[]{Integer.TYPE, Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), printerDevice}, this, changeQuickRedirect, false, "92faee05edbe02c49d3e6a0a87dd87bb", new Class[]{Integer.TYPE, Parcelable.class}, Void.TYPE);
            return;
        }
        // type is stored as given; nothing checks it against the three constants.
        this.type = type;
        this.printerDevice = printerDevice;
    }

    public PrinterDevice(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "f971a21e4c37b9721d02d13c0dba0968", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "f971a21e4c37b9721d02d13c0dba0968", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // 2 is TYPE_TITLE. printerDevice stays null for this kind of entry, and title stays null
        // for the other kind.
        this.type = 2;
        this.title = title;
    }

    public Parcelable getPrinterDevice() {
        return this.printerDevice;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setPrinterDevice(Parcelable printerDevice) {
        this.printerDevice = printerDevice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
