/*
 * Converts bytes to base64 text in the URL-safe alphabet, where '-' and '_' stand for 62 and 63,
 * writing no '=' padding, and converts such text back. The static block fills encodeTable and its
 * inverse decodeTable once, and encode covers a whole array through encodeRange. Each public
 * method first returns PatchProxy's result when changeQuickRedirect supplies a replacement for its
 * id.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Base642 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final char[] encodeTable;
    public static final int[] decodeTable;

    static {
        com.meituan.android.paladin.a.c(5304049359808491934L);
        encodeTable = new char[64];
        decodeTable = new int[128];
        // i runs on through all four fill steps, so A–Z get 0–25, a–z get 26–51 and the digits get
        // 52–61.
        int i = 0;
        char c2 = 'A';
        while (true) {
            if (c2 > 'Z') {
                break;
            }
            encodeTable[i] = c2;
            decodeTable[c2] = i;
            c2 = (char) (c2 + 1);
            i++;
        }
        for (char c3 = 'a'; c3 <= 'z'; c3 = (char) (c3 + 1)) {
            char[] cArr = encodeTable;
            cArr[i] = c3;
            decodeTable[c3] = i;
            i++;
        }
        for (char c4 = '0'; c4 <= '9'; c4 = (char) (c4 + 1)) {
            char[] cArr2 = encodeTable;
            cArr2[i] = c4;
            decodeTable[c4] = i;
            i++;
        }
        char[] cArr3 = encodeTable;
        cArr3[i] = '-';
        int[] iArr = decodeTable;
        // 45 and 95 are the ASCII codes of '-' and '_'.
        iArr[45] = i;
        int i2 = i + 1;
        cArr3[i2] = '_';
        iArr[95] = i2;
    }

    public static String encode(byte[] bytes) {
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6800308)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6800308);
        }
        return encodeRange(bytes, 0, bytes.length);
    }

    public static String encodeRange(byte[] bytes, int offset, int len) {
        Object[] objArr = {bytes, Integer.valueOf(offset), Integer.valueOf(len)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15521655)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15521655);
        }
        // Every group of up to three bytes yields four chars, so 5 bytes reserve ((5+2)/3)*4 = 8
        // chars. Reads at or past len see 0 instead of input.
        char[] encodedChars = new char[((len + 2) / 3) * 4];
        int index = 0;
        int outIndex = 0;
        while (index < len) {
            int index2 = index + 1;
            byte o1 = bytes[index + offset];
            byte o2 = 0;
            byte o3 = 0;
            if (index2 < len) {
                o2 = bytes[index2 + offset];
                index2++;
            }
            if (index2 < len) {
                o3 = bytes[index2 + offset];
                index2++;
            }
            int outIndex2 = outIndex + 1;
            char[] cArr = encodeTable;
            // The & 255 masks stop a negative byte's sign bits from entering the shift, and & 63
            // keeps one 6-bit index. The single byte 77 gives indexes 19 and 16, which are 'T' and
            // 'Q'.
            encodedChars[outIndex] = cArr[(o1 >> 2) & 63];
            encodedChars[outIndex2] = cArr[(((o1 & 255) << 4) | ((o2 & 255) >> 4)) & 63];
            encodedChars[outIndex2 + 1] = cArr[(((o2 & 255) << 2) | ((o3 & 255) >> 6)) & 63];
            encodedChars[outIndex2 + 2] = cArr[o3 & 63];
            outIndex = outIndex2 + 3;
            index = index2;
        }
        int paddedLen = outIndex;
        // Chars that only encode the zero fill are dropped, so the byte 77 yields "TQ" and an
        // empty array yields "".
        switch (len % 3) {
            case 1:
                paddedLen -= 2;
                break;
            case 2:
                paddedLen--;
                break;
        }
        return new String(encodedChars, 0, paddedLen);
    }

    public static byte[] decode(String encoded) {
        Object[] objArr = {encoded};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9809111)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9809111);
        }
        // For "TQ", paddedLen is 4, pad is 2 and byteLen is 3 - 2 = 1.
        int paddedLen = ((encoded.length() + 3) / 4) * 4;
        int pad = paddedLen - encoded.length();
        int byteLen = ((paddedLen * 3) / 4) - pad;
        byte[] data = new byte[byteLen];
        int outIndex = 0;
        int index = 0;
        while (index < encoded.length()) {
            // decodeTable has 128 slots, so a char outside the alphabet decodes as 0, and one
            // coded 128 or above throws ArrayIndexOutOfBoundsException.
            int i1 = decodeTable[encoded.charAt(index)];
            int i2 = decodeTable[encoded.charAt(index + 1)];
            int outIndex2 = outIndex + 1;
            data[outIndex] = (byte) (((i1 << 2) | (i2 >> 4)) & 255);
            // Stopping at byteLen before the next charAt keeps a final group of 2 or 3 chars
            // inside the string. For "TQ" only 19<<2 | 16>>4 = 77 is written.
            if (outIndex2 >= byteLen) {
                return data;
            }
            int i3 = decodeTable[encoded.charAt(index + 2)];
            int outIndex3 = outIndex2 + 1;
            data[outIndex2] = (byte) (((i2 << 4) | (i3 >> 2)) & 255);
            if (outIndex3 >= byteLen) {
                return data;
            }
            outIndex = outIndex3 + 1;
            data[outIndex3] = (byte) (((i3 << 6) | decodeTable[encoded.charAt(index + 3)]) & 255);
            index += 4;
        }
        return data;
    }
}
