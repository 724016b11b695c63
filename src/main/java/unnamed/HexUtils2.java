/*
 * Converts byte arrays to uppercase hex text and back, using two characters per byte. Input of odd
 * length or with non-hex characters is rejected with IllegalArgumentException, and an empty input
 * gives an empty result.
 */
package unnamed;

public class HexUtils2 {
    private static final char[] HEX_DIGITS =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHex(final byte[] bytes) {
        final StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // Shifting a negative byte drags its sign bit along, so the mask keeps only the high
            // nibble. For example, -1 (0xFF) >> 4 is -1, and -1 & 0x0f is 15, which gives 'F'.
            buf.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[b & 0x0f]);
        }
        return buf.toString();
    }

    public static byte[] fromHex(final String hexString) {
        return decodeHexChars(hexString.toCharArray());
    }

    private static byte[] decodeHexChars(char[] hexChars) {
        // Rejecting odd lengths first means the second read in each pass of the loop never runs
        // past the end of the array.
        if ((hexChars.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        final byte[] out = new byte[hexChars.length >> 1];

        // we need to convert two chars to one hex byte
        for (int i = 0, j = 0; j < hexChars.length; i++) {
            // Character.digit accepts both upper and lower case letters, so "ff" and "FF" both
            // decode to the same byte.
            int f = Character.digit(hexChars[j], 16);
            if (f == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + j);
            }
            j++;
            f = f << 4;
            final int g = Character.digit(hexChars[j], 16);
            if (g == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + j);
            }
            j++;
            // Example: "A7" gives f = 10 << 4 = 160 and g = 7. Their OR is 167, and the cast
            // stores it as the byte -89.
            out[i] = (byte) ((f | g) & 0xFF);
        }

        return out;
    }
}
