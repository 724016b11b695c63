/*
 * Converts between byte arrays and uppercase hex text, computes CRC32 checksums as hex text or
 * int, and makes random 64-bit trace ids. bytesToHex emits two characters per byte through
 * appendHex, hexToBytes reads them back in pairs, and genXMTraceId turns the value from
 * createMTraceId into a non-negative long. Exceptions caught in bytesToHex, hexToBytes and
 * calculateMsgCRC32Int are logged via BaseLog.e and become an empty string, null or 0.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

import java.util.UUID;
import java.util.zip.CRC32;

public class CommonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1159894650492736564L);
    }

    private static void appendHex(StringBuffer sb, byte b) {
        Object[] objArr = {sb, new Byte(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2936635)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2936635);
            return;
        }
        // Masking with 15 drops the sign bits that >> copies, so b = -1 gives F and F, and b = 60
        // gives 3 and C.
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }

    public static String bytesToHex(byte[] bytes) {
        Object[] objArr = new Object[1];
        int i = 0;
        objArr[0] = bytes;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13947950)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13947950);
        } else if (bytes == null) {
            return "";
        } else {
            try {
                StringBuffer sb = new StringBuffer(bytes.length * 2);
                while (i < bytes.length) {
                    appendHex(sb, bytes[i]);
                    i++;
                }
                return sb.toString();
            } catch (Exception e) {
                BaseLog.e(e);
                return "";
            }
        }
    }

    public static byte[] hexToBytes(String hexString) {
        Object[] objArr = new Object[1];
        int i = 0;
        objArr[0] = hexString;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9220250)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9220250);
        }
        try {
            // Pairs are read, so an odd last character is ignored: "0AF" yields one byte. A null
            // string or a non-hex pair throws inside the try and yields null.
            byte[] bytes = new byte[(hexString.length() / 2)];
            while (i < bytes.length) {
                int i2 = i * 2;
                // Integer.valueOf gives 0 to 255 and byteValue keeps the low eight bits, so "FF"
                // becomes -1.
                bytes[i] = Integer.valueOf(hexString.substring(i2, i2 + 2), 16).byteValue();
                i++;
            }
            return bytes;
        } catch (Exception e) {
            BaseLog.e(e);
            return null;
        }
    }

    public static String calculateMsgCRC32(byte[] msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8050549)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8050549);
        } else if (msg == null) {
            return Long.toHexString(0);
        } else {
            CRC32 crc = new CRC32();
            crc.update(msg);
            // Null input gives "0"; otherwise toHexString prints lowercase without leading zeros,
            // so small checksums give fewer than eight characters.
            return Long.toHexString(crc.getValue());
        }
    }

    public static int calculateMsgCRC32Int(byte[] msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7823732)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7823732)).intValue();
        } else if (msg == null) {
            return 0;
        } else {
            try {
                CRC32 crc = new CRC32();
                crc.update(msg);
                // The cast keeps the low 32 bits of the unsigned CRC32 value, so checksums at or
                // above 2^31 come back negative.
                return (int) crc.getValue();
            } catch (Exception e) {
                BaseLog.e(e);
                return 0;
            }
        }
    }

    public static long genXMTraceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4764793)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4764793)).longValue();
        }
        long traceId = createMTraceId();
        // Math.abs(Long.MIN_VALUE) is still negative, so that value is replaced first and becomes
        // Long.MAX_VALUE; every result lies in 0 to Long.MAX_VALUE.
        if (Long.MIN_VALUE == traceId) {
            traceId = Long.MIN_VALUE + 1;
        }
        return Math.abs(traceId);
    }

    public static long createMTraceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3056697)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3056697)).longValue();
        }
        UUID uuid = UUID.randomUUID();
        // XOR of both halves of a random UUID gives a long that may be negative.
        return uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
    }
}
