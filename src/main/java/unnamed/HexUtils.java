/*
 * Converts between bytes and uppercase hexadecimal text, and encodes strings as GBK bytes.
 * stringToHex chains stringToBytes with the List form of bytesToHex. hexToBytes goes the other
 * way, checking each character pair with isHexChar before decoding it with hexCharToInt. The only
 * shared state is the HEX_DIGITS table, indexed by a nibble value from 0 to 15. Most methods first
 * ask PatchProxy for a registered replacement.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class HexUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final char[] HEX_DIGITS;
    static {
        com.meituan.android.paladin.a.c(-450094773901134327L);
        HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    }

    /**
     * 将byte数组转换成16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask stops sign extension: for byte 0x9A (-102), b & 0xFF is 154, 154 >> 4 is 9
            // and b & 0xF is 10, giving "9A". Without the mask, -102 >> 4 would be a negative
            // index. An empty array yields "".
            sb.append(HEX_DIGITS[(b & 0XFF) >> 4]).append(HEX_DIGITS[b & 0XF]);
        }
        return sb.toString();
    }

    /**
     * 将byte列表转换成16进制字符串
     */
    public static String bytesToHex(List<Byte> bytes) {
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7122791)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7122791);
        } else if (bytes.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(HEX_DIGITS[(b & 0XFF) >> 4]).append(HEX_DIGITS[b & 0XF]);
            }
            return sb.toString();
        }
    }

    /**
     * 将普通字符串转换成内容相同的16进制字符串
     */
    public static String stringToHex(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11693745)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11693745);
        }
        return bytesToHex(stringToBytes(str));
    }

    /**
     * 将普通字符串按GBK编码转换成byte列表
     */
    public static List<Byte> stringToBytes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8077441)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8077441);
        }
        List<Byte> bytes = new ArrayList<>();
        try {
            // GBK rather than the platform default fixes the byte values, e.g. "A" gives [0x41].
            // If the charset is unsupported, the exception is printed and the empty list is
            // returned.
            byte[] sb = str.getBytes("GBK");
            for (byte b : sb) {
                bytes.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 将16进制的字符串内容转换成相同内容的byte数组
     *
     * @param bytes_str 必须要符合格式，如：9a2b3423ff45
     */
    public static byte[] hexToBytes(String bytes_str) throws Exception {
        Object[] objArr = {bytes_str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9347790)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9347790);
        } else if (bytes_str.length() % 2 == 1) {
            throw new Exception("bytes_str's length can't be odd");
        } else {
            byte[] temp = new byte[(bytes_str.length() / 2)];
            for (int i = 0; i < bytes_str.length(); i += 2) {
                char c1 = bytes_str.charAt(i);
                char c2 = bytes_str.charAt(i + 1);
                if (isHexChar(c1) && isHexChar(c2)) {
                    // High nibble first: "9a" gives (9 << 4) | 10 = 154, stored as byte -102.
                    temp[i / 2] = (byte) ((hexCharToInt(c1) << 4) | hexCharToInt(c2));
                } else {
                    throw new Exception("bytes_str must be 0~9,a~f,A~F");
                }
            }
            return temp;
        }
    }

    public static int hexCharToInt(char c) {
        Object[] objArr = {new Character(c)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16501327)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16501327)).intValue();
        } else if (c > '/' && c < ':') {
            return c - '0';
        } else {
            if (c > '@' && c < 'G') {
                return (c - 'A') + 10;
            }
            // Any character outside the three ranges maps to 0, so callers must check isHexChar
            // first, as hexToBytes does.
            if (c <= '`' || c >= 'g') {
                return 0;
            }
            return (c - 'a') + 10;
        }
    }

    public static boolean isHexChar(char c) {
        Object[] objArr = {new Character(c)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1643321)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1643321)).booleanValue();
        } else if (c > '/' && c < ':') {
            return true;
        } else {
            if (c <= '@' || c >= 'G') {
                // Accepts the same three ranges that hexCharToInt decodes, so both upper- and
                // lowercase a-f are valid.
                return c > '`' && c < 'g';
            }
            return true;
        }
    }
}
