/*
 * Holds a display name, a code and a sort order for one drop-down entry, all set once in the
 * constructor with no setters. Only the name reaches the adapter, as the DropDownItem label; the
 * code and sort order are read through their own getters.
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleDropDownItem implements DropDownItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String code;
    /**
     * Stored as given; nothing in this class sorts by it.
     */
    private int sortOrder;

    static {
        com.meituan.android.paladin.b.a("518f9e5a1e579c748e62f2a7c488de30");
    }

    public SimpleDropDownItem(String name, String code, int sortOrder) {
        Object[] os = {name, code, new Integer(sortOrder)};
        ChangeQuickRedirect changeQuickRedirect = SimpleDropDownItem.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e50613cdd7db665a7b35db9b9b20bd72",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e50613cdd7db665a7b35db9b9b20bd72");
            return;
        }
        this.name = name;
        this.code = code;
        this.sortOrder = sortOrder;
    }

    public String getCode() {
        return code;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String getLabel() {
        // The name serves as the row label; DropDownAdapter shows a null or empty name as empty
        // text.
        return name;
    }
}
