/*
 * Rewrites a decimal number string in base 31, most significant digit first, using the characters
 * of baseArray as digits; input that does not parse as an int comes back unchanged.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeEncoder {

    static {
        com.meituan.android.paladin.a.c(8330320428616837423L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, null, changeQuickRedirect, 15951341)) {
            return (String) PatchProxy.accessDispatch(new Object[]{code}, null, changeQuickRedirect, 15951341);
        } else {
            final String baseArray = "12345689ABCDEGHJKLMNPQRSTUVWXYZ";
            // base is 31, the length of baseArray.
            final int base = baseArray.length();
            int n;
            try {
                n = Integer.valueOf(code);
                StringBuilder sb = new StringBuilder();
                // Zero needs this step because the loop below would not run and would leave an
                // empty string; "0" becomes "1", the character at index 0.
                if (n == 0) {
                    sb.insert(0, baseArray.charAt((n % base)));
                    n = n / base;
                }
                // Takes the lowest digit on each pass and inserts it at the front. For "100", 100
                // % 31 = 7 gives '9', then 3 % 31 = 3 gives '4', so the result is "49". A negative
                // number skips the loop and yields an empty string.
                while (n > 0) {
                    sb.insert(0, baseArray.charAt((n % base)));
                    n = n / base;
                }
                code = sb.toString();
            } catch (Exception ex) {

            }
            // A NumberFormatException, which also covers null and values beyond int range, leaves
            // code as it was passed in.
            return code;
        }
    }
}
