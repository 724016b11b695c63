/*
 * Default printer command set behind the Esc interface. The constructor fills public, non-final
 * fields with command strings written as hex digits, plus a 32-column line width. alignCommand and
 * fontStyleCommand choose between a FRONT table and a second table used for every other
 * FrontBackEnum value, and the remaining getters return single fields. Because any field can be
 * reassigned after construction, each lookup returns the current value rather than the default.
 * repeatToWidth builds a full-width line by repeating a pattern.
 */
package com.sankuai.meituan.print.parser.esc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TextFormatter;

public class EscCommands implements Esc {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fontNormal;
    public String fontHigh;
    public String fontWide;
    public String fontBig;
    public String fontNormalBack;
    public String fontHighBack;
    public String fontWideBack;
    public String fontBigBack;

    public String alignFrontLeft;
    public String alignFrontCenter;
    public String alignFrontRight;

    public String alignBackLeft;
    public String alignBackCenter;
    public String alignBackRight;

    public String resetCommand;
    public String cutPaperCommand;

    public String barcodePrefix;
    public String barcodeType;
    public String specialCommand;

    public int columnWidth;
    public String lineFeed;

    static {
        com.meituan.android.paladin.a.c(-1722714502366277245L);
    }

    /**
     * If PatchProxy dispatches, the constructor returns before any default is assigned, leaving
     * every string field null and columnWidth 0.
     */
    public EscCommands() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11037209)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11037209);
            return;
        }
        this.lineFeed = "0A";
        this.fontNormal = "1D2100";
        this.fontHigh = "1B2110";
        this.fontWide = "1B2120";
        this.fontBig = "1D2111";
        // All four back font strings default to the same value, so the back lookup returns one
        // string for every style unless a field is replaced.
        this.fontNormalBack = "1B2100";
        this.fontHighBack = "1B2100";
        this.fontWideBack = "1B2100";
        this.fontBigBack = "1B2100";
        // Front alignment strings default to empty, so FRONT alignment emits nothing until they
        // are set.
        this.alignFrontLeft = "";
        this.alignFrontCenter = "";
        this.alignFrontRight = "";
        this.alignBackLeft = "1B6100";
        this.alignBackCenter = "1B6101";
        this.alignBackRight = "1B6102";
        this.resetCommand = "1B40";
        this.cutPaperCommand = "1D5600";
        this.barcodePrefix = "1D6B";
        this.barcodeType = "49";
        this.specialCommand = "7B43";
        this.columnWidth = 32;
    }

    @Override
    public String alignCommand(Esc.AlignEnum alignEnum, Esc.FrontBackEnum frontBackEnum) {
        Object[] objArr = {alignEnum, frontBackEnum};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4124879)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4124879);
        }
        // Any FrontBackEnum other than FRONT, including null, reads the back table. Within either
        // table, any alignment other than CENTER or RIGHT, including LEFT and null, falls to the
        // left string.
        if (frontBackEnum == Esc.FrontBackEnum.FRONT) {
            if (Esc.AlignEnum.CENTER == alignEnum) {
                return this.alignFrontCenter;
            }
            if (Esc.AlignEnum.RIGHT == alignEnum) {
                return this.alignFrontRight;
            }
            return this.alignFrontLeft;
        } else if (Esc.AlignEnum.CENTER == alignEnum) {
            return this.alignBackCenter;
        } else {
            if (Esc.AlignEnum.RIGHT == alignEnum) {
                return this.alignBackRight;
            }
            return this.alignBackLeft;
        }
    }

    @Override
    public String repeatToWidth(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11434443)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11434443);
        }
        // The copy count is columnWidth / gbkLength. With width 32, a length of 3 gives 10 copies
        // (30 columns) and a remainder of 2, so padCenter centers the result to 32. A length of 1
        // gives 32 copies and no padding. A remainder of 1 is returned unpadded, one column short.
        int gbkLength = TextFormatter.gbkLength(str);
        // A length of 0 throws ArithmeticException here. A length above columnWidth gives no
        // copies, so the result is padCenter applied to an empty string.
        int i = this.columnWidth / gbkLength;
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(str);
        }
        if (this.columnWidth % gbkLength >= 2) {
            return TextFormatter.padCenter(sb.toString(), 32);
        }
        return sb.toString();
    }

    @Override
    public String fontStyleCommand(Esc.FontStyleEnum fontStyleEnum, Esc.FrontBackEnum frontBackEnum) {
        Object[] objArr = {fontStyleEnum, frontBackEnum};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12341247)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12341247);
        }
        // Same fallback as alignCommand: non-FRONT reads the back fields, and any style other than
        // BIG, HIGH or WIDE returns the normal string.
        if (frontBackEnum == Esc.FrontBackEnum.FRONT) {
            if (fontStyleEnum == Esc.FontStyleEnum.BIG) {
                return this.fontBig;
            }
            if (fontStyleEnum == Esc.FontStyleEnum.HIGH) {
                return this.fontHigh;
            }
            if (fontStyleEnum == Esc.FontStyleEnum.WIDE) {
                return this.fontWide;
            }
            return this.fontNormal;
        } else if (fontStyleEnum == Esc.FontStyleEnum.BIG) {
            return this.fontBigBack;
        } else {
            if (fontStyleEnum == Esc.FontStyleEnum.HIGH) {
                return this.fontHighBack;
            }
            if (fontStyleEnum == Esc.FontStyleEnum.WIDE) {
                return this.fontWideBack;
            }
            return this.fontNormalBack;
        }
    }

    @Override
    public String getCutPaperCommand() {
        return this.cutPaperCommand;
    }

    @Override
    public String getBarcodePrefix() {
        return this.barcodePrefix;
    }

    @Override
    public String getBarcodeType() {
        return this.barcodeType;
    }

    @Override
    public int getColumnWidth() {
        return this.columnWidth;
    }

    @Override
    public String getLineFeed() {
        return this.lineFeed;
    }

    @Override
    public String getSpecialCommand() {
        return this.specialCommand;
    }

    @Override
    public String getResetCommand() {
        return this.resetCommand;
    }
}
