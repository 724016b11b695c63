/*
 * Stateless static string helpers for padding, slicing, splitting and iterating. Each method works
 * on its own, except substringFrom, which passes a negative length to substring. insertSeparator
 * and leftPad hand back null or empty input unchanged, while the slicing, splitting and iterating
 * helpers need non-null input.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8924088766263050418L);
    }

    /**
     * Puts str2 between every pair of characters, and also before the first character when z is
     * true and after the last when z2 is true. For example, "abc" with "-", z true and z2 false
     * gives "-a-b-c". A null or empty str or separator returns str unchanged.
     */
    public static String insertSeparator(String str, String str2, boolean z, boolean z2) {
        Object[] objArr = {str, str2, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4617228)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4617228);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder();
            if (z) {
                sb.append(str2);
            }
            sb.append(str.charAt(0));
            for (int i = 1; i < str.length(); i++) {
                sb.append(str2);
                sb.append(str.charAt(i));
            }
            if (z2) {
                sb.append(str2);
            }
            return sb.toString();
        }
    }

    /**
     * Pads on the left with the first character of str2 up to length i, or cuts to the first i
     * characters. For example, ("7", 3, "0") gives "007" and ("12345", 3, "0") gives "123". str2
     * must be non-empty whenever padding is needed.
     */
    public static String leftPad(String str, int i, String str2) {
        Object[] objArr = {str, new Integer(i), str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13334231)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13334231);
        } else if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            if (str.length() < i) {
                // Formatting an empty string with width n yields n spaces, which are turned into
                // the pad character before str is appended.
                return String.format("%" + (i - str.length()) + "s", "").replace(' ', str2.charAt(0)) + str;
            }
            return str.substring(0, i);
        }
    }

    /**
     * When z is true, the list is walked from last to first, but the index passed is the step
     * count rather than the list position: [a, b, c] gives (c, 0), (b, 1), (a, 2). Otherwise the
     * index is the list position.
     */
    public static void forEachIndexed(List<String> list, boolean z, IndexedConsumer indexedConsumer) {
        Object[] objArr = {list, new Byte(z ? (byte) 1 : 0), indexedConsumer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13042552)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13042552);
        } else if (z) {
            int i = 0;
            for (int size = list.size() - 1; size >= 0; size--) {
                indexedConsumer.accept(list.get(size), i, list);
                i++;
            }
        } else {
            for (int i2 = 0; i2 < list.size(); i2++) {
                indexedConsumer.accept(list.get(i2), i2, list);
            }
        }
    }

    /**
     * Builds an error result whose message joins both parts with " >> ", so ("load", "timeout")
     * gives "load >> timeout".
     */
    public static <T> Result5<T> traceError(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14621088)) {
            return (Result5) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14621088);
        } else {
            return Result5.error(str + " >> " + str2);
        }
    }

    /**
     * Takes up to i2 characters starting at i, while a negative i2 returns only the single
     * character at the start. Example: ("hello", -3, 2) starts at 2 and gives "ll", and ("hello",
     * 1, 10) is capped at the end and gives "ello".
     */
    public static String substring(String str, int i, int i2) {
        Object[] objArr = {str, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 384864)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 384864);
        }
        // A negative start counts from the end of the string.
        int i3 = i;
        if (i3 < 0) {
            i3 += str.length();
            if (i3 < 0) {
                i3 = 0;
            }
        }
        if (i2 < 0) {
            return String.valueOf(str.charAt(i3));
        }
        int i4 = i2 + i3;
        int length = str.length();
        if (i4 > length) {
            i4 = length;
        }
        return str.substring(i3, i4);
    }

    /**
     * Because a length of -1 is passed, this returns only the one character at the resolved start.
     */
    public static String substringFrom(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1996371)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1996371);
        }
        return substring(str, i, -1);
    }

    /**
     * Splits str on pattern and keeps each match as its own element, so text and matches alternate
     * and the list always has an odd length. Empty strings mark gaps with no text: ",a," split on
     * "," gives ["", ",", "a", ",", ""].
     */
    public static List<String> splitKeepDelimiters(String str, Pattern pattern) {
        Object[] objArr = {str, pattern};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13817654)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13817654);
        }
        ArrayList arrayList = new ArrayList();
        Matcher matcher = pattern.matcher(str);
        int i = 0;
        while (matcher.find()) {
            if (matcher.start() > i) {
                arrayList.add(str.substring(i, matcher.start()));
            } else if (matcher.start() == i) {
                arrayList.add("");
            }
            arrayList.add(matcher.group());
            i = matcher.end();
        }
        // i never passes the end of the string, so exactly one tail element is added, and it is
        // empty when the last match reached the end.
        if (i < str.length()) {
            arrayList.add(str.substring(i));
        } else if (i == str.length()) {
            arrayList.add("");
        }
        return arrayList;
    }

    public interface IndexedConsumer {
        void accept(String str, int i, List<String> list);
    }
}
