/*
 * Video view for previews that shows a close-button layer while in full screen and removes it on
 * exit. Each constructor path ends in init, which sets the scale types and turns on automatic
 * orientation change; the AttributeSet constructor gets there through the three-argument one. The
 * close layer is inflated once on the first full-screen entry and reused after that. The close
 * listener is attached only at that inflation, so setCloseClickListen must be called before the
 * view first goes full screen.
 */
package com.dianping.bizcomponent.preview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.bizcomponent.widgets.videoview.ui.BizCusVideoView;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 支持定义controllerPannel
 */
public class PreviewShortVideoView extends BizCusVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(8760427026186094382L);
    }

    /**
     * Attached to the close button only when the layer is first inflated.
     */
    public View.OnClickListener closeClickListen; //关闭按钮点击事件
    /**
     * Inflated lazily in showCloseLayer and kept for reuse; null until the first full-screen
     * entry.
     */
    public LinearLayout closeLayer;

    public PreviewShortVideoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1602927)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1602927);
            return;
        }
        init();
    }

    public PreviewShortVideoView(Context context, int panelLayoutResId) {
        super(context, panelLayoutResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(panelLayoutResId)}, this, changeQuickRedirect, 8097299)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(panelLayoutResId)}, this, changeQuickRedirect, 8097299);
            return;
        }
        init();
    }

    /**
     * Delegates to the three-argument constructor, which runs init; nothing follows the dispatch
     * check here, so no return is needed.
     */
    public PreviewShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4759596)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4759596);
        }
    }

    public PreviewShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10492866)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10492866);
            return;
        }
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15182100)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15182100);
            return;
        }
        setVideoScaleType(VideoScaleType.FIT_CENTER, VideoScaleType.FIT_X);
        setAutoChangeOrientation(true);
    }

    /**
     * Does nothing before the layer has been inflated.
     */
    private void removeCloseLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5356104)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5356104);
            return;
        }
        if (closeLayer != null) {
            removeViewFromContainer(closeLayer);
        }
    }

    /**
     * Inflates the layer on first use, then detaches and re-adds it so it ends up in the container
     * exactly once.
     */
    private void showCloseLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13675447)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13675447);
            return;
        }
        if (closeLayer == null) {
            // Inflated with this view as the parent for its layout params but not attached;
            // addViewToContainer attaches it below.
            closeLayer = (LinearLayout) LayoutInflater.from(getContext()).inflate(a.d(R.layout.biz_videoplayer_fullscreen_close), this, false);
            // With no listener set at this point, the button keeps no click handler, even if a
            // listener is set later.
            if (closeClickListen != null) {
                ImageView closeBtn = (ImageView) closeLayer.findViewById(R.id.video_fullscreen__close);
                closeBtn.setOnClickListener(closeClickListen);
            }
        }
        // Prevents a second copy when several full-screen events arrive in a row.
        removeCloseLayer();
        addViewToContainer(closeLayer);
    }

    /**
     * Lets the base class handle the transition first, then shows or hides the close layer to
     * match it.
     */
    @Override
    public void OnFullScreenStatusChanged(boolean isFullScreen, int screenOrientation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen?(byte)1:(byte)0), new Integer(screenOrientation)}, this, changeQuickRedirect, 13762438)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen?(byte)1:(byte)0), new Integer(screenOrientation)}, this, changeQuickRedirect, 13762438);
            return;
        }
        super.OnFullScreenStatusChanged(isFullScreen, screenOrientation);
        if (isFullScreen) {
            showCloseLayer();
        } else {
            removeCloseLayer();
        }
    }

    public void setCloseClickListen(View.OnClickListener closeClickListen) {
        this.closeClickListen = closeClickListen;
    }
}
