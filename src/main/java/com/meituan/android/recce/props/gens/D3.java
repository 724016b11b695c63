/*
 * Connects the property "d3", index 94, to PropVisitor.visitD3. prop() supplies an instance and
 * accept() forwards only the view to the visitor. Both consult PatchProxy with the static
 * changeQuickRedirect before running their own body, and an accepted patch call returns early.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D3 implements Prop {
    static {
        a.c(-467819120041846713L);
    }

    public static final String NAME = "d3";

    public static final String LOWER_CASE_NAME = "d3";

    public static final int INDEX_ID = 94;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D3.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2677592) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2677592) :
                new D3();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D3.changeQuickRedirect;
        // The same method id goes to isSupport and accessDispatch, so the check and the dispatch
        // name one method; changing only one of the two would split that pairing.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3297097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3297097);
            return;
        }
        visitor.visitD3(view);
    }
}
