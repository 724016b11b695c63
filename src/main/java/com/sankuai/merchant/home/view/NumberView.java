/*
 * A text view that adds no behavior to AppCompatTextView: each of its three constructors passes
 * its arguments to the matching superclass constructor and then offers the call to PatchProxy,
 * with nothing left to run afterwards.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * All drawing, measuring and text handling are inherited unchanged from AppCompatTextView.
 */
public class NumberView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("e9d977b23b7347708df80164e790fc2e");
    }

    /**
     * Constructor for creating the view in code. With no attribute set, only theme defaults apply.
     */
    public NumberView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a425a55a64d9fbb5ce1cc6afc01062d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a425a55a64d9fbb5ce1cc6afc01062d1");
            return;
        }
    }

    /**
     * Called when the view is inflated from XML; the attributes are handled entirely by the
     * superclass.
     */
    public NumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08034176b4ca0d91e74022a64cbda835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08034176b4ca0d91e74022a64cbda835");
            return;
        }
    }

    /**
     * Takes a default style attribute, so theme-supplied text styling applies as it would for a
     * plain AppCompatTextView.
     */
    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4412149b89e3874cfcc5d52ea02963a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4412149b89e3874cfcc5d52ea02963a");
            return;
        }
    }
}
