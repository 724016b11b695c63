/*
 * Connects the d16 property to the visitor. prop() returns a new D16, and accept() passes the view
 * to visitD16 without reading from r. Each method lets PatchProxy check changeQuickRedirect for a
 * replacement before running its own body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D16 implements Prop {

    public static final String NAME = "d16";
    public static final String LOWER_CASE_NAME = "d16";
    public static final int INDEX_ID = 107;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8280587026649396831L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D16.changeQuickRedirect;
        // The same key goes to both isSupport and accessDispatch, so the check and the dispatch
        // agree. It differs from the key accept() uses.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2359390) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2359390) : new D16();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D16.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1262526)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1262526);
            return;
        }
        visitor.visitD16(view);
    }
}
