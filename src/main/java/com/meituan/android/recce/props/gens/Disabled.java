/*
 * Links the property "disabled", index 169, to PropVisitor.visitDisabled. Unlike the D classes,
 * accept() takes a value from the reader: it passes the view together with bin.getBool() to the
 * visitor. prop() and accept() both begin with a PatchProxy check on the shared static
 * changeQuickRedirect, and a patch installed there can replace either method.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class Disabled implements Prop {
    static {
        a.c(5868129616613173688L);
    }

    public static final String NAME = "disabled";

    public static final String LOWER_CASE_NAME = "disabled";

    public static final int INDEX_ID = 169;

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Disabled.changeQuickRedirect;
        // Delegate to a hot patch when one is installed.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11276528) ?
                (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11276528) :
                new Disabled();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void accept(View view, BinReader bin, PropVisitor visitor) {
        Object[] objArr = {view, bin, visitor};
        ChangeQuickRedirect changeQuickRedirect = Disabled.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8519442)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8519442);
            return;
        }
        // bin.getBool() is called only on this unpatched path; when a patch handles accept(), this
        // code reads nothing from bin.
        visitor.visitDisabled(view, bin.getBool());
    }
}
