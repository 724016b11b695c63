/*
 * Simplest DropDownItem: it wraps one string and returns it unchanged as the label. The text is
 * set only in the constructor and has no setter, so the label never changes, and a null text comes
 * back as null.
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextDropDownItem implements DropDownItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    static {
        com.meituan.android.paladin.b.a("b3036872d2919207d6c0d31422712d2d");
    }

    public TextDropDownItem(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "22fb84d46aec52e9c76e66360de77e0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "22fb84d46aec52e9c76e66360de77e0b");
            return;
        }
        this.text = text;
    }

    @Override
    public String getLabel() {
        return text;
    }
}
