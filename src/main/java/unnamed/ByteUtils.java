/*
 * Converts primitive values and strings to byte arrays. The int and short converters write the
 * bytes in little-endian order, lowest byte first, by shifting the value right eight bits per
 * index and masking with 255.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ByteUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3421189553366741239L);
    }

    public static byte[] intToBytes(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ByteUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 969037)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 969037);
        }
        byte[] bArr = new byte[4];
        int length = bArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            // For i = 0x01020304 the array is {0x04, 0x03, 0x02, 0x01}. Negative values keep their
            // two's-complement bits, so -1 gives four 0xFF bytes.
            bArr[i2] = (byte) ((i >> (i2 * 8)) & 255);
        }
        return bArr;
    }
 
    public static byte[] stringToBytes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ByteUtils.changeQuickRedirect;
        // Uses the platform default charset, so the bytes for non-ASCII text depend on the device
        // setting. A null str throws NullPointerException.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15200059) ? (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15200059) : str.getBytes(); // Java String 转为 byte 数组
    }
 
    public static byte[] shortToBytes(short s) {
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect = ByteUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3434639)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3434639);
        }
        byte[] bArr = new byte[2];
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            // Same layout as intToBytes but with two bytes: (short) 0x1234 gives {0x34, 0x12}.
            bArr[i] = (byte) ((s >> (i * 8)) & 255);
        }
        return bArr;
    }
}
