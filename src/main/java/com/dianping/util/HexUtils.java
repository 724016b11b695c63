/*
 * Turns a byte array into a lowercase hex string, two characters per byte in array order, by
 * looking up each half of a byte in a table of the sixteen digits.
 */
package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] HEX_DIGITS;
    private static final String[] ZERO_PADDINGS;

    static {
        com.meituan.android.paladin.b.a("a8273d91a33977bef76eaf91fe35060d");
        HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        ZERO_PADDINGS = new String[]{"", "0", "00", "000", "0000", "00000", "000000", "0000000", "00000000"};
    }

    public static String bytesToHex(byte[] bytes) {
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cbd041bf9815d592b41d9acbe867173c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cbd041bf9815d592b41d9acbe867173c");
        }
        StringBuilder builder = new StringBuilder();
        // An empty array yields an empty string.
        for (byte byte1 : bytes) {
            builder.append(byteToHex(byte1));
        }
        return builder.toString();
    }

    private static String byteToHex(byte b) {
        Object[] objArr = {new Byte(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3bfbbb5755a4353d511b2501640db8b9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3bfbbb5755a4353d511b2501640db8b9");
        }
        // Treat the byte as unsigned before splitting it into two hex digits.
        int value = b;
        // Java bytes are signed, so -1 becomes 255 here; without this the table index below would
        // be negative.
        if (value < 0) {
            value += 256;
        }
        // The high and low four bits index the digit table: 255 gives 15 and 15, so "ff", and 10
        // gives 0 and 10, so "0a", which keeps every byte at two characters.
        int d1 = value / 16;
        int d2 = value % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
