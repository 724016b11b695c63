/*
 * Base RecyclerView holder for one message view; subclasses fill the view from a message in
 * onBind.
 */
package com.dianping.parrot.kit.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holder for message view
 */
public abstract class ViewHolder<MESSAGE> extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewHolder(View itemView) {
        // Java requires the superclass constructor to run first, so it precedes the PatchProxy
        // check and always receives itemView.
        super(itemView);
        Object[] objects = {itemView};
        ChangeQuickRedirect changeQuickRedirect = ViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 14877649)) {
            PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 14877649);
            return;
        }
    }

    /**
     * Called with the message for this holder's position; implementations set their views from it.
     */
    public abstract void onBind(MESSAGE message);
}
