/*
 * Converts between byte arrays and hexadecimal strings. bytesToHex writes exactly two lowercase
 * hex digits per byte, and hexToBytes reads the string two characters at a time back into bytes.
 * Letter case on input does not matter.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * HEX工具类
 */

public final class HexUtil {
    private HexUtil() {
    }

    /**
     * 字节数组转2位小写HEX串
     *
     * @param bytes bytes
     * @return the string
     */
    public static String bytesToHex(final byte[] bytes) {
        // Null or empty input returns the empty string rather than throwing.
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        final StringBuilder build = new StringBuilder();
        for (int index = 0; index < bytes.length; index++) {
            // Masking with 0xFF maps a negative byte to 0..255, so (byte)0xAE gives "ae" and not a
            // sign-extended "ffffffae". A single-digit result such as 0x0A -> "a" gets a leading
            // '0' below.
            final String hex = Integer.toHexString(bytes[index] & 0xFF);
            if (hex.length() == 1) {
                build.append('0');
            }
            build.append(hex);
        }
        return build.toString();
    }

    /**
     * 标准2位HEX串转字节数组
     * 例如： 已知标准十六进制字符串 hexString = “0A010102AEBF” 转字节数组 ==> new byte[]{0x0A,0x01,0x01,0x02,0xAE,0xBF}
     *
     * @param hexString the hex string
     * @return the byte[]
     */
    public static byte[] hexToBytes(final String hexString) {

        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        //统一转为大写
        final String upperHexCha = hexString.toUpperCase(Locale.ENGLISH);
        // Integer division drops an odd trailing character, so "ABC" yields one byte.
        final byte[] result = new byte[upperHexCha.length() / 2];
        try {
            final byte[] chars = upperHexCha.getBytes("UTF-8");
            for (int index = 0; index < upperHexCha.length() / 2; index++) {
                // The high digit is shifted left 4 and XORed with the low digit. For "AE": 0xA <<
                // 4 = 0xA0, and 0xA0 ^ 0xE = 0xAE.
                result[index] =
                        (byte) (Byte.decode("0x" + new String(new byte[] { chars[index * 2] }, "UTF-8")) << 4 ^
                                Byte.decode("0x" + new String(new byte[] { chars[index * 2 + 1] }, "UTF-8")));
            }
        } catch (final UnsupportedEncodingException e) {
            SecurityLog.logWarn("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
        } catch (final NumberFormatException e) {
            // On a non-hex character the call logs and returns the partly filled array, with bytes
            // from the bad pair onward left 0.
            SecurityLog.logWarn("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
        }
        return result;
    }
}
