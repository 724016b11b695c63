/*
 * Builds plain-text label commands, encodes them as GB2312 and writes the bytes to a
 * PrintOutputStream. init writes the label size, gap, direction and density, then CLS. printText
 * adds one TEXT command, with its y coordinate taken from a row index. doPrint sends PRINT 1,1 and
 * then CLS. The class keeps no state of its own, so a label is built only by the order of these
 * calls on the same stream: init, then printText once per row, then doPrint.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.PrintOutputStream;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public class BlueToothPrinterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label geometry in millimetres; init writes it as SIZE 40 mm,30 mm and GAP 2 mm,0 mm.
     */
    private static final int LABEL_HEIGHT = 30;
    private static final int LABEL_WIDTH = 40;
    private static final int LABEL_GAP = 2;
    private static final int LABEL_DENSITY = 15;
    /**
     * Row height used by transferY; HALF_CHAR_SIZE shifts every row down by half of it.
     */
    private static final int CHAR_SIZE = 24;
    private static final int HALF_CHAR_SIZE = 12;
    private static final int DIRECTION_NORMAL = 1;
    private static final int DIRECTION_REVERSE = 0;
    /**
     * Font name placed in quotes in every TEXT command.
     */
    private static final String CHINESE_FONT = "TSS24.BF2";
    /**
     * Charset used for every command string; a Chinese character takes two bytes in it.
     */
    private static final String ENCODING = "gb2312";
    private static final String CLEAR = "CLS";

    static {
        b.a("306ad9731cffd43c320ad205318a0459");
    }

    /**
     * Init printer: label size, gap, direction and density, then clear the buffer
     * 
     * @param os
     *            output stream binded to printer
     * @throws IOException
     */
    public static void init(PrintOutputStream os) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os}, null, changeQuickRedirect, true, "d7098cd3e4c3f1af0798f5a653b42f03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os}, null, changeQuickRedirect, true, "d7098cd3e4c3f1af0798f5a653b42f03");
            return;
        }
        // Builds five newline-ended lines (SIZE, GAP, DIRECTION 1, DENSITY 15, CLS) and sends them
        // in one write.
        StringBuilder sb = new StringBuilder();
        sb.append("SIZE ").append(LABEL_WIDTH).append(" mm,").append(LABEL_HEIGHT).append(" mm").append("\n");
        sb.append("GAP ").append(LABEL_GAP).append(" mm,0 mm\n");
        sb.append("DIRECTION ").append(DIRECTION_NORMAL).append("\n");
        sb.append("DENSITY ").append(LABEL_DENSITY).append("\n");
        sb.append(CLEAR).append("\n");
        os.write(encode(sb.toString()));
    }

    /**
     * Get printer status
     * 
     * @param os
     *            output stream binded to printer
     * @throws IOException
     */
    public static void getPrinterStatus(PrintOutputStream os) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os}, null, changeQuickRedirect, true, "f49300b1a50e29db0f3752da323eff93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os}, null, changeQuickRedirect, true, "f49300b1a50e29db0f3752da323eff93");
            return;
        }
        // Only writes the query followed by CLS; this method reads no reply.
        os.write(encode("<ESC>!?\n"));
        doClear(os);
    }

    /**
     * Print text line
     * 
     * @param os
     *           OutputStream
     * @param text
     *           text to print
     * @param textSize
     *           tx size
     * @param position
     *            line index on the y-axis, between 0 and 8
     */
    public static void printText(PrintOutputStream os, String text, int textSize, int position) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os, text, new Integer(textSize), new Integer(position)}, null, changeQuickRedirect, true, "aaed0ba55600200cd7ba10ccfda910f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os, text, new Integer(textSize), new Integer(position)}, null, changeQuickRedirect, true, "aaed0ba55600200cd7ba10ccfda910f2");
            return;
        }
        // Rows outside 0 to 8 are rejected before anything is written, so no partial command
        // reaches the stream.
        if (position < 0 || position > 8) {
            throw new InvalidParameterException("position must be between 0 and 8");
        }
        StringBuilder sb = new StringBuilder();
        // Example: text "abc", size 1 and position 2 give TEXT 0,60,"TSS24.BF2",0,1,1,"abc", since
        // transferY(2) = 24 × 2 + 12 = 60; x is always 0 and textSize is written twice.
        sb.append("TEXT 0,");
        sb.append(transferY(position));
        sb.append(",\"");
        sb.append(CHINESE_FONT);
        sb.append("\",0,");
        sb.append(textSize);
        sb.append(",");
        sb.append(textSize);
        sb.append(",\"");
        // The text goes between the quotes as given, and even empty text leaves a non-empty
        // command for encode.
        sb.append(text);
        sb.append("\"");
        os.write(encode(sb.toString()));
    }

    public static void doPrint(PrintOutputStream os) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os}, null, changeQuickRedirect, true, "df5f1829e22f607de47687614951aacf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os}, null, changeQuickRedirect, true, "df5f1829e22f607de47687614951aacf");
            return;
        }
        // CLS right after PRINT empties the buffer, so the next label's TEXT commands start from
        // nothing.
        os.write(encode("PRINT 1,1\n"));
        doClear(os);
    }

    /**
     * Shared by getPrinterStatus and doPrint to send CLS on its own line.
     */
    private static void doClear(PrintOutputStream os) throws IOException {
        if (PatchProxy.isSupport(new Object[]{os}, null, changeQuickRedirect, true, "ff636830b923cd95be61222fc5df273e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{os}, null, changeQuickRedirect, true, "ff636830b923cd95be61222fc5df273e");
            return;
        }
        os.write(encode(CLEAR + "\n"));
    }

    private static byte[] encode(String input) throws InvalidParameterException, UnsupportedEncodingException {
        if (PatchProxy.isSupport(new Object[]{input}, null, changeQuickRedirect, true, "04f8fef2b5e9e5ebf80933bcc4e7c891", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{input}, null, changeQuickRedirect, true, "04f8fef2b5e9e5ebf80933bcc4e7c891");
        }
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // InvalidParameterException before encoding.
        if (TextUtils.isEmpty(input)) {
            throw new InvalidParameterException("input must not be empty");
        }
        // Throws UnsupportedEncodingException if the runtime does not support GB2312.
        return input.getBytes(ENCODING);
    }

    private static int transferY(int location) {
        // Maps rows 0 to 8 to y = 12, 36, 60 and so on up to 204, so each row sits 24 lower than
        // the one before it.
        return CHAR_SIZE * location + HALF_CHAR_SIZE;
    }
}
