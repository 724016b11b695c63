/*
 * UserNameInputText variant that shows a drop-down list of options through the inherited
 * popupWindow. initPaints binds the popup to this view with the options and the
 * epassport_poplist_item row layout. updateIconBounds is redirected to showPopWindow, which opens
 * the popup only while the right drawable is visible and there is at least one option.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PrettyUserNameInputText extends UserNameInputText {
    /**
     * Own patch slot, hiding any field of the same name in a superclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("5104dec69b04b5af07bc1ae99b650288");
    }

    public PrettyUserNameInputText(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e90ba19e8674e1f70d65a3af28440048",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e90ba19e8674e1f70d65a3af28440048");
            return;
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e2ee52ead99e3015d23982bba06290c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4e2ee52ead99e3015d23982bba06290c");
            return;
        }
    }

    public PrettyUserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, Integer.valueOf(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a5bdf851cd2a734b1e3305f0367aa54b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a5bdf851cd2a734b1e3305f0367aa54b");
            return;
        }
    }

    @Override
    public void initPaints() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "284e58802fb58e9cdf805d25a4eddc3c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "284e58802fb58e9cdf805d25a4eddc3c");
            return;
        }
        // popupWindow and options are not declared here, so they come from the superclass chain;
        // popupWindow must be non-null when this runs, or the call throws NullPointerException.
        popupWindow.bind(this, options, b.a(R.layout.epassport_poplist_item));
    }

    @Override
    public void updateIconBounds() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "031dbab39ca44f3095e81f5fde7b3eea",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "031dbab39ca44f3095e81f5fde7b3eea");
            return;
        }
        // Does no bounds work itself: each call that would update the icon bounds tries to open
        // the popup instead, subject to the checks in showPopWindow.
        showPopWindow();
    }

    @Override
    public void showPopWindow() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3f9ab1c1feef0314aef35df8c6a38fea",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3f9ab1c1feef0314aef35df8c6a38fea");
            return;
        }
        // Both conditions must hold. With the right drawable hidden or with no options, nothing is
        // shown, and an open popup is not dismissed here either.
        if (isRightDrawableVisible() && !isOptionsEmpty()) {
            popupWindow.show(true);
        }
    }

}
