/*
 * Overlay shown over a video that has finished, holding a replay button and an exit-fullscreen
 * image found by id once the layout is inflated. Its setters attach listeners or change visibility
 * only when the matching child was found, so a layout lacking one of them is tolerated.
 * BizCusVideoView inflates it with attachToRoot false, then calls setExitFullVisible,
 * setExitFullImgClickListener and setOnReplayBtnClickListener. Every touch on the layer is
 * consumed, so nothing behind it reacts.
 */
package com.dianping.bizcomponent.widgets.videoview.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BizVideoPlayFinishedLayer extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onFinishInflate runs, and stays null when the layer is created in code rather
     * than inflated from a layout.
     */
    public ImageView exitFullImg;
    /**
     * Typed as a plain View, so any view type with that id can serve as the replay control.
     */
    public View replayBtn;

    static {
        PaladinLoader.record("cbe36b2356491e1e60e5a7d34e471e88");
    }

    /**
     * None of the constructors look up children; that happens in onFinishInflate, after the
     * layout's children exist.
     */
    public BizVideoPlayFinishedLayer(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8e8c28eebefa5539f7185620d61c4a22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8e8c28eebefa5539f7185620d61c4a22");
        }
    }

    public BizVideoPlayFinishedLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b09b3d4ebdcf9a2c28e40e4e29c5177c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b09b3d4ebdcf9a2c28e40e4e29c5177c");
        }
    }

    public BizVideoPlayFinishedLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "918279e5c3208c1f80786b01e4914429", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "918279e5c3208c1f80786b01e4914429");
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36ed99dcf028ffa931c58ee9521f5bbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36ed99dcf028ffa931c58ee9521f5bbd");
            return;
        }
        // The lookups come after the superclass call, once all children from the layout have been
        // added.
        super.onFinishInflate();
        this.replayBtn = findViewById(R.id.biz_video_replay);
        this.exitFullImg = (ImageView) findViewById(R.id.biz_video_exit_full);
    }

    /**
     * Silently ignored when replayBtn was not found, which includes any call before inflation
     * finishes.
     */
    public void setOnReplayBtnClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "d0e655373d32402396b0c47ae8a675bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "d0e655373d32402396b0c47ae8a675bd");
        } else if (this.replayBtn != null) {
            this.replayBtn.setOnClickListener(listener);
        }
    }

    /**
     * Has no effect before onFinishInflate or when the layout lacks the exit image.
     */
    public void setExitFullVisible(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ac5d816aae6d7793add50f3440b13bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7ac5d816aae6d7793add50f3440b13bc");
        } else if (this.exitFullImg != null) {
            // A hidden button takes no space in the layout.
            this.exitFullImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same guard as the other setters: with no exit image the listener is dropped.
     */
    public void setExitFullImgClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "579425aab0fa1f6b9f1890efae0f7d58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "579425aab0fa1f6b9f1890efae0f7d58");
        } else if (this.exitFullImg != null) {
            this.exitFullImg.setOnClickListener(listener);
        }
    }

    // swallow all touches so they don't reach the video underneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children are offered the event first, so the replay and exit buttons still get their
        // clicks; everything else ends here.
        return true;
    }
}
