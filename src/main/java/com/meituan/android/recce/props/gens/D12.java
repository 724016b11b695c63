/*
 * Connects the d12 property to the visitor. prop() returns a new D12, and accept() passes the view
 * to visitD12 with no value taken from r. Before doing their own work, both methods ask PatchProxy
 * whether changeQuickRedirect provides a replacement and dispatch to it if so.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D12 implements Prop {

    public static final String NAME = "d12";
    public static final String LOWER_CASE_NAME = "d12";
    public static final int INDEX_ID = 103;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2638412523709861735L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D12.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16434629) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16434629) : new D12();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D12.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9228084)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9228084);
            return;
        }
        // Unlike border-top-width, this method never calls r, so applying d12 leaves the reader
        // where it was.
        visitor.visitD12(view);
    }
}
