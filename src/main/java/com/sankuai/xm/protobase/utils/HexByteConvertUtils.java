/*
 * Converts between byte arrays and hex text, writing two upper-case digits per byte. toHex(String)
 * and fromHex wrap the byte-array methods using the platform default charset, so text survives a
 * round trip only when both ends share that charset.
 */
package com.sankuai.xm.protobase.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexByteConvertUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexByteConvertUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "146d55967d1bf85df113532f1108ce80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "146d55967d1bf85df113532f1108ce80", new Class[0], Void.TYPE);
        }
    }

    public static String toHex(String txt) {
        if (PatchProxy.isSupport(new Object[]{txt}, null, changeQuickRedirect, true, "54c089d24cf9740f8cfd44051bf3e8a0", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{txt}, null, changeQuickRedirect, true, "54c089d24cf9740f8cfd44051bf3e8a0", new Class[]{String.class}, String.class);
        }
        // Delegates using the platform default charset. A null txt throws here rather than
        // reaching the null check in toHex(byte[]).
        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        if (PatchProxy.isSupport(new Object[]{hex}, null, changeQuickRedirect, true, "0f96680adc7c9a9029b71b7c7f3386fc", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hex}, null, changeQuickRedirect, true, "0f96680adc7c9a9029b71b7c7f3386fc", new Class[]{String.class}, String.class);
        }
        return new String(toByte(hex));
    }

    public static byte[] toByte(String hexString) {
        if (PatchProxy.isSupport(new Object[]{hexString}, null, changeQuickRedirect, true, "1a8c749795f4d89c8ab996f33f23ef43", 4611686018427387904L, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{hexString}, null, changeQuickRedirect, true, "1a8c749795f4d89c8ab996f33f23ef43", new Class[]{String.class}, byte[].class);
        }
        // Reads pairs of characters from the start, and an odd trailing character is ignored, so
        // "1A2" gives one byte, 0x1A. Lower-case digits parse too. A non-hex pair throws
        // NumberFormatException, and a null string also throws.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // byteValue keeps the low 8 bits, so "FF" parses to 255 and is stored as -1.
            result[i] = Integer.valueOf(hexString.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(byte[] byteArray) {
        if (PatchProxy.isSupport(new Object[]{byteArray}, null, changeQuickRedirect, true, "e40731976a825e267c98468bf760d462", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{byteArray}, null, changeQuickRedirect, true, "e40731976a825e267c98468bf760d462", new Class[]{byte[].class}, String.class);
        } else if (byteArray == null) {
            // Null input yields an empty string rather than an exception.
            return "";
        } else {
            // Capacity is exact because each byte becomes two characters.
            StringBuffer sb = new StringBuffer(byteArray.length * 2);
            for (byte b : byteArray) {
                appendHex(sb, b);
            }
            return sb.toString();
        }
    }

    // Appends the byte as two upper-case hex digits.
    private static void appendHex(StringBuffer sb, byte b) {
        if (PatchProxy.isSupport(new Object[]{sb, new Byte(b)}, null, changeQuickRedirect, true, "1f33f672b457ffebd195811155a24ab6", 4611686018427387904L, new Class[]{StringBuffer.class, Byte.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sb, new Byte(b)}, null, changeQuickRedirect, true, "1f33f672b457ffebd195811155a24ab6", new Class[]{StringBuffer.class, Byte.TYPE}, Void.TYPE);
        } else {
            // The shift sign-extends negative bytes, and & 15 strips that back to the high nibble.
            // For b = -1, (-1 >> 4) & 15 = 15 and -1 & 15 = 15, giving "FF", which toByte turns
            // back into -1.
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
        }
    }
}
