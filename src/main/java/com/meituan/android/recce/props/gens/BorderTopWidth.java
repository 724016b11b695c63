/*
 * Connects the border-top-width property to the visitor. prop() returns a new instance, and
 * accept() reads one float from r and passes it with the view to visitBorderTopWidth. Each method
 * first asks PatchProxy whether changeQuickRedirect holds a replacement for it. When it does, that
 * replacement runs and the method's own body is skipped.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class BorderTopWidth implements Prop {

    public static final String NAME = "border-top-width";
    public static final String LOWER_CASE_NAME = "borderTopWidth";
    /**
     * Fixed numeric identifier for this property. The d-series props in this package use other
     * values, such as 92 for d1 and 101 to 108 for d10 through d17.
     */
    public static final int INDEX_ID = 181;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6323409514720998259L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BorderTopWidth.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9244307) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9244307) : new BorderTopWidth();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = BorderTopWidth.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14318363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14318363);
            return;
        }
        // The float read from r goes to the visitor as it is, with no clamping or conversion here.
        visitor.visitBorderTopWidth(view, r.getFloat());
    }
}
