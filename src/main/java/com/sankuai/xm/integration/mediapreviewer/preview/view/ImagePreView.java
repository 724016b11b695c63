/*
 * Shows a zoomable image and forwards confirmed single taps and long presses to an
 * ImagePreViewListener. setMultiTouchListener puts a GestureDetector in the touch path. initScale
 * should be called once the source size is known; it sets the minimum, maximum and double-tap
 * scales from the screen and image aspect ratios.
 */
package com.sankuai.xm.integration.mediapreviewer.preview.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Description：用于展示图片
 */

public class ImagePreView extends SubsamplingScaleImageView implements IImagePreView {
    /**
     * Double-tap zoom animation length in milliseconds.
     */
    public static final int DOUBLE_SCALE_TIME = 300;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a54121ca10ad4b71cbd00f735169cb86");
    }

    public ImagePreView(Context context) {
        // Runs the two-argument constructor's setup first.
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7091407)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7091407);
            return;
        }
    }

    public ImagePreView(Context context, AttributeSet attr) {
        super(context, attr);
        Object[] args = {context, attr};
        // If PatchProxy holds a redirect for this method, the redirect runs instead of the body;
        // every method here opens this way.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11481887)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11481887);
            return;
        }
        setOrientation(-1);
        setDoubleTapZoomDuration(DOUBLE_SCALE_TIME);
    }

    @Override
    public void setMultiTouchListener(final ImagePreViewListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16612715)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16612715);
            return;
        }
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onLongClick(v);
            }
        });
        final GestureDetector gesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only when no second tap follows, so the first tap of a double tap does not
                // trigger it.
                listener.onViewTap();
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A true result stops Android from calling the view's own onTouchEvent, which
                // handles pan and zoom.
                boolean response = gesture.onTouchEvent(event);
                if (response) {
                    v.performClick();
                }
                return response;
            }
        });
    }

    public void initScale() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12976391)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12976391);
            return;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Source sizes are zero until the image loads, so call this only afterwards.
        int sWidth = getSWidth();
        int sHeight = getSHeight();

        float scale = 0;
        float maxScale = 0;
        PointF point;
        float maxImgRatio = (float) screenHeight / screenWidth;
        // An image taller than the screen ratio is fitted to width and anchored at the top. For
        // example, a 1000x5000 image on a 1080x1920 screen gives scale 1.08, maxScale 1.68 and
        // point (500, 0).
        if (((float) sHeight) / sWidth > maxImgRatio) {
            //长图
            scale = (float) screenWidth / sWidth;
            maxScale = scale + 0.6f;
            // A 3000x15000 image gives scale 0.36; 0.76 is at most 1, so maxScale becomes 1.
            if (scale + 0.4f <= 1) {
                maxScale = 1;
            }

            point = new PointF(sWidth / 2, 0);
        } else {
            //宽图
            scale = (float) screenWidth / sWidth;
            maxScale = (float) screenHeight / sHeight;
            // A 1000x1500 image gives scale 1.08 and a height fit of 1.28, which is below 1.48, so
            // maxScale becomes 1.68; a 1000x1000 image keeps 1.92.
            if (maxScale < scale + 0.4f) {
                maxScale = scale + 0.6f;
            }
            point = new PointF(sWidth / 2, sHeight / 2);
        }
        // Type 3 is the library's custom scale type, which lets setMinScale take effect.
        setMinimumScaleType(3);
        setMinScale(scale);
        setMaxScale(maxScale);
        // A double tap zooms straight to the maximum scale.
        setDoubleTapZoomScale(maxScale);
        setScaleAndCenter(scale, point);
    }
}
