/*
 * Nested recycler view that holds the footer state used by HorizontalBouncyJumpAdapter: the footer
 * container, the model rendered into its content, a background colour value, and the footer-state
 * and jump listeners the adapter reads back. createFooterView renders watchViewModel into a new
 * PicassoView, which the adapter wraps in a FrameLayout and hands back through setFooterView.
 * initFootView then resizes that container and its first child to the model's size. The order
 * matters: setWatchViewModel must come before the adapter builds the footer, or the content stays
 * blank, and initFootView needs a footer already registered.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoRenderEngine;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.nest.PCSNestedRecyclerView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DisplayUtils;

public class PicassoGridRecyclerView extends PCSNestedRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6454335208024805184L);
    }

    public PicassoGridRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13392733)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13392733);
            return;
        }
        // Starts at 0 and no setter exists in this class, so getFooterBgColor returns 0 unless the
        // public field is written directly.
        mFooterBgColor = 0;
    }

    public View createFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2906832)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2906832);
        }
        PicassoView contentView = new PicassoView(getContext());
        // With no model set, a blank PicassoView is still returned, so the adapter registers a
        // footer with empty content.
        if (watchViewModel != null) {
            PicassoRenderEngine.render(contentView, watchViewModel);
        }
        return contentView;
    }

    public void initFootView(PicassoModel picassoModel, int view_margin_horizontal) {
        if (PatchProxy.isSupport(new Object[]{picassoModel, new Integer(view_margin_horizontal)}, this, changeQuickRedirect, 4078924)) {
            PatchProxy.accessDispatch(new Object[]{picassoModel, new Integer(view_margin_horizontal)}, this, changeQuickRedirect, 4078924);
            return;
        }
        // Copies the first child's current size into new FrameLayout params; the cast relies on
        // the child sitting in the FrameLayout that the adapter builds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getFooterView().getChildAt(0).getLayoutParams();
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(params.width, params.height);
        // The container's own params object is edited in place, while the child is given a new
        // params object.
        ViewGroup.LayoutParams layoutParams = getFooterView().getLayoutParams();
        if (getFooterView().getChildCount() > 0) {
            View contentView = getFooterView().getChildAt(0);
            // The model's size is in dp and is converted to pixels; for example, a width of 80 at
            // density 2 gives 160 px, used for both container and child.
            layoutParams.width = DisplayUtils.dp2px(getContext(), picassoModel.width);
            layoutParams.height = DisplayUtils.dp2px(getContext(), picassoModel.height);
            contentParam.width = layoutParams.width;
            contentParam.height = layoutParams.height;
            contentView.setLayoutParams(contentParam);
        }
    }

    /**
     * Model that createFooterView renders; it is read only when the footer is built.
     */
    public PicassoModel watchViewModel;

    public void setWatchViewModel(PicassoModel watchViewModel) {
        this.watchViewModel = watchViewModel;
    }

    /**
     * Set from outside and read by HorizontalBouncyJumpAdapter, which caches the footer-state
     * listener but reads the jump listener again on each release.
     */
    public HorizontalBouncyJumpAdapter.OnChangeFooterStateListener mChangeFooterStateListener;
    public HorizontalBouncyJumpAdapter.OnJumpToAnotherPageListener mJumpListener;

    public ViewGroup getFooterView() {
        return mFooterView;
    }

    public void setFooterView(ViewGroup view) {
        mFooterView = view;
    }

    public int getFooterBgColor() {
        return mFooterBgColor;
    }

    public int mFooterBgColor;

    public HorizontalBouncyJumpAdapter.OnChangeFooterStateListener getChangeFooterStateListener() {
        return mChangeFooterStateListener;
    }

    public HorizontalBouncyJumpAdapter.OnJumpToAnotherPageListener getJumpListener() {
        return mJumpListener;
    }

    public void setChangeFooterStateListener(HorizontalBouncyJumpAdapter.OnChangeFooterStateListener listener) {
        mChangeFooterStateListener = listener;
    }

    public void setJumpListener(HorizontalBouncyJumpAdapter.OnJumpToAnotherPageListener listener) {
        mJumpListener = listener;
    }


    public ViewGroup mFooterView;
}
