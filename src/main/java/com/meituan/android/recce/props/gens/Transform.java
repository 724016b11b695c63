/*
 * Decodes the transform property for a view from a binary stream. accept reads a vector of doubles
 * from the BinReader and passes it, with the view, to PropVisitor.visitTransform. prop() builds a
 * new instance. Both methods first check PatchProxy for a redirect and, if one applies, return the
 * dispatched result.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class Transform implements Prop {

    public static final int INDEX_ID = 179;
    public static final String NAME = "transform";
    /**
     * NAME and the camelCase form coincide here, because the name is a single word.
     */
    public static final String LOWER_CASE_NAME = "transform";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7970019837573719453L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Transform.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 12856344)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12856344) : new Transform();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = Transform.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16742128)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16742128);
            return;
        }
        // The whole transform arrives as one getVecDouble read, not as separate scalar fields.
        visitor.visitTransform(view, reader.getVecDouble());
    }
}
