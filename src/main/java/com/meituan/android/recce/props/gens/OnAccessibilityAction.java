/*
 * Represents a single property, known by a dashed name, a camel-case name and index 206. prop()
 * builds a fresh instance, and accept() passes the view to the visitor's matching callback. Both
 * methods first ask the patch proxy whether it handles the call, using a per-method id, and return
 * its result when it does.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class OnAccessibilityAction implements Prop {
    public static final String NAME = "on-accessibility-action";
    public static final String LOWER_CASE_NAME = "onAccessibilityAction";
    public static final int INDEX_ID = 206;
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        Paladin.record(-8784949974344485840L);
    }

    public static Prop prop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnAccessibilityAction.changeQuickRedirect;
        // A hot patch, when installed, replaces this method's body.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15123726) ? (Prop) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15123726) : new OnAccessibilityAction();
    }

    @Override
    public void accept(View view, BinReader binReader, PropVisitor propVisitor) {
        Object[] objArr = {view, binReader, propVisitor};
        ChangeQuickRedirect changeQuickRedirect = OnAccessibilityAction.changeQuickRedirect;
        // When the proxy claims this call, the visitor is never invoked.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1195649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1195649);
        } else {
            // Nothing is read from binReader, so the visitor receives only the view.
            propVisitor.visitOnAccessibilityAction(view);
        }
    }
}
