/*
 * Connects the d14 property to the visitor. prop() returns a new D14, and accept() calls visitD14
 * with the view and reads nothing from r. Each method first checks PatchProxy with
 * changeQuickRedirect and, on a match, lets the dispatched code run instead of its body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D14 implements Prop {

    public static final String NAME = "d14";
    public static final String LOWER_CASE_NAME = "d14";
    public static final int INDEX_ID = 105;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Executes once when the class is initialised, ahead of any call to prop() or accept().
        a.c(3150372045550057053L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D14.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6983562) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6983562) : new D14();
    }

    @Override
    public void accept(View view, BinReader r, PropVisitor visitor) {
        Object[] objArr = {view, r, visitor};
        ChangeQuickRedirect changeQuickRedirect = D14.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3276949)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3276949);
            return;
        }
        visitor.visitD14(view);
    }
}
