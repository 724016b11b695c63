/*
 * Associates the property "d6", index 97, with PropVisitor.visitD6. prop() makes an instance and
 * accept() forwards the view to the visitor. Before either does its work, a PatchProxy check on
 * the static changeQuickRedirect can divert the call to a patch.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D6 implements Prop {
    static {
        // Runs once, when the class is first initialized, so it completes before prop() or
        // accept() can execute.
        a.c(-1357226776936121761L);
    }

    public static final String NAME = "d6";

    public static final String LOWER_CASE_NAME = "d6";

    public static final int INDEX_ID = 97;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D6.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10619664) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10619664) :
                new D6();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D6.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6058994)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6058994);
            return;
        }
        visitor.visitD6(view);
    }
}
