/*
 * Base full-size page for one media item in a preview, built on RelativeLayout. Every constructor
 * ends in the three-argument one, which records the context, sets the density defaults and then
 * runs cusInit to compute scale and make the page fill its parent. Subclasses build their content
 * in creatPreiviewView and override the empty click and tap handlers. The host supplies listeners
 * and a loading config through setters, which this class only stores.
 */
package com.dianping.bizcomponent.preview.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dianping.bizcomponent.preview.bean.PreviewLoadingConfigModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.OnViewTapListener;

public abstract class BizBaseLoadingLayout extends RelativeLayout implements View.OnClickListener, OnViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnClickListener mOnImageViewClickListener;

    public OnLandscapeModeChangedListener mOnLandscapeModeChangedListener;

    public OnClickListener mOnVideoViewFullScreenClose;

    public OnViewPagerSlideListener mOnViewPagerSlideListener;

    /**
     * Screen density relative to DEFAULT_DENSITY; -1 until cusInit runs.
     */
    public float scale;

    /**
     * Reference density of 2.0 against which scale is measured.
     */
    public float DEFAULT_DENSITY;

    public PreviewLoadingConfigModel mPreivewConfigModel;

    public Context mContext;

    private void cusInit() {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizBaseLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[0], this, changeQuickRedirect, 15735473)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15735473);
            return;
        }
        // Example: a density of 3.0 gives 3.0 / 2.0 = 1.5, and 2.0 gives 1.0. DEFAULT_DENSITY must
        // be assigned before this runs; at its default of 0 the float division would give
        // infinity.
        this.scale = getContext().getResources().getDisplayMetrics().density / this.DEFAULT_DENSITY;
        // The page fills its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isVideo(String path) {
        boolean bool;
        ChangeQuickRedirect changeQuickRedirect = BizBaseLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { path }, this, changeQuickRedirect, 10713255)) {
            bool = ((Boolean)PatchProxy.accessDispatch(new Object[] { path }, this, changeQuickRedirect, 10713255)).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            bool = false;
        } else {
            path = path.toLowerCase();
            bool = false;
            if (path.endsWith(".mp4"))
                return true;
            if (path.endsWith(".mov"))
                return true;
            if (path.endsWith(".3gp"))
                return true;
            if (path.endsWith(".3g2"))
                bool = true;
        }
        return bool;
    }

    /**
     * Implemented by subclasses to build the view for one media bean.
     */
    public abstract void creatPreiviewView(BizMixedMediaBean bean, boolean flag);

    /**
     * Empty default so subclasses need override only the handlers they use.
     */
    @Override
    public void onClick(View view) {}

    @Override
    public void onViewTap(View view, float x, float y) {}

    public void setOnImageViewClickListener(OnClickListener listener) {
        this.mOnImageViewClickListener = listener;
    }

    public void setOnLandscapeModeChangedListener(OnLandscapeModeChangedListener listener) {
        this.mOnLandscapeModeChangedListener = listener;
    }

    public void setOnVideoViewFullScreenClose(OnClickListener listener) {
        this.mOnVideoViewFullScreenClose = listener;
    }

    public void setOnViewPagerSlideListener(OnViewPagerSlideListener listener) {
        this.mOnViewPagerSlideListener = listener;
    }

    public void setPreivewConfigModel(PreviewLoadingConfigModel model) {
        this.mPreivewConfigModel = model;
    }

    /**
     * The PatchProxy check here runs only after the delegated setup has finished, and its outcome
     * skips nothing.
     */
    public BizBaseLoadingLayout(Context context) {
        this(context, null);
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizBaseLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[] { context }, this, changeQuickRedirect, 16601385))
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16601385);
    }

    public BizBaseLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizBaseLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[] { context, attrs }, this, changeQuickRedirect, 2198195))
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2198195);
    }

    public BizBaseLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ChangeQuickRedirect changeQuickRedirect = BizBaseLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { context, attrs, Integer.valueOf(defStyle) }, this, changeQuickRedirect, 1532179)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, Integer.valueOf(defStyle) }, this, changeQuickRedirect, 1532179);
            return;
        } 
        // These fields have no initializers at declaration, so they are set here, and
        // DEFAULT_DENSITY must come before cusInit, which divides by it.
        this.scale = -1.0F;
        this.DEFAULT_DENSITY = 2.0F;
        this.mPreivewConfigModel = null;
        // Kept so subclasses can act on the host, such as finishing it when it is an Activity.
        this.mContext = context;
        cusInit();
    }

    public static interface OnLandscapeModeChangedListener {
        void changed(boolean landscape, int orientation);
    }

    public static interface OnViewPagerSlideListener {
        void canSlide(boolean canSlide);
    }
}
