/*
 * Converts byte arrays into hexadecimal character arrays, two characters per byte, high nibble
 * first. encodeHex defaults to lowercase, and encodeHexCase picks the lowercase or uppercase digit
 * table. toHexChars does the conversion with whichever table it is given. Instances only carry a
 * charset name that toString reports.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用16进制方法编码
 */
public class HexEncoder2 {
    static {
        Paladin.record(3877383797266113737L);
    }

    /**
     * 用于建立十六进制字符的输出的小写字符数组
     */
    public static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 用于建立十六进制字符的输出的大写字符数组
     */
    public static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to "UTF-8" by the constructor and, in this class, read only by toString.
     */
    public String charsetName;

    public HexEncoder2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HexEncoder2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8289363)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8289363);
            return;
        }
        charsetName = "UTF-8";
    }

    /**
     * 编码
     *
     * @param data 需要编码的数据
     * @return 编码的数据
     */
    public static char[] encodeHex(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect changeQuickRedirect = HexEncoder2.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 3724928) ? (char[]) PatchProxy.accessDispatch(args,
                null, changeQuickRedirect, 3724928) : encodeHexCase(data, true);
    }

    public static char[] encodeHexCase(byte[] data, boolean toLowerCase) {
        // The boolean is boxed as a Byte of 1 or 0 only to fill the PatchProxy argument array.
        Object[] args = {data, new Byte(toLowerCase ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = HexEncoder2.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 1877707) ? (char[]) PatchProxy.accessDispatch(args,
                null, changeQuickRedirect, 1877707) : toHexChars(data, toLowerCase ? lowerHexDigits : upperHexDigits);
    }

    public static char[] toHexChars(byte[] data, char[] digits) {
        Object[] args = {data, digits};
        ChangeQuickRedirect changeQuickRedirect = HexEncoder2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2936614)) {
            return (char[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2936614);
        }
        int length = data.length;
        // The output is twice the input length, so an empty array gives an empty result and a null
        // array throws at data.length.
        char[] out = new char[length << 1];
        int outIndex = 0;
        for (int i = 0; i < length; i++) {
            // outIndex advances by two per byte, and next is the slot for the low nibble.
            int next = outIndex + 1;
            // Masking with 240 before the unsigned shift keeps negative bytes in range. For byte
            // -1, (-1 & 240) >>> 4 is 15 and -1 & 15 is 15, so with lowercase digits it encodes as
            // "ff".
            out[outIndex] = digits[(data[i] & 240) >>> 4];
            outIndex = next + 1;
            out[next] = digits[data[i] & 15];
        }
        return out;
    }

    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HexEncoder2.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, 12310620) ? (String) PatchProxy.accessDispatch(args, this,
                changeQuickRedirect, 12310620) : super.toString() + "[charsetName=" + this.charsetName + "]";
    }
}
