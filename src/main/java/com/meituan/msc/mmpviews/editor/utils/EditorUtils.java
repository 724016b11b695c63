/*
 * Static helpers for editor attribute handling: they convert camelCase names to hyphenated form,
 * read a loosely typed value as a boolean, compare two maps while allowing null, and hold fixed
 * tables of formatting tags and attribute names. Each helper method first asks PatchProxy whether
 * to dispatch the call elsewhere and returns that result if so; otherwise it runs its own body.
 */
package com.meituan.msc.mmpviews.editor.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EditorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8495865922789184767L);
    }

    /**
     * Puts a hyphen before each uppercase character and lowercases it, so "textAlign" becomes
     * "text-align" and "Bold" becomes "-bold" with a leading hyphen. str must not be null, because
     * str.length() would throw NullPointerException.
     */
    public static String toHyphenatedCase(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = EditorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9306286)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9306286);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); ++i) {
            final char ch = str.charAt(i);
            if (Character.isUpperCase(ch)) {
                builder.append('-').append(Character.toLowerCase(ch));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Only null, a value whose toString() is empty, or one whose toString() is exactly "false"
     * count as false. The check is case-sensitive, so Boolean.FALSE is false but "False" and "0"
     * are true.
     */
    public static boolean isTruthy(Object value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = EditorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15531952)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15531952);
        }
        if (value == null) {
            return false;
        }
        String valueString = value.toString();
        return !(TextUtils.isEmpty(valueString) || TextUtils.equals(valueString, "false"));
    }

    public static boolean mapsEqual(Map a, Map b) {
        Object[] objArr = {a, b};
        ChangeQuickRedirect changeQuickRedirect = EditorUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16246392)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16246392);
        }
        // Two nulls are equal, and null against a non-null map is not. Otherwise a.equals(b)
        // decides, which under the Map contract compares entries and ignores iteration order.
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    /**
     * Read-only lookup tables: formatting names mapped to tag names, plus the names handled as
     * element attributes and as style attributes.
     */
    public static class TagAttributes {
        public static ChangeQuickRedirect changeQuickRedirect;

        // 标签样式属性映射
        public static final Map<String, String> styleToTag = new LinkedHashMap<String, String>() {{
            // LinkedHashMap keeps insertion order, so iterating the map always visits bold,
            // italic, strike, underline, then ins.
            put("bold", "b");
            put("italic", "em");
            put("strike", "s");
            put("underline", "u");
            put("ins", "ins");
        }};

        // 元素属性列表
        public static final Set<String> elementAttributes = new HashSet<String>() {{
            add("width");
            add("height");
            add("alt");
            add("noWrap");
        }};

        // 样式属性列表
        public static final Set<String> styleAttributes = new HashSet<String>() {{
            add("lineHeight");
            add("textIndent");
            add("align");
            add("textAlign");
        }};
    }
}
