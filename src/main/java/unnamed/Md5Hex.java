/*
 * Computes an MD5 digest of a string and writes it out as hexadecimal text. md5 hashes the bytes,
 * toHex passes the whole digest to toHexRange, and toHexRange emits two characters per byte
 * through appendHex using the hexDigits table. For a 16-byte MD5 digest the result is 32
 * characters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hex {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static char[] hexDigits;

    static {
        com.meituan.android.paladin.a.c(6080401985560641563L);
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    private static void appendHex(byte b, StringBuffer stringBuffer) {
        Object[] args = {new Byte(b), stringBuffer};
        ChangeQuickRedirect redirect = Md5Hex.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15101341)) {
            PatchProxy.accessDispatch(args, null, redirect, 15101341);
            return;
        }
        char[] digits = hexDigits;
        // The high nibble is masked before shifting, so sign bits from promoting the byte to int
        // are dropped; byte 0xAB (-85) gives index 10 ('a'), then the low nibble gives index 11
        // ('b').
        stringBuffer.append(digits[(b & 0xf0) >> 4]);
        stringBuffer.append(digits[b & 0xf]);
    }

    // Lowercase hex MD5 of the string's default-charset bytes, or null when MD5 is unavailable.
    public static String md5(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = Md5Hex.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10451687)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 10451687);
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            messageDigest = null;
        }
        if (messageDigest == null) {
            return null;
        }
        // A null str throws NullPointerException here.
        messageDigest.update(str.getBytes());
        return toHex(messageDigest.digest());
    }

    private static String toHex(byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = Md5Hex.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5333408)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 5333408);
        }
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int offset, int length) {
        Object[] args = {bytes, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect redirect = Md5Hex.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2862514)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 2862514);
        }
        // A capacity of length*2 matches the output size exactly, so the buffer never has to grow.
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        // offset and length must lie within bytes, or an ArrayIndexOutOfBoundsException is thrown.
        for (int index = offset; index < offset + length; index++) {
            appendHex(bytes[index], stringBuffer);
        }
        return stringBuffer.toString();
    }
}
