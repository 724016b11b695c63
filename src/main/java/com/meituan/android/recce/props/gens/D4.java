/*
 * Binds the property "d4", index 95, to PropVisitor.visitD4. prop() builds an instance and
 * accept() gives the view to the visitor. A PatchProxy check using the shared static
 * changeQuickRedirect runs at the start of both, letting a patch take the call over.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D4 implements Prop {
    static {
        a.c(1717296639180526429L);
    }

    public static final String NAME = "d4";

    public static final String LOWER_CASE_NAME = "d4";

    public static final int INDEX_ID = 95;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D4.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8255290) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8255290) :
                new D4();
    }

    /**
     * This field is static and shared by prop() and by every instance's accept(). It has no
     * initializer, so it stays null until code outside this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7046022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7046022);
            return;
        }
        visitor.visitD4(view);
    }
}
