/*
 * Connects the d1 property to the visitor. prop() returns a new D1, and accept() calls visitD1
 * with only the view and reads nothing from r. Both methods defer to PatchProxy first and skip
 * their own body when it reports a replacement on changeQuickRedirect.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D1 implements Prop {

    public static final String NAME = "d1";
    public static final String LOWER_CASE_NAME = "d1";
    /**
     * Index 92 stands apart from the consecutive run that d10 through d17 use, which is 101 to
     * 108.
     */
    public static final int INDEX_ID = 92;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6988859548312208396L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D1.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13886341) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13886341) : new D1();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D1.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12187582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12187582);
            return;
        }
        // No value is passed, so the visitor receives only the view for this property.
        visitor.visitD1(view);
    }
}
