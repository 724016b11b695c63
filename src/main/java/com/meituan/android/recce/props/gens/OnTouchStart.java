/*
 * Represents the touch-start property as a Prop. prop() builds an instance, and accept() passes
 * the target view to the visitor's touch-start hook. Both methods first ask PatchProxy.isSupport
 * whether a redirect is registered under their method id; if one is, accessDispatch runs in place
 * of the default body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class OnTouchStart implements Prop {
    public static final String LOWER_CASE_NAME = "onTouchStart";
    public static final String NAME = "on-touch-start";
    public static final int INDEX_ID = 154;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8089851925936016631L);
    }

    public static Prop prop() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13079853) ? (Prop) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13079853) : new OnTouchStart();
    }

    @Override
    public void accept(View target, BinReader reader, PropVisitor visitor) {
        Object[] args = {target, reader, visitor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12909571)) {
            PatchProxy.accessDispatch(args, this, redirect, 12909571);
        } else {
            // The reader is never touched here, so this property carries no value of its own.
            visitor.visitOnTouchStart(target);
        }
    }
}
