/*
 * Narrows a list of environment items to those matching a typed query. filter converts the query
 * once with CharacterParser.getPinyin. matchesItem then tests each item's fields in turn and stops
 * at the first hit, using containsIgnoreCase for every comparison. Names are matched both
 * pinyin-to-pinyin and against the raw query, so Chinese names can be found by their initials or
 * by their own characters.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager;

import java.util.ArrayList;
import java.util.List;

public class EnvItemFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("57e2751c65730ae178be96c02d229562");
    }

    public static List<EnvSwitchManager.EnvItem> filter(final CharSequence s, List<EnvSwitchManager.EnvItem> items) {
        if (PatchProxy.isSupport(new Object[]{s, items}, null, changeQuickRedirect, 14505502)) {
            return (List<EnvSwitchManager.EnvItem>) PatchProxy.accessDispatch(new Object[]{s, items}, null, changeQuickRedirect, 14505502);
        }

        // A null or empty query returns the caller's list itself, unfiltered.
        if (s == null) {
            return items;
        }

        String input = s.toString();
        if (TextUtils.isEmpty(input)) {
            return items;
        }

        // This is null while the parser is disabled, and then only the raw name test can match.
        String inputPinyin = CharacterParser.getPinyin(input);
        List<EnvSwitchManager.EnvItem> filterList = new ArrayList<>();
        // A null or empty item list yields a new empty list rather than null.
        if (items == null || items.size() <= 0) {
            return filterList;
        }
        for (EnvSwitchManager.EnvItem item : items) {
            if (matchesItem(item, inputPinyin, input)) {
                filterList.add(item);
            }
        }

        return filterList;
    }

    private static boolean matchesItem(EnvSwitchManager.EnvItem item, String inputPinyin, String input) {
        if (PatchProxy.isSupport(new Object[]{item, inputPinyin, input}, null, changeQuickRedirect, 3206187)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, inputPinyin, input}, null, changeQuickRedirect, 3206187);
        }

        if (item == null) {
            return false;
        }

        // Single-byte query characters pass through getPinyin unchanged, so for plain host or path
        // text this is an ordinary substring search.
        if (containsIgnoreCase(inputPinyin, item.url)) {
            return true;
        } else if (containsIgnoreCase(inputPinyin, item.newUrl)) {
            return true;
        } else if (containsIgnoreCase(inputPinyin, item.host)) {
            return true;
        } else if (containsIgnoreCase(inputPinyin, item.path)) {
            return true;
        } else if (containsIgnoreCase(inputPinyin, item.remark)) {
            return true;
        } else if (matchesPinyin(inputPinyin, item.name)) {
            return true;
        } else if (containsIgnoreCase(input, item.name)) {
            return true;
        }

        return false;
    }

    /**
     * 判断中文转成的拼音是否包含输入的拼音
     */
    private static boolean matchesPinyin(String pinyin, String chinese) {
        if (PatchProxy.isSupport(new Object[]{pinyin, chinese}, null, changeQuickRedirect, 12792789)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pinyin, chinese}, null, changeQuickRedirect, 12792789);
        }

        String targetPinyin = CharacterParser.getPinyin(chinese);
        return containsIgnoreCase(pinyin, targetPinyin);
    }

    private static boolean containsIgnoreCase(String inputText, String targetText) {
        if (PatchProxy.isSupport(new Object[]{inputText, targetText}, null, changeQuickRedirect, 3892977)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{inputText, targetText}, null, changeQuickRedirect, 3892977);
        }

        // The first argument is searched for inside the second. Null or empty on either side
        // counts as no match.
        if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(targetText)) {
            return false;
        }

        return targetText.toLowerCase().contains(inputText.toLowerCase());

    }
}
