/*
 * Decodes the end property from the binary reader and hands it to a PropVisitor as a YGValueData
 * built from a unit byte and a float. Callers get an instance from prop() and then call accept for
 * each encoded value. A hot patch may take over either method.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.YGValueData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class End implements Prop {

    public static final String LOWER_CASE_NAME = "end";
    public static final String NAME = "end";
    public static final int INDEX_ID = 205;
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Registers this class with Paladin on load.
    static {
        Paladin.record(9179908053454268750L);
    }

    /**
     * Returns a new End on each call unless a hot patch supports this method. The method is
     * static, so null is passed as the patch target.
     */
    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = End.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 85293)) {
            return (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 85293);
        }
        return new End();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = End.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5939825)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5939825);
            return;
        }
        // The unit byte is read before the float, so the encoded data must put the type first.
        // YGValueData takes them in the opposite order: value, then type.
        byte type = reader.getByte();
        float value = reader.getFloat();
        visitor.visitEnd(view, new YGValueData(value, type));
    }
}
