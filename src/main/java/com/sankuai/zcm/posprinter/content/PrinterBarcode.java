/*
 * Holds the settings for one barcode to print: its content, height, format and the position of its
 * human-readable text, plus either a horizontal offset or an alignment.
 */
package com.sankuai.zcm.posprinter.content;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PrinterBarcode implements stableMenus, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("b3798cc0d8f42e75abf3fbd1ce7832ce");
    }

    public int offset;

    //高度
    public int height;

    //内容
    public String content;

    //条码格式
    public int barcodeType;

    //字体位置
    public int hriPosition;

    public int align;

    /**
     * Sets offset but not align, which stays 0.
     */
    public PrinterBarcode(int offset, int height, String content, int barcodeType, int hriPosition) {
        this.offset = offset;
        this.height = height;
        this.content = content;
        this.barcodeType = barcodeType;
        this.hriPosition = hriPosition;
    }

    /**
     * Sets align instead of offset, which stays 0, so each constructor gives one way to position
     * the barcode.
     */
    public PrinterBarcode(int height, String content, int barcodeType, int hriPosition, int align) {
        this.height = height;
        this.content = content;
        this.barcodeType = barcodeType;
        this.hriPosition = hriPosition;
        this.align = align;
    }

}
