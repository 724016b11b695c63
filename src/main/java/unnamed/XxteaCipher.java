/*
 * Runs byte data through the XXTEA block routine with a 16-byte key and returns the result as
 * bytes, or as the string from Base64Encoder.encode. decryptString gets bytes from
 * decryptUtf8Bytes, which encodes both strings as UTF-8 and hands them to decryptBytes.
 * decryptBytes packs the data into little-endian ints with the byte length appended as an extra
 * word, and packs the padded key into four ints. It then runs the rounds over the data words in
 * place and unpacks every word, length word included, back to bytes. The only state is the static
 * redirect that lets PatchProxy replace any method.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

public final class XxteaCipher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6251790043289508735L);
    }

    private static byte[] padKey(byte[] origKey) {
        Object[] objArr = {origKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7295113)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7295113);
        } else if (origKey.length == 16) {
            return origKey;
        } else {
            byte[] key = new byte[16];
            if (origKey.length < 16) {
                System.arraycopy(origKey, 0, key, 0, origKey.length);
            } else {
                System.arraycopy(origKey, 0, key, 0, 16);
            }
            return key;
        }
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
        Object[] objArr = {new Integer(sum), new Integer(y), new Integer(z), new Integer(p), new Integer(e), k};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // k[(p & 3) ^ e] picks one of four key words from the word position and the round's e,
        // both in 0..3, so k must hold four ints. Unsigned >>> shifts keep sign bits out of the
        // mix, and all sums wrap on int overflow.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15183349) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15183349)).intValue() : ((sum ^ y) + (k[(p & 3) ^ e] ^ z)) ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
    }

    private static int[] xxteaDecode(int[] v, int[] k) {
        Object[] objArr = {v, k};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15156322)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15156322);
        }
        int n = v.length - 1;
        // Fewer than two words come back unchanged. For non-empty data, toInts with the appended
        // length always gives at least two words.
        if (n < 1) {
            return v;
        }
        int n2 = n + 1;
        int sum = 0;
        int z = v[n];
        // Short arrays get more rounds: 2 words give 6 + 26 = 32 rounds, 3 words give 6 + 17 = 23,
        // and 53 or more words get the minimum of 6 through integer division.
        int rounds = 6 + (52 / n2);
        int p = 0;
        while (true) {
            int rounds2 = rounds - 1;
            // The test sees the count from before the decrement, so exactly the initial number of
            // rounds runs, for example 23 for three words.
            if (rounds <= 0) {
                return v;
            }
            // sum moves by the same fixed step each round, wrapping on int overflow; e takes bits
            // 2 and 3 of the new sum.
            int sum2 = sum - 1640531527;
            int e = (sum2 >>> 2) & 3;
            for (p = 0; p < n; p++) {
                int y = v[p + 1];
                // Words are updated left to right in place; z holds the word just written, so each
                // update feeds into the next.
                z = v[p] + mix(sum2, y, z, p, e, k);
                v[p] = z;
            }
            // The last word wraps around and uses v[0], already updated in this round, as its
            // right neighbour.
            int y2 = v[0];
            z = v[n] + mix(sum2, y2, z, n, e, k);
            v[n] = z;
            sum = sum2;
            rounds = rounds2;
        }
    }

    private static int[] toInts(byte[] b, boolean isAppend) {
        Object[] objArr = {b, new Byte(isAppend ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10442999)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10442999);
        }
        // Rounds the byte count up to whole 4-byte words: 5 bytes give 2 words, and 8 bytes also
        // give 2.
        int len = (b.length & 3) == 0 ? b.length >>> 2 : (b.length >>> 2) + 1;
        int[] out = isAppend ? new int[len + 1] : new int[len];
        if (isAppend) {
            // With isAppend, the extra last word stores the original byte length, so 5 bytes
            // become the words [w0, w1, 5].
            out[len] = b.length;
        }
        for (int j = 0; j < b.length; j++) {
            // Little-endian packing: byte j goes into word j/4 at bit offset 8*(j%4). The mask
            // with 255 stops a negative byte from spreading its sign over the word, and unused
            // high bytes of the last word stay zero.
            out[j >>> 2] = out[j >>> 2] | ((b[j] & 255) << ((j & 3) << 3));
        }
        return out;
    }

    private static byte[] toBytes(int[] v, boolean includeLength) {
        Object[] objArr = {v, new Byte(includeLength ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11795544)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11795544);
        }
        // Four bytes per word; byte i is taken from bits 8*(i%4) of word i/4, which reverses the
        // packing in toInts.
        int n = v.length << 2;
        if (includeLength) {
            int m = v[v.length - 1];
            n -= 4;
            // With includeLength, the last word is read as the byte count and must fall within the
            // last 3 bytes of the remaining words, otherwise the result is null. For 3 words n
            // becomes 8, so the accepted counts are 5 through 8.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return bytes;
    }

    public static byte[] decryptBytes(byte[] data, byte[] origKey) {
        Object[] objArr = {data, origKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 824215)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 824215);
        }
        if (data.length == 0) {
            // Empty input comes back as the same array and the key is never touched; null data
            // throws on length.
            return data;
        }
        // The unpack step passes false, so the output keeps every word, including the appended
        // length: 5 input bytes give 12 output bytes.
        return toBytes(xxteaDecode(toInts(data, true), toInts(padKey(origKey), false)), false);
    }

    public static byte[] decryptUtf8Bytes(String data, String key) {
        Object[] objArr = {data, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14795369)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14795369);
        }
        try {
            return decryptBytes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this null return is not
            // expected in practice.
            return null;
        }
    }

    public static String decryptString(String data, String key) {
        Object[] objArr = {data, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 135447)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 135447);
        }
        byte[] bytes = decryptUtf8Bytes(data, key);
        // A null from decryptUtf8Bytes is passed on as null. An empty data string reaches
        // Base64Encoder.encode as an empty array.
        if (bytes == null) {
            return null;
        }
        return Base64Encoder.encode(bytes);
    }
}
