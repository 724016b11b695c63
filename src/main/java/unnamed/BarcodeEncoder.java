package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Builds the ESC/POS command that prints a number as a CODE128 barcode. The number is written in
 * the given radix: 10 prints its digits, 62 prints a shorter code of digits and letters. The
 * caller prints the prefix and the number as text itself.
 */
public class BarcodeEncoder {
    public static final int DEFAULT_TYPE = 10;

    private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static String toRadix(long value, int radix) {
        if (radix < 2 || radix > DIGITS.length()) {
            radix = DEFAULT_TYPE;
        }
        if (value == 0) {
            return "0";
        }
        boolean negative = value < 0;
        long v = Math.abs(value);
        StringBuilder sb = new StringBuilder();
        while (v > 0) {
            sb.append(DIGITS.charAt((int) (v % radix)));
            v /= radix;
        }
        if (negative) {
            sb.append('-');
        }
        return sb.reverse().toString();
    }

    public static byte[] encode(String prefix, long content, int type) {
        byte[] data = toRadix(content, type).getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // GS h 80: bar height; GS w 2: module width; GS H 0: no human-readable text under the bars.
        out.write(new byte[]{0x1D, 0x68, 80, 0x1D, 0x77, 2, 0x1D, 0x48, 0}, 0, 9);
        // ESC a 1: centered.
        out.write(new byte[]{0x1B, 0x61, 1}, 0, 3);
        // GS k 73 n {B data: CODE128, code set B.
        out.write(new byte[]{0x1D, 0x6B, 73, (byte) (data.length + 2), 0x7B, 0x42}, 0, 6);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }
}
