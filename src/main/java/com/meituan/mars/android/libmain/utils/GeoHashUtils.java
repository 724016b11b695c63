/*
 * Turns a geohash string into a {latitude, longitude} pair. Each base-32 character becomes five
 * bits, the bit stream is split into alternating longitude and latitude bits, and each coordinate
 * range is halved once per bit. The shared digits alphabet and its reverse lookup map, filled in
 * the static block, define the character set used by decode and by base32. getBits runs the same
 * halving in the other direction, turning one coordinate into numbits bits.
 */
package com.meituan.mars.android.libmain.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;

public class GeoHashUtils implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GeoHashUtils ";
    /**
     * This is the number of bits per coordinate. decode reads at most numbits * 2 = 32 interleaved
     * bits, so characters after the seventh contribute nothing.
     */
    private static int numbits = 16;
    public static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    /**
     * Maps each alphabet character to its index, e.g. '0' -> 0 and 'b' -> 10. It is filled once in
     * the static block below.
     */
    public static final HashMap<Character, Integer> lookup = new HashMap<>();

    static {
        com.meituan.android.paladin.b.a("0ec1d7f1a14e97b8a2b1a050a1992e22");
        int i = 0;
        for (char c : digits)
            lookup.put(c, i++);
    }

    // 加锁返回
    public static synchronized double[] decode(String geohash) {
        // Same PatchProxy guard as in every method here: when isSupport reports a replacement, its
        // result is returned and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{geohash}, null, changeQuickRedirect, true, "7eab2d1cd4ce53b73135710840718678", 4611686018427387904L)) {
            return (double[]) PatchProxy.accessDispatch(new Object[]{geohash}, null, changeQuickRedirect, true, "7eab2d1cd4ce53b73135710840718678");
        }
        // The result puts latitude first. Any exception is logged and null is returned, for
        // example a null geohash or a character missing from lookup, whose null value fails when
        // unboxed.
        try {
            StringBuilder buffer = new StringBuilder();
            for (char c : geohash.toCharArray()) {
                // Adding 32 forces a six-digit binary string, so substring(1) keeps exactly five
                // bits with leading zeros. For example, 'b' = 10 -> 42 -> "101010" -> "01010".
                int i = lookup.get(c) + 32;
                buffer.append(Integer.toString(i, 2).substring(1));
            }

            BitSet lonset = new BitSet();
            BitSet latset = new BitSet();

            //even bits
            int j = 0;
            // Even stream positions hold longitude bits and odd positions hold latitude bits.
            // Positions past the end of a short hash are stored as clear bits.
            for (int i = 0; i < numbits * 2; i += 2) {
                boolean isSet = i < buffer.length() && buffer.charAt(i) == '1';
                lonset.set(j++, isSet);
            }

            //odd bits
            j = 0;
            for (int i = 1; i < numbits * 2; i += 2) {
                boolean isSet = i < buffer.length() && buffer.charAt(i) == '1';
                latset.set(j++, isSet);
            }

            double lon = decode(lonset, -180, 180);
            double lat = decode(latset, -90, 90);
            return new double[]{lat, lon};
        } catch (Exception e) {
            LogUtils.d(TAG + "decode" + " exception: " + e.getMessage());
        }

        return null;
    }

    private static double decode(BitSet bs, double floor, double ceiling) {
        if (PatchProxy.isSupport(new Object[]{bs, new Double(floor), new Double(ceiling)}, null, changeQuickRedirect, true, "fc564906c1b558bfcb5ad2b0209d0bf7", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{bs, new Double(floor), new Double(ceiling)}, null, changeQuickRedirect, true, "fc564906c1b558bfcb5ad2b0209d0bf7");
        }
        double mid = 0;
        // The loop runs to bs.length(), which is one past the highest set bit, so trailing clear
        // bits do not narrow the range, and an empty set returns 0. Example on [-180, 180] with
        // bits {0 clear, 1 set}: mid 0 gives ceiling 0, then mid -90 gives floor -90, so the
        // result is -90, the last midpoint.
        for (int i = 0; i < bs.length(); i++) {
            mid = (floor + ceiling) / 2;
            if (bs.get(i)) floor = mid;
            else ceiling = mid;
        }
        return mid;
    }

    private static BitSet getBits(double lat, double floor, double ceiling) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(floor), new Double(ceiling)}, null, changeQuickRedirect, true, "1660c188f186d2cc9997b1796e875067", 4611686018427387904L)) {
            return (BitSet) PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(floor), new Double(ceiling)}, null, changeQuickRedirect, true, "1660c188f186d2cc9997b1796e875067");
        }
        BitSet buffer = new BitSet(numbits);
        // Sets bit i when the value is at or above the current midpoint. Example, 45 in [-90, 90]:
        // mid 0 sets bit 0, mid 45 sets bit 1 because of the >=, and mid 67.5 leaves bit 2 clear.
        for (int i = 0; i < numbits; i++) {
            double mid = (floor + ceiling) / 2;
            if (lat >= mid) {
                buffer.set(i);
                floor = mid;
            } else {
                ceiling = mid;
            }
        }
        return buffer;
    }

    private static String base32(long i) {
        if (PatchProxy.isSupport(new Object[]{new Long(i)}, null, changeQuickRedirect, true, "38009e8624e12747794b5e34ce9f768e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(i)}, null, changeQuickRedirect, true, "38009e8624e12747794b5e34ce9f768e");
        }
        char[] buf = new char[65];
        // Digits are written right to left into a 65-char buffer, which is room for the digits
        // plus a sign. Working on the negated value lets Long.MIN_VALUE be converted, since it has
        // no positive counterpart. Example: 42 -> -42, and -42 % 32 = -10 gives 'b'; then i = -1
        // gives '1', so the result is "1b".
        int charPos = 64;
        boolean neg = (i < 0);
        if (!neg)
            i = -i;
        while (i <= -32) {
            buf[charPos--] = digits[(int) (-(i % 32))];
            i /= 32;
        }
        buf[charPos] = digits[(int) (-i)];

        if (neg)
            buf[--charPos] = '-';

        return new String(buf, charPos, (65 - charPos));
    }
}
