/*
 * Filters a list of test-environment items by a search query. filterItems converts the query once
 * with PinyinParser.toPinyin and keeps each item for which matchesItem finds a case-insensitive
 * substring match. The pinyin form of the query is checked against the five URL fields and against
 * the pinyin of moduleName, and the raw query is checked against moduleName itself. A null or
 * empty query returns the input list unchanged.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.net.switchtestenv.EnvSwitchManager.TestEnvItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwitchEnvFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchEnvFilter() {
    }

    /**
     * For a non-empty query the result is a new list in the original order, and it is empty when
     * items is null or empty. While the parser is disabled, pinyinText is null, so only the raw
     * moduleName check can match.
     */
    public static List<TestEnvItem> filterItems(CharSequence query, List<TestEnvItem> items) {
        if (PatchProxy.isSupport(new Object[]{query, items}, (Object)null, changeQuickRedirect, true, "212b4992a0f9e604fc7d575d1df4be4a", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{query, items}, (Object)null, changeQuickRedirect, true, "212b4992a0f9e604fc7d575d1df4be4a");
        } else if (query == null) {
            return items;
        } else {
            String searchText = query.toString();
            if (TextUtils.isEmpty(searchText)) {
                return items;
            } else {
                String pinyinText = PinyinParser.toPinyin(searchText);
                List<TestEnvItem> filteredList = new ArrayList();
                if (items != null && items.size() > 0) {
                    Iterator iterator = items.iterator();

                    while(iterator.hasNext()) {
                        TestEnvItem item = (TestEnvItem)iterator.next();
                        if (matchesItem(item, pinyinText, searchText)) {
                            filteredList.add(item);
                        }
                    }
                }

                return filteredList;
            }
        }
    }

    private static boolean matchesItem(TestEnvItem item, String pinyinText, String searchText) {
        if (PatchProxy.isSupport(new Object[]{item, pinyinText, searchText}, (Object)null, changeQuickRedirect, true, "fb108a6e97bbaf7bcbfca197c10d4d67", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{item, pinyinText, searchText}, (Object)null, changeQuickRedirect, true, "fb108a6e97bbaf7bcbfca197c10d4d67");
        } else {
            // Checks run in order and stop at the first match, and a null item never matches.
            // Example: the query "ab" converts to "ab" and matches an item whose envHttpUrl
            // contains "AB".
            return item == null ? false : (containsIgnoreCase(pinyinText, item.envHttpUrl) ? true : (containsIgnoreCase(pinyinText, item.envHttpsUrl) ? true : (containsIgnoreCase(pinyinText, item.prodHttpUrl) ? true : (containsIgnoreCase(pinyinText, item.prodHttpsUrl) ? true : (containsIgnoreCase(pinyinText, item.effectUrl) ? true : (matchesPinyin(pinyinText, item.moduleName) ? true : containsIgnoreCase(searchText, item.moduleName)))))));
        }
    }

    private static boolean matchesPinyin(String text, String name) {
        // moduleName is reduced to initials before the comparison, so a null conversion result
        // makes this false.
        return PatchProxy.isSupport(new Object[]{text, name}, (Object)null, changeQuickRedirect, true, "2788098bd18e6d73e4bbdc7a7aa953c2", 4611686018427387904L)
                ? (Boolean)PatchProxy.accessDispatch(new Object[]{text, name}, (Object)null, changeQuickRedirect, true, "2788098bd18e6d73e4bbdc7a7aa953c2")
                : containsIgnoreCase(text, PinyinParser.toPinyin(name));
    }

    private static boolean containsIgnoreCase(String part, String whole) {
        if (PatchProxy.isSupport(new Object[]{part, whole}, (Object)null, changeQuickRedirect, true, "882303266317d59eb345f25335917bdc", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{part, whole}, (Object)null, changeQuickRedirect, true, "882303266317d59eb345f25335917bdc");
        } else {
            // Null or empty on either side yields false, so an empty part never matches even
            // though String.contains would accept it. Both sides are lower-cased with the default
            // locale.
            return !TextUtils.isEmpty(part) && !TextUtils.isEmpty(whole) ? whole.toLowerCase().contains(part.toLowerCase()) : false;
        }
    }

    static {
        com.meituan.android.paladin.b.a("57e2751c65730ae178be96c02d229562");
    }
}
