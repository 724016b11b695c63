/*
 * Percent-decodes strings and can also turn '+' into a space. The decoded bytes are collected in
 * an okio Buffer and read back as UTF-8. decodeRange looks for the first '%' (or '+' when partial
 * is set). If it finds none, it returns the substring unchanged. Otherwise it copies the prefix
 * and lets decodeInto handle the rest. Malformed escapes are copied literally. decode passes
 * partial=false, so it keeps '+' as is.
 */
package unnamed;

import okio.Buffer;

public class UrlDecoder {

    static {
        com.meituan.android.paladin.a.c(5052176594755315842L);
    }

    public static String decode(String encoded) {
        return decodePlusAsSpace(encoded, false);
    }

    public static String decodePlusAsSpace(String encoded, boolean partial) {
        return decodeRange(encoded, 0, encoded.length(), partial);
    }

    public static String decodeRange(String encoded, int pos, int limit, boolean partial) {
        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || (c == '+' && partial)) {
                Buffer out = new Buffer();
                // Copies the plain prefix before the first special character as is.
                out.writeUtf8(encoded, pos, i);
                decodeInto(out, encoded, i, limit, partial);
                return out.readUtf8();
            }
        }

        // No special characters found. Return original plaintext.
        return encoded.substring(pos, limit);
    }

    public static void decodeInto(Buffer out, String encoded, int pos, int limit, boolean partial) {
        for (int i = pos; i < limit; ) {
            int codePoint = encoded.codePointAt(i);
            // Requires both hex digits to lie before limit; a trailing "%4" falls through and is
            // written literally.
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = hexValue(encoded.charAt(i + 1));
                int d2 = hexValue(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // Combines two hex digits into one byte, e.g. "%41" gives (4<<4)+1 = 65, which
                    // is 'A'.
                    out.writeByte((d1 << 4) + d2);
                    i += 2;
                    // Together with the line above, skips the two hex digits and the '%' itself.
                    i += Character.charCount(codePoint);
                    continue;
                }
            } else if (codePoint == '+' && partial) {
                out.writeByte(' ');
                i += Character.charCount(codePoint);
                continue;
            }

            // Ordinary characters and invalid escapes such as "%zz" are re-encoded as UTF-8
            // unchanged.
            out.writeUtf8CodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
    }

    /**
     * Maps a hex digit of either case to 0–15, and anything else to -1.
     */
    private static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else {
            return -1;
        }
    }
}
