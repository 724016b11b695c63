/*
 * Wraps an item view in a concrete RecyclerView.ViewHolder whose only added member is the static
 * hook passed to PatchProxy.
 */
package com.sankuai.xm.imui.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8670155478743821289L);
    }

    public RecyclerViewHolder(View view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RecyclerViewHolder.changeQuickRedirect;
        // Java requires super(view) to run first, so this check follows it and has no further work
        // to skip.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1398874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1398874);
        }
    }
}
