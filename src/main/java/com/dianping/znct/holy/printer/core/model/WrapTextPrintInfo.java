/*
 * Holds one line of text plus a filler string and prints the text with the filler repeated equally
 * on both sides, to fill the printer's line width. The constructors and setters only store values,
 * and print does all the work. It trims the text to the line's byte budget, works out how many
 * filler copies fit on each side, and sends the result through DPPosPrinterService. print writes
 * the defaulted or trimmed text and wrapText back into the fields, so those changes stay on the
 * object.
 */
package com.dianping.znct.holy.printer.core.model;

import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Text padded on both sides with a repeated wrap text.
 */
public class WrapTextPrintInfo extends BasePrintInfo implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private Integer textSize;
    private String wrapText;
    private Boolean bold;
    /**
     * Null means no position, and print then takes the branch that passes an alignment and the
     * bold flag.
     */
    private Integer position;

    static {
        b.a("03c2922235ed63c3004da06d6e834a88");
    }

    public WrapTextPrintInfo(String text, int size, String wrapText) {
        // When PatchProxy.isSupport reports a redirect, the arguments go to accessDispatch and the
        // body below is skipped; the other guarded methods in these files behave the same way.
        if (PatchProxy.isSupport(new Object[]{text, new Integer(size), wrapText}, this, changeQuickRedirect, false, "28328c289eb5c3c5554401808ad91384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(size), wrapText}, this, changeQuickRedirect, false, "28328c289eb5c3c5554401808ad91384");
            return;
        }
        this.text = text;
        this.textSize = size;
        this.wrapText = wrapText;
    }

    /**
     * Starts with empty text, so unless setText is called, print fills the whole line with filler.
     */
    public WrapTextPrintInfo(int size, String wrapText) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size), wrapText}, this, changeQuickRedirect, false, "ab5a4255915c9bba2786a2f944f2d919", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size), wrapText}, this, changeQuickRedirect, false, "ab5a4255915c9bba2786a2f944f2d919");
            return;
        }
        this.text = "";
        this.textSize = size;
        this.wrapText = wrapText;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns this so setBold and setPosition can be chained; setText returns nothing.
     */
    public WrapTextPrintInfo setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    public WrapTextPrintInfo setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public int getTextSize(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8326cf4569e7d62f8f9fe6262cd30320", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8326cf4569e7d62f8f9fe6262cd30320");
        }
        // Falls back to 24 when no size is stored.
        return textSize == null ? 24 : textSize;
    }

    public Boolean getBold(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b97c3a9f3156028150e89ae6d52ae9db", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b97c3a9f3156028150e89ae6d52ae9db");
        }
        // Null counts as not bold.
        return bold == null ? false : bold;
    }

    @Override
    public void print(String printerName, DPPosPrinterService printerService, PrintTaskConfig config) {
        if (PatchProxy.isSupport(new Object[]{printerName, printerService, config}, this, changeQuickRedirect, false, "0e7e1ac85cfac4d5366231826d125a40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{printerName, printerService, config}, this, changeQuickRedirect, false, "0e7e1ac85cfac4d5366231826d125a40");
            return;
        }
        // Null becomes the empty string, so the byte-length calls below never see null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // Cuts the text to the line's byte budget for this printer, size and config, and keeps the
        // cut value in the field.
        text = PrinterTextUtils.getLimitByteSubstring(text, getLineMaxTextCount(printerName, getTextSize(), config));

        // A missing filler defaults to a single space, so the divisor below is built from a
        // non-empty string.
        if (TextUtils.isEmpty(wrapText) || wrapText.length() < 1) {
            wrapText = " ";
        }

        // Bytes left on the line after the text, to be shared between the two sides.
        int wrapTextCount = getLineMaxTextCount(printerName, getTextSize(), config) - PrinterTextUtils.getTextByteLength(text);

        // Fill the remaining line width evenly on both sides of the text
        StringBuilder builder = new StringBuilder();
        // Copies per side equal the remaining bytes divided by twice the filler's byte length,
        // rounded down. For a 32-byte line and 10-byte text, filler "-" gives 22 / 2 = 11 copies
        // per side, so the line is 32 bytes. Filler "==" gives 22 / 4 = 5 copies per side, so the
        // line is 30 bytes. A zero or negative remainder adds no filler.
        for (int i = 0; i < wrapTextCount / (PrinterTextUtils.getTextByteLength(wrapText) * 2); i++) {
            builder.append(wrapText);
        }

        if (position != null) {
            // The same builder goes on both sides, so the padding is symmetric; the bold flag is
            // not passed in this call.
            printerService.printText(builder + text + builder, getTextSize(), position.intValue());
        } else {
            printerService.printText(builder + text + builder, getTextSize(), toPrintAlignment(1), getBold().booleanValue());

            // Every printer type except "5" gets a one-line paper feed after the text.
            if (!PrinterManager.getPrinterType().equals("5")) {
                printerService.feedPaper(1);
            }
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
