/*
 * Decrypts request data with a stream cipher keyed from a request code, then removes a fixed
 * number of chars from both ends. decrypt builds the key, and Rc4.decryptString runs rc4Crypt.
 * rc4Crypt fills a 256-entry state from the key with initKeySchedule, derives one keystream char
 * per input char with generateKeystream and XORs the two. XOR with the same keystream is its own
 * inverse, so the same routine also encrypts.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestDataCipher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6967966810698675198L);
    }

    public static String decrypt(String data, String requestCode) {
        Object[] args = {data, requestCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14713873)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 14713873);
        }
        try {
            // The key is requestCode followed by Base64Encoder.encode of its default-charset
            // bytes, with every '=' replaced by '.' and every 'W' by 'w'.
            String decrypted = Rc4.decryptString(data, requestCode + Base64Encoder.encode(requestCode.getBytes()).replace("=", ".").replace("W", "w"));
            // Drops the first 8 and last 7 chars, so a 20-char result keeps indices 8 to 12, which
            // is 5 chars. A result shorter than 15 chars throws and, like any other failure here,
            // yields null.
            return decrypted.substring(8, decrypted.length() - 7);
        } catch (Throwable e) {
            return null;
        }
    }

    static class Rc4 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static String decryptString(String srcEncrypted, String key) {
            Object[] args = {srcEncrypted, key};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 14091929)) {
                return (String) PatchProxy.accessDispatch(args, null, redirect, 14091929);
            }
            return rc4Crypt(srcEncrypted, key);
        }

        public Rc4() {
        }

        private static String rc4Crypt(final String src, final String key) {
            Object[] args = {src, key};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 11607960)) {
                return (String) PatchProxy.accessDispatch(args, null, redirect, 11607960);
            }
            // Boxed arrays hold the permutation and the keystream; the output has exactly
            // src.length() chars.
            Integer[] state = new Integer[256];
            Character[] keystream = new Character[src.length()];
            StringBuffer stringBuffer = new StringBuffer();
            initKeySchedule(state, key);
            generateKeystream(state, keystream, src.length());
            for (int i = 0; i < src.length(); i++) {
                // Keystream chars are below 256, so XOR changes only the low 8 bits of each char.
                stringBuffer.append((char) (src.charAt(i) ^ keystream[i].charValue()));
            }
            return stringBuffer.toString();
        }

        private static void initKeySchedule(Integer[] s, String key) {
            Object[] args = {s, key};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 13795718)) {
                PatchProxy.accessDispatch(args, null, redirect, 13795718);
                return;
            }
            for (int i = 0; i < 256; i++) {
                s[i] = Integer.valueOf(i);
            }
            int j = 0;
            for (int i = 0; i < 256; i++) {
                // Key chars can exceed 255, but the sum stays non-negative and the modulo keeps j
                // within 0 to 255.
                j = (j + s[i].intValue() + key.charAt(i % key.length())) % 256;
                swap(s, i, j);
            }
        }

        private static void generateKeystream(Integer[] s, Character[] keySchedul, int plaintextLength) {
            Object[] args = {s, keySchedul, new Integer(plaintextLength)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 8430443)) {
                PatchProxy.accessDispatch(args, null, redirect, 8430443);
                return;
            }
            int i = 0;
            int j = 0;
            // Each step advances i by one, moves j by s[i], swaps, and emits s[(s[i] + s[j]) %
            // 256]; s keeps mutating from the permutation initKeySchedule left.
            for (int k = 0; k < plaintextLength; k++) {
                i = (i + 1) % 256;
                j = (j + s[i].intValue()) % 256;
                swap(s, i, j);
                keySchedul[k] = Character.valueOf((char) s[(s[i].intValue() + s[j].intValue()) % 256].intValue());
            }
        }

        private static void swap(Integer[] s, int i, int j) {
            Object[] args = {s, new Integer(i), new Integer(j)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 6638197)) {
                PatchProxy.accessDispatch(args, null, redirect, 6638197);
                return;
            }
            Integer num = s[i];
            s[i] = s[j];
            s[j] = num;
        }
    }
}
