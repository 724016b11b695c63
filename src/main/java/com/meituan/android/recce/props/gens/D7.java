/*
 * Routes the property "d7", index 98, to PropVisitor.visitD7. prop() yields a fresh instance and
 * accept() sends the view to the visitor. Each starts with a PatchProxy check against the shared
 * static changeQuickRedirect and hands off to a patch when one applies.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D7 implements Prop {
    static {
        a.c(-6130194162567189538L);
    }

    public static final String NAME = "d7";

    public static final String LOWER_CASE_NAME = "d7";

    public static final int INDEX_ID = 98;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        // The static field is read once into a local, so the support check and the dispatch see
        // the same value even if the field is reassigned between them.
        ChangeQuickRedirect changeQuickRedirect = D7.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16214591) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16214591) :
                new D7();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5868737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5868737);
            return;
        }
        visitor.visitD7(view);
    }
}
