/*
 * Extends MPRoundImageView with two pieces of caller-set state: a marker id, set through
 * setMarkerId and read through the MarkerIdHolder interface, and a ViewChangeListener held for the
 * ViewListenerHolder interface. This class reads neither field except in its getters.
 */
package com.meituan.msc.mmpviews.coverimage;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MarkerIdHolder;
import unnamed.ViewChangeListener;
import unnamed.ViewListenerHolder;

public class MPCoverImageView extends MPRoundImageView implements MarkerIdHolder, ViewListenerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the manager forwards a markerId prop, which it does only while its render
     * config flag allows it.
     */
    public String markerId;

    static {
        Paladin.c(7710665022582704133L);
    }

    public ViewChangeListener viewListener;

    /**
     * super(context) must run before the patch check, as Java requires, so even a patched
     * constructor gets a fully constructed image view.
     */
    public MPCoverImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MPCoverImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12901170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12901170);
        }
    }

    @Override
    public String getMarkerId() {
        return markerId;
    }

    @Override
    public ViewChangeListener getViewListener() {
        return viewListener;
    }

    @Override
    public void setViewListener(ViewChangeListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }
}
