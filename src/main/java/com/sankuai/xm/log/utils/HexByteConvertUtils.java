/*
 * Converts between byte arrays and hexadecimal text. toByte parses two characters into each byte,
 * and toHex writes two uppercase digits per byte through appendHex. Both methods catch any
 * exception, print its stack trace and return null or an empty string instead of throwing.
 */
package com.sankuai.xm.log.utils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexByteConvertUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("ab299eb97d65af4c7b0e3958cfd3b75f");
    }

    /**
     * Reads character pairs at offsets 2i and 2i+1, so an odd trailing character is ignored ("abc"
     * gives one byte). Each pair is parsed as base 16 in either letter case and then narrowed to a
     * byte, so "ff" becomes 255 and then -1. A non-hex pair or a null string makes the method
     * return null.
     */
    public static byte[] toByte(String hexString){
        Object[] objArr = {hexString};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the parsing below does not run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "929b90e0f69275ade15ab4030d83fbcc", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "929b90e0f69275ade15ab4030d83fbcc");
        }
        try {
            final int len = hexString.length() / 2;
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toHex(byte[] buf){
        Object[] objArr = {buf};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c938b3e9877dd3ef3a06d32a7d499b72", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c938b3e9877dd3ef3a06d32a7d499b72");
        }
        try {
            if(buf == null) {
                return "";
            }
            // Sized for exactly two characters per input byte. An empty array yields an empty
            // string, the same result as null input.
            StringBuffer result = new StringBuffer(2*buf.length);
            for (int i = 0; i < buf.length; i++) {
                appendHex(result, buf[i]);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    private static void appendHex(StringBuffer sb, byte b) {
        Object[] objArr = {sb, new Byte(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "53186a26b63753c2e1cd2e82a0149399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "53186a26b63753c2e1cd2e82a0149399");
            return;
        }
        final String s = "0123456789ABCDEF";
        // The mask after the shift removes the sign bits that a negative byte brings in. For -1
        // (0xFF), (b >> 4) & 0x0f is 15 and b & 0x0f is 15, giving "FF".
        sb.append(s.charAt((b >> 4) & 0x0f)).append(s.charAt(b & 0x0f));
    }

}
