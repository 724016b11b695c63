/*
 * A ReactViewGroup base for native container views. It stores the ReactContext passed at
 * construction in a public field for subclasses. Like the other classes here, its constructor
 * first defers to the Robust patch hook.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("ViewConstructor")
public class EdfuBaseMRNViewGroup extends ReactViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-41953947720772974L);
    }

    public ReactContext reactContext;

    public EdfuBaseMRNViewGroup(ReactContext context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = EdfuBaseMRNViewGroup.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8733792)) {
            PatchProxy.accessDispatch(args, this, redirect, 8733792);
            return;
        }
        // This assignment is skipped when a patch handles the constructor, which leaves
        // reactContext null.
        reactContext = context;
    }
}
