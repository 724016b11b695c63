/*
 * Represents the visible-area-change property as a Prop. prop() creates an instance, and accept()
 * reads one string from the binary reader and hands it, with the target view, to the visitor. As
 * with the touch-start prop, each method defers to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect for its id.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class OnVisibleAreaChange implements Prop {
    public static final String LOWER_CASE_NAME = "onVisibleAreaChange";
    public static final String NAME = "on-visible-area-change";
    public static final int INDEX_ID = 207;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4702870392377185895L);
    }

    public static Prop prop() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2480431) ? (Prop) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2480431) : new OnVisibleAreaChange();
    }

    @Override
    public void accept(View target, BinReader reader, PropVisitor visitor) {
        Object[] args = {target, reader, visitor};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15148125)) {
            PatchProxy.accessDispatch(args, this, redirect, 15148125);
        } else {
            // getString is called only on this default path, so a redirected call leaves the
            // reader unread.
            visitor.visitOnVisibleAreaChange(target, reader.getString());
        }
    }
}
