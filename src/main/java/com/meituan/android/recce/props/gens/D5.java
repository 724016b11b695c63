/*
 * Maps the property "d5", index 96, to PropVisitor.visitD5. prop() returns a new instance and
 * accept() passes the view on to the visitor. Both first ask PatchProxy, with the static
 * changeQuickRedirect, whether a patch should run in place of their own code.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D5 implements Prop {
    static {
        a.c(-8192220245792196492L);
    }

    public static final String NAME = "d5";

    public static final String LOWER_CASE_NAME = "d5";

    public static final int INDEX_ID = 96;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D5.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4028327) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4028327) :
                new D5();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        // The arguments are packed in parameter order, so a patch receives the same view, reader
        // and visitor that the normal path would use.
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D5.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 66231)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 66231);
            return;
        }
        visitor.visitD5(view);
    }
}
