/*
 * A list row that reuses NewBasicSingleItem and changes only which layout it inflates.
 * inflateLayout inflates basic_item, with the resource id first passed through a.d, directly into
 * this view.
 */
package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BasicItem extends com.dianping.widget.view.NewBasicSingleItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6038017770143037974L);
    }

    public BasicItem(Context context) {
        super(context);
        Object[] args = new Object[1];
        args[0] = context;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is present, the call is also handed to it after super has run.
        if (PatchProxy.isSupport(args, this, redirect, 8275271)) {
            PatchProxy.accessDispatch(args, this, redirect, 8275271);
        }
    }

    public BasicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = new Object[2];
        args[0] = context;
        args[1] = attrs;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3849200)) {
            PatchProxy.accessDispatch(args, this, redirect, 3849200);
        }
    }

    @Override
    public void inflateLayout(Context context) {
        Object[] args = new Object[1];
        args[0] = context;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7794539)) {
            PatchProxy.accessDispatch(args, this, redirect, 7794539);
            return;
        }
        // Passing this as the root attaches the inflated views as children of this item, not as a
        // separate tree.
        LinearLayout.inflate(context, a.d(R.layout.basic_item), this);
    }
}
