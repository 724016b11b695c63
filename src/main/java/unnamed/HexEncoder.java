/*
 * Turns a byte array into hex characters, two per byte with the high nibble first, using a
 * lowercase or uppercase digit table. charsetName is set to UTF-8 and shown by toString, but none
 * of the encoding methods read it.
 */
package unnamed;

/**
 * Hex Encoder
 */
public class HexEncoder {

    static {
        com.meituan.android.paladin.a.c(1929704432909512758L);
    }

    public final static char[] LOWER_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public final static char[] UPPER_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    public String charsetName;


    public HexEncoder() {
        charsetName = "UTF-8";
    }

    public static char[] encode(final byte[] data, final char[] DIGITS) {
        final int l = data.length;
        // Each byte yields exactly two characters; empty input gives an empty array, and null
        // input throws NullPointerException.
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // The byte is sign-extended to an int, so the mask comes before the unsigned shift:
            // byte -1 gives 0xF0 >>> 4 = 15, then 0x0F = 15, producing "ff".
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return out;
    }

    public static char[] encodeHex(final byte[] data) {
        // Lowercase is the default.
        return encodeHexWithCase(data, true);
    }

    public static char[] encodeHexWithCase(final byte[] data, final boolean lowerCase) {
        return encode(data, lowerCase ? LOWER_DIGITS : UPPER_DIGITS);
    }

    @Override
    public String toString() {
        return super.toString() + "[charsetName=" + charsetName + "]";
    }

}
