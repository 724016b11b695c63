/*
 * Shows one LargePhotoPreviewView as the single row of a single section, and forwards the view's
 * events to listeners set on the cell. The view is built lazily in onCreateView, and the current
 * model is pushed into it there. updateView is empty, so onCreateView is the only place the model
 * reaches the view. Each event wrapper reads the cell's listener fields when the event fires, so
 * listeners may be set or replaced before or after the view exists. The section only appears once
 * setModel has supplied a non-null model.
 */
package com.dianping.bizcomponent.preview.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.bizcomponent.preview.widgets.LargePhotoPreviewView;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseCell;
import unnamed.ExposableItem;
import unnamed.ExposeListener3;

public class LargePhotoPreviewViewCell extends BaseCell implements ExposableItem, ExposeListener3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4072783471942221768L);
    }

    /**
     * Null until the first onCreateView, then reused by later onCreateView calls, so the same view
     * instance is returned each time.
     */
    public LargePhotoPreviewView mViewPager;
    /**
     * Drives both visibility and content: null hides the section through getSectionCount. setModel
     * only stores it; the view sees it on the next onCreateView.
     */
    public LargePhotoPreviewView.PreviewFlipperViewModel model;

    /**
     * Each of the listener fields below may stay null; the matching wrapper in setViewListener
     * then drops the event instead of forwarding it.
     */
    public LargePhotoPreviewView.OnFlipperViewListener onFlipperViewListener;
    public LargePhotoPreviewView.OnImageClickListener onImageClickListener;
    public View.OnClickListener onLeftTopImgClickListener;
    public LargePhotoPreviewView.OnSlideViewListener onSlideViewListener;
    public LargePhotoPreviewView.OnLandscapeModeChangedListener mOnLandscapeModeChangedListener;

    @Override
    public int getSectionCount() {
        // With no model there is nothing to show, so the section disappears. For example, a null
        // model gives 0 sections, and any model gives 1 section with getRowCount's 1 row.
        return model == null ? 0 : 1;
    }

    @Override
    public int getRowCount(int i) {
        return 1;
    }

    @Override
    public void updateView(View view, int i, int i1, ViewGroup viewGroup) {

    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getViewType(int i, int i1) {
        return 0;
    }

    /**
     * Registers five wrappers on mViewPager: image click, left-top image click, slide, landscape
     * change and flip-to-end. They hold no listener themselves; each looks up the cell field at
     * event time and null-checks it. Requires mViewPager to be non-null, and must run only once
     * per view.
     */
    private void setViewListener() {
        // When PatchProxy reports support for this method id, the call goes to accessDispatch and
        // the body below is skipped. The same guard opens the other methods in these files.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8436086)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8436086);
            return;
        }
        mViewPager.setOnImageClickListener(new LargePhotoPreviewView.OnImageClickListener() {
            @Override
            public void click(View contentView) {
                if (onImageClickListener != null) {
                    onImageClickListener.click(contentView);
                }
            }
        });

        mViewPager.setOnLeftTopImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onLeftTopImgClickListener != null) {
                    onLeftTopImgClickListener.onClick(view);
                }
            }
        });

        mViewPager.setOnSlideViewListener(new LargePhotoPreviewView.OnSlideViewListener() {
            @Override
            public void onslide(int index, BizMixedMediaBean currData) {
                if (onSlideViewListener != null) {
                    onSlideViewListener.onslide(index, currData);
                }
            }
        });

        mViewPager.setOnLandscapeModeChangedListener(new LargePhotoPreviewView.OnLandscapeModeChangedListener() {
            @Override
            public void changed(int position, boolean isLandscape, int mediaHeight) {
                if (mOnLandscapeModeChangedListener!= null) {
                    mOnLandscapeModeChangedListener.changed(position, isLandscape, mediaHeight);
                }
            }
        });

        mViewPager.setOnFlipperViewListener(new LargePhotoPreviewView.OnFlipperViewListener() {
            @Override
            public void onFlipperToEnd(int index) {
                if (onFlipperViewListener != null) {
                    onFlipperViewListener.onFlipperToEnd(index);
                }
            }
        });
    }

    public LargePhotoPreviewViewCell(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11914882)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11914882);
            return;
        }
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, 2893671)) {
            return (View) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, 2893671);
        }
        // The view and its listeners are created only on the first call. Registering the wrappers
        // here keeps repeated onCreateView calls from re-registering them.
        if (mViewPager == null) {
            mViewPager = new LargePhotoPreviewView(getContext());
            setViewListener();
        }

        // Runs on every call, so a reused view is given whatever model is current at that moment.
        updateViewPage();
        return mViewPager;
    }


    private void updateViewPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12084605)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12084605);
            return;
        }
        // Skips the call when no view has been built or the model is null, so it never hands a
        // null model to the view.
        if (mViewPager != null && model != null) {
            mViewPager.updateView(model);
        }
    }

    /**
     * Delegates to the view's own notifydatasetchanged without passing the model again. It does
     * nothing until both the view exists and a model is set.
     */
    public void notifydatasetchanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6576384)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6576384);
            return;
        }
        if (mViewPager != null && model != null) {
            mViewPager.notifydatasetchanged();
        }
    }

    @Override
    public boolean showDivider(int section, int row) {
        return false;
    }

    @Override
    public float getSectionHeaderHeight(int i) {
        return 0;
    }

    @Override
    public float getSectionFooterHeight(int i) {
        return 0;
    }

    /**
     * Only stores the model and calls no refresh. The section count changes right away, but the
     * view content changes only when onCreateView runs again.
     */
    public void setModel(LargePhotoPreviewView.PreviewFlipperViewModel model) {
        this.model = model;
    }

    public void setOnFlipperViewListener(LargePhotoPreviewView.OnFlipperViewListener onFlipperViewListener) {
        this.onFlipperViewListener = onFlipperViewListener;
    }

    public void setOnImageClickListener(LargePhotoPreviewView.OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnLeftTopImgClickListener(View.OnClickListener onLeftTopImgClickListener) {
        this.onLeftTopImgClickListener = onLeftTopImgClickListener;
    }

    public void setOnSlideViewListener(LargePhotoPreviewView.OnSlideViewListener onSlideViewListener) {
        this.onSlideViewListener = onSlideViewListener;
    }

    public void setOnLandscapeModeChangedListener(LargePhotoPreviewView.OnLandscapeModeChangedListener onLandscapeModeChangedListener) {
        this.mOnLandscapeModeChangedListener = onLandscapeModeChangedListener;
    }

    /**
     * The exposure settings are a zero duration, pixel scope and at most one exposure. The
     * exposure and appear/disappear callbacks below are empty, so exposure events cause no action
     * here.
     */
    @Override
    public long exposeDuration() {
        return 0l;
    }

    @Override
    public ExposeScope getExposeScope() {
        return ExposeScope.PX;
    }

    @Override
    public int maxExposeCount() {
        return 1;
    }

    @Override
    public void onExposed(int exposeCount) {

    }

    @Override
    public void onAppear(ExposeScope exposeScope, ScrollDirection scrollDirection) {

    }

    @Override
    public void onDisappear(ExposeScope exposeScope, ScrollDirection scrollDirection) {

    }

    @Override
    public long stayDuration() {
        return 0;
    }
}
