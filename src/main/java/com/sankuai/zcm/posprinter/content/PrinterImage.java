/*
 * Pairs a bitmap with the horizontal offset at which it is to be printed, as one serializable
 * content item.
 */
package com.sankuai.zcm.posprinter.content;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PrinterImage implements stableMenus, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("bce701b85e04ca0b754298f2511eeca5");
    }

    public int offset;

    public Bitmap image;

    public PrinterImage(int offset, Bitmap image) {
        this.offset = offset;
        this.image = image;
    }

}
