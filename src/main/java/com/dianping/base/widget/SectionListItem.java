/*
 * Pairs any list item with the name of the section it belongs to. toString shows only the item, so
 * a list that renders entries through toString displays the item and not its section.
 */
package com.dianping.base.widget;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SectionListItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object item;
    public String section;

    static {
        a.c(-4012705964072842811L);
    }

    public SectionListItem(Object item, String section) {
        Object[] args = {item, section};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13324329)) {
            PatchProxy.accessDispatch(args, this, redirect, 13324329);
            return;
        }
        this.item = item;
        this.section = section;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10988382)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10988382);
        }
        // Throws NullPointerException when item is null; the section never appears in the text.
        return this.item.toString();
    }
}
