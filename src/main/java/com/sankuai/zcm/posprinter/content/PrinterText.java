/*
 * Describes one run of text to print by its horizontal offset, font type and font scale, with all
 * four values taken straight from the constructor and kept public.
 */
package com.sankuai.zcm.posprinter.content;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PrinterText implements stableMenus, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("7d4f55fc9c89f897391b273a26998fcb");
    }

    public int offset;

    public int fontType;

    public int fontScale;

    public String content;

    public PrinterText(int offset, int fontType, int fontScale, String content) {
        this.offset = offset;
        this.fontType = fontType;
        this.fontScale = fontScale;
        this.content = content;
    }

}
