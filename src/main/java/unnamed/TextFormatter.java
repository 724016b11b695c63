/*
 * Formats text for fixed-width printing, where width is measured in GBK bytes. gbkLength measures
 * a string, and the three pad methods add spaces on the left, the right or both sides. wrapAligned
 * either pads a short string by alignment or splits a long one into column-limited lines. Also
 * included are a sum of unsigned bytes and number parsers that fall back to a default.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.parser.esc.Esc;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TextFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4199033782896806270L);
    }

    /**
     * Counts width as GBK bytes, so ASCII takes 1 and a CJK character takes 2; "ab中" measures 4.
     * It returns -1 if GBK is unavailable, and a null string throws.
     */
    public static int gbkLength(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6760225)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6760225)).intValue();
        }
        try {
            return str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The deficit is spread alternately, first on the right and then on the left, so an odd
     * deficit leaves one more space on the right: "ab" at width 5 gives " ab  ". A string already
     * at or over width comes back unchanged, never truncated.
     */
    public static String padCenter(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14150124)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14150124);
        }
        StringBuilder sb = new StringBuilder(str);
        int gbkLength = i - gbkLength(str);
        for (int i2 = 0; i2 < gbkLength; i2++) {
            if (i2 % 2 == 0) {
                sb.append(' ');
            } else {
                sb.insert(0, ' ');
            }
        }
        return sb.toString();
    }

    /**
     * Right-aligns by prepending spaces, so "ab" at width 4 gives "  ab". It never truncates.
     */
    public static String padLeft(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 747828)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 747828);
        }
        StringBuilder sb = new StringBuilder(str);
        int gbkLength = i - gbkLength(str);
        for (int i2 = 0; i2 < gbkLength; i2++) {
            sb.insert(0, ' ');
        }
        return sb.toString();
    }

    /**
     * Returns a single padded line when the text fits width i, and an unrecognised or null
     * alignEnum pads like LEFT. Longer text is split into lines of i3 columns: i2 when z is set,
     * otherwise i. On any exception the stack trace is printed and the lines built so far are
     * returned.
     */
    public static List<String> wrapAligned(String str, int i, Esc.AlignEnum alignEnum, boolean z, int i2) {
        Object[] objArr = {str, new Integer(i), alignEnum, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11134359)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11134359);
        }
        ArrayList arrayList = new ArrayList();
        try {
            int gbkLength = gbkLength(str);
            if (gbkLength <= i) {
                if (alignEnum == Esc.AlignEnum.LEFT) {
                    arrayList.add(padRight(str, i));
                    return arrayList;
                } else if (alignEnum == Esc.AlignEnum.CENTER) {
                    arrayList.add(padCenter(str, i));
                    return arrayList;
                } else if (alignEnum == Esc.AlignEnum.RIGHT) {
                    arrayList.add(padLeft(str, i));
                    return arrayList;
                } else {
                    arrayList.add(padRight(str, i));
                    return arrayList;
                }
            } else {
                if (!z) {
                    i2 = i;
                }
                int i3 = i2;
                char[] charArray = str.toCharArray();
                int length = charArray.length;
                // i4 counts characters in the current line, i5 its columns, and i6 is the offset
                // where that line starts.
                int i4 = 0;
                int i5 = 0;
                int i6 = 0;
                for (int i7 = 0; i7 < length; i7++) {
                    // Multi-byte GBK characters take two columns.
                    i5 += Character.toString(charArray[i7]).getBytes("GBK").length > 1 ? 2 : 1;
                    i4++;
                    // A line closes when the columns reach the limit exactly. They can also
                    // overshoot by one, when a two-column character starts in the last column;
                    // that character then opens the next line.
                    if (i5 >= i3) {
                        if (i5 > i3) {
                            int i8 = i4 - 1;
                            // Example with limit 4 and "abc中d": the count runs a1, b2, c3, 中5, so
                            // "abc " is emitted with a space that fills the line to 4. 中 then
                            // starts the next line with i4=1 and i5=2.
                            arrayList.add(new String(charArray, i6, i8) + " ");
                            i6 += i8;
                            i4 = 1;
                            i5 = 2;
                        } else if (i5 == i3) {
                            // Example with limit 4 and "ab中文": 中 brings the count to exactly 4, so
                            // "ab中" is emitted and the counters reset.
                            arrayList.add(new String(charArray, i6, i4));
                            i6 += i4;
                            i4 = 0;
                            i5 = 0;
                        }
                    }
                }
                // Leftover characters form the last line, which is padded with spaces: "中d" has 3
                // columns and, with limit 4, gets one space.
                if (i6 != str.length()) {
                    StringBuilder sb = new StringBuilder(new String(charArray, i6, charArray.length - i6));
                    // With z set, the last line is padded to the full width i when it fits there;
                    // otherwise it is padded to the wrap limit i3.
                    if (z) {
                        if (i5 <= i) {
                            for (int i9 = 0; i9 < i - i5; i9++) {
                                sb.append(' ');
                            }
                        } else {
                            for (int i10 = 0; i10 < i3 - i5; i10++) {
                                sb.append(' ');
                            }
                        }
                    } else {
                        for (int i11 = 0; i11 < i3 - i5; i11++) {
                            sb.append(' ');
                        }
                    }
                    arrayList.add(sb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Sums up to i2 bytes starting at i as unsigned values from 0 to 255, stopping at the array
     * end, so {0x01, 0xFF} from 0 with length 2 gives 256. A null or empty array gives 0, and i
     * must not be negative.
     */
    public static int sumBytes(byte[] bArr, int i, int i2) {
        Object[] objArr = {bArr, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4775412)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4775412)).intValue();
        }
        int i3 = 0;
        if (bArr != null && bArr.length > 0) {
            int length = bArr.length;
            for (int i4 = i; i4 < length && i4 < i2 + i; i4++) {
                i3 += bArr[i4] & 255;
            }
        }
        return i3;
    }

    /**
     * Any parse failure, including null or "", is logged through Logger14.logError and yields i;
     * "12a" returns the default.
     */
    public static int parseIntOrDefault(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1029949)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1029949)).intValue();
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            Logger14.logError(e);
            return i;
        }
    }

    /**
     * Same pattern as parseIntOrDefault, but the fallback is fixed at 0.
     */
    public static long parseLongOrDefault(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3238065)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3238065)).longValue();
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            Logger14.logError(e);
            return 0;
        }
    }

    /**
     * Left-aligns by appending spaces up to width i; longer input is returned unchanged.
     */
    public static String padRight(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = TextFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9850003)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9850003);
        }
        StringBuilder sb = new StringBuilder(str);
        int gbkLength = i - gbkLength(str);
        for (int i2 = 0; i2 < gbkLength; i2++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
