/*
 * Shows a zoomable, pannable image preview built on SubsamplingScaleImageView, with EXIF rotation
 * and a fixed double-tap zoom duration set at construction. setMultiTouchListener sends long
 * presses and confirmed single taps to one ImagePreViewListener. initScale is called once the
 * source size is known; it fits the image to the screen width and sets the zoom limits.
 */
package com.sankuai.xm.imageloader.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImagePreView extends SubsamplingScaleImageView implements IImagePreView {

    /**
     * Length of the double-tap zoom animation, in milliseconds.
     */
    private static final int DOUBLE_SCALE_TIME = 300;

    public ImagePreView(Context context) {
        this(context, null);
    }

    public ImagePreView(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(ORIENTATION_USE_EXIF);
        setDoubleTapZoomDuration(DOUBLE_SCALE_TIME);
    }

    @Override
    public void setMultiTouchListener(final ImagePreViewListener listener) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onLongClick(v);
            }
        });

        // GestureDetector confirms a single tap only after the double-tap timeout passes, so a
        // double tap used for zooming does not also fire onViewTap.
        final GestureDetector gestureDetector =
                new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        listener.onViewTap();
                        return true;
                    }
                });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 按屏幕尺寸计算初始缩放：长图以宽度铺满并从顶部展开，其他图片居中显示。
     */
    public void initScale() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int imageWidth = getSWidth();
        int imageHeight = getSHeight();

        // s1 fits the image width to the screen and is both the minimum and the starting scale. s2
        // and eS are the height-to-width ratios of the screen and the image.
        float s1 = (float) screenWidth / imageWidth;
        float s2 = (float) screenHeight / screenWidth;
        float eS = (float) imageHeight / imageWidth;

        PointF center;
        float tScale;
        // For a long image, take a 1080x1920 screen and a 540x2000 image: s1 is 2.0 and eS is 3.7,
        // which is above 1.78, so the max scale is 2.6 and the view starts at the top centre.
        if (eS > s2) {
            tScale = s1 + 0.4f > 1 ? s1 + 0.6f : 1;
            center = new PointF(imageWidth / 2, 0);
        } else {
            // For a 1080x1080 image, s1 is 1 and sS is 1.78; 1.4 is not above sS, so the max and
            // double-tap scale is 1.78.
            float sS = (float) screenHeight / imageHeight;
            tScale = s1 + 0.4f > sS ? s1 + 0.6f : sS;
            //屏幕居中
            center = new PointF(imageWidth / 2, imageHeight / 2);
        }
        setMinimumScaleType(SCALE_TYPE_CUSTOM);
        setMinScale(s1);
        setMaxScale(tScale);
        setDoubleTapZoomScale(tScale);
        setScaleAndCenter(s1, center);
    }
}
