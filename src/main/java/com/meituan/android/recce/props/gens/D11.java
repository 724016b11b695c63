/*
 * Connects the d11 property to the visitor. prop() creates a D11, and accept() calls visitD11 with
 * the view alone and reads nothing from r. Each method first lets PatchProxy decide whether a
 * replacement registered on changeQuickRedirect should run in place of its body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D11 implements Prop {

    public static final String NAME = "d11";
    public static final String LOWER_CASE_NAME = "d11";
    public static final int INDEX_ID = 102;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7930085998039564420L);
    }

    /**
     * Unless PatchProxy supplies the Prop, each call builds a fresh instance, and none is cached
     * or reused here.
     */
    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D11.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13735428) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13735428) : new D11();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D11.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11850724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11850724);
            return;
        }
        visitor.visitD11(view);
    }
}
