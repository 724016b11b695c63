/*
 * Decodes the font-family property as one string from the binary reader and passes it unchanged to
 * the visitor's visitFontFamily. Unlike the length props, it reads no unit byte and builds no
 * YGValueData. prop() supplies instances, and both methods defer to a hot patch when one supports
 * them.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class FontFamily implements Prop {

    public static final String LOWER_CASE_NAME = "fontFamily";
    public static final String NAME = "font-family";
    public static final int INDEX_ID = 175;
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with Paladin on load.
    static {
        Paladin.record(1368831160688518777L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FontFamily.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15960623)) {
            return (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15960623);
        }
        // Each call without a patched result returns a separate instance.
        return new FontFamily();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = FontFamily.changeQuickRedirect;
        // The if/else works like an early return. When a patch handles accept, no string is read
        // and the visitor is not called from here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15843279)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15843279);
        } else {
            visitor.visitFontFamily(view, reader.getString());
        }
    }
}
