/*
 * Image view for a video preview frame that places its drawable with an explicit matrix. The
 * matrix is rebuilt after each layout pass and each new drawable, from the inner padding-free size
 * and the drawable's intrinsic size. Placeholders are shrunk and centred, while real frames are
 * fitted by VideoScaleManager using mVideoScaleType and then rotated by rotateDegree.
 */
package com.dianping.videoview.widget.video.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.dianping.imagemanager.DPImageView;
import com.dianping.videoview.widget.scale.VideoScaleManager;
import com.dianping.videoview.widget.scale.VideoScaleSize;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.meituan.android.paladin.Paladin;

public class VideoPreviewImageView extends DPImageView {

    static {
        Paladin.record(5627682467332260196L);
    }

    /**
     * Fit mode passed to VideoScaleManager; set through setVideoScaleType.
     */
    public VideoScaleType mVideoScaleType;

    public int rotateDegree;

    public VideoPreviewImageView(Context context) {
        super(context);
        setAnimatedImageLooping(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        calAndApplyMatrix();
    }

    @Override
    public void setImageDrawableInternal(Drawable drawable, boolean drawAnimation, boolean fireLoadEvent) {
        super.setImageDrawableInternal(drawable, drawAnimation, fireLoadEvent);
        calAndApplyMatrix();
    }

    private void calAndApplyMatrix() {
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Skipped until the view has a positive inner size and a drawable, so an unmeasured view
        // keeps its current matrix.
        if (innerWidth > 0 && innerHeight > 0 && getDrawable() != null) {
            int w = getDrawable().getIntrinsicWidth();
            int h = getDrawable().getIntrinsicHeight();
            Matrix matrix;
            if (isPlaceholder) {
                // scale the placeholder to at most half of the inner size, centered
                matrix = new Matrix();
                // The 1f cap means a placeholder is never enlarged. An inner size of 400x300 with
                // a 400x400 drawable gives min(1, 0.5, 0.375) = 0.375, a 150x150 image translated
                // to (125, 75). A 100x100 drawable gives scale 1 and is drawn at (150, 100).
                float scale = Math.min(1f, Math.min((float) innerWidth / 2 / w, (float) innerHeight / 2 / h));
                matrix.postScale(scale, scale);
                matrix.postTranslate(
                        (innerWidth - w * scale) / 2,
                        (innerHeight - h * scale) / 2
                );
            } else {
                // A quarter-turn rotation is fitted with width and height swapped.
                VideoScaleSize contentSize = rotateDegree % 180 != 0 ? new VideoScaleSize(h, w) :
                        new VideoScaleSize(w, h);
                matrix = new VideoScaleManager(
                        new VideoScaleSize(innerWidth, innerHeight),
                        contentSize
                ).getImageViewScaleTypeTransMatrix(mVideoScaleType);
                if (rotateDegree != 0) {
                    // The pre-concats run before the fit matrix. For 90 degrees, (x, y) maps to (h
                    // - y, x), which fills the swapped h x w box; for 180 to (w - x, h - y), and
                    // for 270 to (y, w - x).
                    int degree = ((rotateDegree % 360) + 360) % 360;
                    matrix.preTranslate(degree == 90 ? h : degree == 180 ? w : 0,
                            degree == 180 ? h : degree == 270 ? w : 0);
                    matrix.preRotate(rotateDegree, 0, 0);
                }
            }
            setImageMatrix(matrix);
        }
    }

    /**
     * Also mirrors the mode onto the ImageView scale type.
     */
    public void setVideoScaleType(VideoScaleType videoScaleType) {
        mVideoScaleType = videoScaleType;
        setScaleType(videoScaleType.toImageScaleType());
    }

    /**
     * Only stored; the new angle takes effect at the next layout pass or drawable change.
     */
    public void setRotateDegree(int degree) {
        rotateDegree = degree;
    }
}
