/*
 * Decodes flex-basis the same way as end. accept reads a unit byte and a float and passes them to
 * the visitor's visitFlexBasis as a YGValueData. prop() creates instances, and both methods give
 * way to a hot patch when one supports them.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.YGValueData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class FlexBasis implements Prop {

    /**
     * The camel-case name and the hyphenated NAME differ here, unlike single-word props such as
     * end, where both are the same.
     */
    public static final String LOWER_CASE_NAME = "flexBasis";
    public static final String NAME = "flex-basis";
    public static final int INDEX_ID = 15;
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with Paladin on load.
    static {
        Paladin.record(9130947537020469882L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlexBasis.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15607167)) {
            return (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15607167);
        }
        // A new instance is made on every call without a patched result, so instances are not
        // shared between callers.
        return new FlexBasis();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = FlexBasis.changeQuickRedirect;
        // When a patch supports accept, it handles the whole call and this body reads nothing from
        // the reader, so the patch must read the byte and the float itself.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14169324)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14169324);
            return;
        }
        byte type = reader.getByte();
        float value = reader.getFloat();
        visitor.visitFlexBasis(view, new YGValueData(value, type));
    }
}
