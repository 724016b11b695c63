/*
 * Ties the property "d2", index 93, to PropVisitor.visitD2. prop() returns a fresh instance and
 * accept() hands the view to the visitor. Each first goes through a PatchProxy check against the
 * static changeQuickRedirect, so an installed patch can replace the call.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D2 implements Prop {
    static {
        a.c(-7988352277814862714L);
    }

    public static final String NAME = "d2";

    public static final String LOWER_CASE_NAME = "d2";

    public static final int INDEX_ID = 93;

    /**
     * Because this method is static, the patch check gets an empty argument array and null in
     * place of an instance; on the unpatched path, each call makes a new object.
     */
    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D2.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16704271) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16704271) :
                new D2();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 184006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 184006);
            return;
        }
        visitor.visitD2(view);
    }
}
