/*
 * Static string helpers for null-tolerant emptiness and equality checks, digit validation, joining
 * a collection with optional single quotes, and parsing longs without throwing. Each public method
 * first asks PatchProxy whether a replacement is installed for its numeric id. If one is, the
 * method returns the dispatched result instead of running the body below. equalsAny builds on
 * equals, and isDigit builds on isEmpty.
 */
package com.sankuai.xm.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Iterator;

public class TextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7519361654340235755L);
    }
    public static boolean isEmpty(String str) {
        Object[] objArr = { str };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        // True for null or zero length. Whitespace-only text such as " " counts as non-empty.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11225766) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11225766)).booleanValue() : str == null || str.length() == 0;
    }
    public static boolean equals(CharSequence charSequence, CharSequence charSequence1) {
        Object[] objArr = { charSequence, charSequence1 };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 138001)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 138001)).booleanValue();
        }
        Boolean bool = false;
        // The same reference is equal, including both arguments being null. Exactly one null falls
        // through to the false result at the end.
        if (charSequence == charSequence1) {
            return true;
        }
        if (charSequence != null && charSequence1 != null) {
            int length = charSequence.length();
            if (length == charSequence1.length()) {
                int i = 0;
                // Two Strings use String.equals. Any other mix, such as a StringBuilder against a
                // String, is compared char by char, so "ab" and a builder holding "ab" are equal.
                if (charSequence instanceof String && charSequence1 instanceof String) {
                    return charSequence.equals(charSequence1);
                }
                while (i < length) {
                    if (charSequence.charAt(i) != charSequence1.charAt(i)) {
                        return bool.booleanValue();
                    }
                    i++;
                }
                return true;
            }
        }
        return bool.booleanValue();
    }

    public static boolean equalsAny(CharSequence charSequence, CharSequence... charSequenceArr) {
        Object[] objArr = { charSequence, charSequenceArr };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1286442)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1286442)).booleanValue();
        }
        // A null or empty candidate list never matches, even when charSequence is null. In a
        // non-empty list, a null entry does match a null charSequence.
        if (charSequenceArr == null || charSequenceArr.length == 0) {
            return false;
        }
        for (CharSequence charSequence2 : charSequenceArr) {
            if (equals(charSequence, charSequence2)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isDigit(String text) {
        Object[] objArr = { text };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2767804)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2767804)).booleanValue();
        }
        // Empty input is rejected up front, because the loop below would otherwise return true for
        // zero characters.
        if (isEmpty(text)) {
            return false;
        }
        int length = text.length();
        int codePointAt;
        // The loop steps by code point rather than char, so a surrogate pair is tested as one
        // character. Character.isDigit also accepts non-ASCII digits, while signs and separators,
        // as in "-1" or "1.5", make the result false.
        for (int i = 0; i < length; i += Character.charCount(codePointAt)) {
            codePointAt = Character.codePointAt(text, i);
            if (!Character.isDigit(codePointAt)) {
                return false;
            }
        }
        return true;
    }

    public static String concat(Collection<String> collection, String str, boolean z) {
        Object[] objArr = { collection, str, Byte.valueOf(z ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10185314)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10185314);
        }
        // An empty collection yields null, not an empty string, so callers must null-check the
        // result.
        if (CollectionUtils.isEmpty(collection)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = collection.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Null elements become empty text, so with quoting they appear as ''.
            if (next == null) {
                next = "";
            }
            if (z) {
                sb.append("'");
                sb.append(next);
                sb.append("'");
            } else {
                sb.append(next);
            }
            // The separator goes only between elements: ["a", null, "b"] with "," and quoting on
            // gives 'a','','b'.
            if (it.hasNext()) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static Long parseLong(String str) {
        Object[] objArr = { str };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12520264)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12520264);
        }
        // Long.valueOf throws on null, blank, non-numeric or out-of-range text such as
        // "9223372036854775808". Every such failure maps to a null result.
        try {
            return Long.valueOf(str);
        } catch (Exception unused) {
            return null;
        }
    }

    public static long parseLong(String str, long j) {
        Object[] objArr = { str, Long.valueOf(j) };
        ChangeQuickRedirect changeQuickRedirect = TextUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10951546)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10951546)).longValue();
        }
        // Parses the same way, but failures return the caller's default j instead of null, e.g.
        // ("12x", 0) gives 0.
        try {
            return Long.valueOf(str).longValue();
        } catch (Exception unused) {
            return j;
        }
    }
}
