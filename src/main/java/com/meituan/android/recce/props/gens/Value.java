/*
 * Decodes the value property for a view from a binary stream. accept reads one boolean from the
 * BinReader and passes it, with the view, to PropVisitor.visitValue. prop() builds a new instance.
 * Both methods defer to PatchProxy.accessDispatch when PatchProxy.isSupport returns true.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class Value implements Prop {

    public static final int INDEX_ID = 170;
    public static final String NAME = "value";
    /**
     * Identical to NAME, because the name has no hyphen to convert.
     */
    public static final String LOWER_CASE_NAME = "value";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4681383552810190343L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Value.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 16162184)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16162184) : new Value();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = Value.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 274913)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 274913);
            return;
        }
        // The payload is a single boolean read by getBool.
        visitor.visitValue(view, reader.getBool());
    }
}
