/*
 * Gives list items integer view types: each template id plus a type string maps to one int, taken
 * from the string's hashCode and re-hashed until it differs from every int already in use.
 * getViewType finds or creates a ViewTypeStrCalculator for the node's template id, gets the type
 * string from it and passes that to getRegisteredViewType. The maps and the set are state shared
 * across calls, and the constructor reserves the values 0, 1 and 2.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;

public class ViewTypeRegistry {
    public static final int LIST_TYPE_NONE = 0;
    public static final int LIST_HEADER_TYPE = 1;
    public static final int LIST_FOOTER_TYPE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-8773610228048473952L);
    }

    /**
     * Cache from the concatenated key to its assigned int, so repeat lookups return the same
     * value.
     */
    public HashMap<String, Integer> typeStr2ViewType;
    /**
     * Every int reserved or handed out so far, checked to avoid collisions.
     */
    public HashSet<Integer> registeredViewType;
    public HashMap<String, ViewTypeStrCalculator> typeStrCalculatorMap;

    public ViewTypeRegistry() {
        // hotfix patch dispatch
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ViewTypeRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4725389)) {
            PatchProxy.accessDispatch(args, this, redirect, 4725389);
            return;
        }
        typeStr2ViewType = new HashMap<>();
        registeredViewType = new HashSet<>();
        typeStrCalculatorMap = new HashMap<>();
        registeredViewType.add(LIST_TYPE_NONE);
        // viewType == 1 means it's list header
        registeredViewType.add(LIST_HEADER_TYPE);
        // viewType == 2 means it's list footer
        registeredViewType.add(LIST_FOOTER_TYPE);
    }

    public int getRegisteredViewType(String templateId, String viewTypeStr) {
        // hotfix patch dispatch
        Object[] args = {templateId, viewTypeStr};
        ChangeQuickRedirect redirect = ViewTypeRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7581191)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7581191);
        }

        // Null input gets the none type and nothing is cached.
        if (viewTypeStr == null || templateId == null) {
            return LIST_TYPE_NONE;
        }

        // Plain concatenation, so ("ab", "c") and ("a", "bc") share the key "abc" and get the same
        // view type.
        String shortPathKey = templateId + viewTypeStr;
        Integer registeredViewTypeTmp = typeStr2ViewType.get(shortPathKey);
        if (registeredViewTypeTmp != null) {
            return registeredViewTypeTmp;
        }

        // use hashCode as viewType
        int viewType = shortPathKey.hashCode();
        // in case of type collision, keep expanding the length
        StringBuilder typeStr = new StringBuilder(shortPathKey);
        // If the hash is, say, 1 (the reserved header type), the builder becomes "1" followed by
        // the key and is hashed again; each further collision prepends more digits.
        while (registeredViewType.contains(viewType)) {
            typeStr.insert(0, viewType);
            viewType = typeStr.toString().hashCode();
        }
        registeredViewType.add(viewType);
        // Cached under the short key, not the grown string, so later calls skip the loop.
        typeStr2ViewType.put(shortPathKey, viewType);
        return viewType;
    }

    public int getViewType(BindingContext context, TurboNode node) {
        // hotfix patch dispatch
        Object[] args = {context, node};
        ChangeQuickRedirect redirect = ViewTypeRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15726886)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 15726886);
        }

        // One calculator per template id, created on first use and kept for later calls.
        ViewTypeStrCalculator viewTypeStrCalculator = typeStrCalculatorMap.get(node.mTemplateId);
        if (viewTypeStrCalculator == null) {
            viewTypeStrCalculator = new ViewTypeStrCalculator();
            typeStrCalculatorMap.put(node.mTemplateId, viewTypeStrCalculator);
        }

        String typeStr = viewTypeStrCalculator.getViewTypeStr(context, node);
        return getRegisteredViewType(node.mTemplateId, typeStr);
    }
}
