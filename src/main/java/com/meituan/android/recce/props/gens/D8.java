/*
 * Pairs the property "d8", index 99, with PropVisitor.visitD8. prop() creates an instance and
 * accept() passes the view to the visitor. Both run a PatchProxy check on the static
 * changeQuickRedirect first; a supported patch returns in place of the normal body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D8 implements Prop {
    static {
        a.c(-6165482298721678773L);
    }

    public static final String NAME = "d8";

    /**
     * This holds the same text as NAME, because that name is already lower case.
     */
    public static final String LOWER_CASE_NAME = "d8";

    public static final int INDEX_ID = 99;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D8.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2598450) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2598450) :
                new D8();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D8.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13230312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13230312);
            return;
        }
        visitor.visitD8(view);
    }
}
