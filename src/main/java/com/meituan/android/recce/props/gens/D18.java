/*
 * Links the property named "d18", index 109, to PropVisitor.visitD18: prop() creates an instance
 * and accept() passes the target view to the visitor. Both methods first check the shared static
 * changeQuickRedirect through PatchProxy and, when a patch claims the call, return its result and
 * skip the normal body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class D18 implements Prop {
    static {
        a.c(-7570094302563269313L);
    }

    public static final String NAME = "d18";

    public static final String LOWER_CASE_NAME = "d18";

    /**
     * In the D classes shown, this id is 91 plus the number in the name: 91 + 18 = 109.
     */
    public static final int INDEX_ID = 109;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = D18.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8540715) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8540715) :
                new D18();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = D18.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15066707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15066707);
            return;
        }
        // Only the view is passed to the visitor; nothing is read from bin.
        visitor.visitD18(view);
    }
}
