/*
 * Extends GridView so that item clicks the grid handles are also logged through GAHelper as "tap"
 * events. Each constructor and performItemClick first pass their arguments to PatchProxy with the
 * shared static changeQuickRedirect. If the proxy reports support, the patch runs instead.
 * performItemClick also returns the patch's Boolean result in that case.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NovaGridView extends GridView {
    /**
     * Static and without an initializer, so it stays null until assigned; every PatchProxy check
     * in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("81b567610fc52022342f7550c2bac598");
    }

    public NovaGridView(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Java requires super to run first, so a patch can only run after the GridView is built,
        // and its return value is ignored.
        if (PatchProxy.isSupport(args, this, redirect, false, "2f705a35c1c912ba8bf14e5478e42f2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2f705a35c1c912ba8bf14e5478e42f2b");
        }
    }

    public NovaGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2ed377585e903a37c55217a154f08317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2ed377585e903a37c55217a154f08317");
        }
    }

    public NovaGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The primitive is boxed so it fits in the Object[] handed to PatchProxy.
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "530d5f2296fea337d5d90e6401e05b24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "530d5f2296fea337d5d90e6401e05b24");
        }
    }

    @Override // android.widget.AbsListView, android.widget.AdapterView
    public boolean performItemClick(View view, int position, long id) {
        Object[] args = {view, new Integer(position), new Long(id)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "096c87f66b86d889a7fbdde3a50b4248", 4611686018427387904L)) {
            // A supported patch replaces the whole method, so neither the superclass click
            // handling nor the tap logging runs.
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "096c87f66b86d889a7fbdde3a50b4248")).booleanValue();
        }
        boolean performItemClick = super.performItemClick(view, position, id);
        // When the superclass returns false, nothing is logged.
        if (performItemClick) {
            // If GAHelper returns Integer.MAX_VALUE for the view, the adapter position is passed
            // explicitly; any other value uses the overload without a position.
            if (GAHelper.instance().getIndexByView(view) == Integer.MAX_VALUE) {
                GAHelper.instance().statisticsEvent(view, position, "tap");
            } else {
                GAHelper.instance().statisticsEvent(view, "tap");
            }
        }
        return performItemClick;
    }
}
