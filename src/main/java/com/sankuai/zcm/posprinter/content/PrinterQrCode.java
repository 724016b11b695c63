/*
 * Describes one QR code to print by its text content, height and horizontal offset, all set once
 * by the constructor.
 */
package com.sankuai.zcm.posprinter.content;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PrinterQrCode implements stableMenus, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("997facbd1bf2ae4653536622aad79846");
    }

    public int offset;

    //高度
    public int height;

    //内容
    public String content;

    public PrinterQrCode(int offset, int height, String content) {
        this.offset = offset;
        this.height = height;
        this.content = content;
    }

}
