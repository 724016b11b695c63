/*
 * Shows one image bean full size inside the preview page. creatPreiviewView picks the bean's url,
 * or the thumbnail url when that is empty, and addNetworkImageView inflates the image view once,
 * adds it to this layout and loads the url into it. A tap on a zoom view or a click on the image
 * view finishes the host Activity, closing the preview.
 */
package com.dianping.bizcomponent.preview.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.imagemanager.DPZoomImageView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BizImageLoadingLayout extends BizBaseLoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created for the first image bean and reused afterward; null until then.
     */
    public DPNetworkImageView imageView;

    static {
        a.c(-1662992182417320615L);
    }

    private void addNetworkImageView(boolean zoomable, String url) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizImageLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[] { Byte.valueOf(zoomable ? (byte) 1 : (byte) 0), url }, this, changeQuickRedirect, 4838967)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4838967);
            return;
        }
        // The view is built once; later calls only change the url, so the zoomable flag of the
        // first call stays in effect.
        if (this.imageView == null) {
            this
                    .imageView = (DPNetworkImageView)LayoutInflater.from(getContext()).inflate(a.d(R.layout.biz_fullscreen_photo_view), this, false);
            DPNetworkImageView networkImageView = this.imageView;
            // Zoom and tap handling apply only when the inflated view is a zoom view; otherwise
            // just the click listener is set.
            if (networkImageView instanceof DPZoomImageView) {
                ((DPZoomImageView)networkImageView).setZoomable(zoomable);
                ((DPZoomImageView)this.imageView).setOnViewTapListener(this);
            }
            this.imageView.setOnClickListener(this);
            this.imageView.setAnimatedImageLooping(-1);
            addView(this.imageView);
        }
        this.imageView.setImage(url);
    }

    @Override
    public void creatPreiviewView(BizMixedMediaBean bean, boolean flag) {
        ChangeQuickRedirect changeQuickRedirect = BizImageLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { bean, Byte.valueOf(flag ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, 14448831)) {
            PatchProxy.accessDispatch(new Object[] { bean, Byte.valueOf(flag ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, 14448831);
            return;
        }
        if (bean == null)
            return;
        // Beans of other types, such as VIDEO, are ignored here.
        if (bean.getType() == BizMixedMediaType.IMAGE) {
            addNetworkImageView(true, TextUtils.isEmpty(bean.getUrl()) ? bean.getThumbnailUrl() : bean.getUrl());
        }
    }

    /**
     * Null until an image bean has been shown.
     */
    public ImageView getCurrentImageView() {
        return this.imageView;
    }

    @Override
    public void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = BizImageLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, 15808809)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, 15808809);
            return;
        }
        Context context = this.mContext;
        // Only a click on the image view itself closes the screen, and only when the context is an
        // Activity.
        if (context instanceof Activity && view == this.imageView)
            ((Activity)context).finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizImageLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[] { view, Float.valueOf(x), Float.valueOf(y) }, this, changeQuickRedirect, 14092388)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14092388);
            return;
        }
        Context context = this.mContext;
        // Unlike onClick, any tap reported by the zoom view closes the screen, whichever view it
        // names.
        if (context instanceof Activity)
            ((Activity)context).finish();
    }

    /**
     * Only the single-argument constructor exists; the base class does the setup.
     */
    public BizImageLoadingLayout(Context context) {
        super(context);
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = BizImageLoadingLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[] { context }, this, changeQuickRedirect, 4352850))
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4352850);
    }
}
