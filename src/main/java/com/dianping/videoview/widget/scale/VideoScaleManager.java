package com.dianping.videoview.widget.scale;

import android.graphics.Matrix;

/**
 * Works out how content of one size is placed in a view of another for a VideoScaleType.
 */
public class VideoScaleManager {
    public VideoScaleSize viewSize;
    public VideoScaleSize contentSize;

    public VideoScaleManager(VideoScaleSize viewSize, VideoScaleSize contentSize) {
        this.viewSize = viewSize;
        this.contentSize = contentSize;
    }

    /**
     * The matrix for an ImageView in MATRIX scale mode that shows the content as the type says:
     * FIT_CENTER whole and centred (also for a null type), FIT_X as wide as the view and centred
     * vertically, FIT_XY stretched to the view, CENTER_CROP covering the view and centred. Content
     * without a size gets the identity matrix.
     */
    public Matrix getImageViewScaleTypeTransMatrix(VideoScaleType scaleType) {
        Matrix matrix = new Matrix();
        float w = contentSize.width;
        float h = contentSize.height;
        if (w <= 0 || h <= 0) {
            return matrix;
        }
        float scaleX = viewSize.width / w;
        float scaleY = viewSize.height / h;
        if (scaleType == VideoScaleType.FIT_XY) {
            matrix.setScale(scaleX, scaleY);
            return matrix;
        }
        float scale;
        if (scaleType == VideoScaleType.FIT_X) {
            scale = scaleX;
        } else if (scaleType == VideoScaleType.CENTER_CROP) {
            scale = Math.max(scaleX, scaleY);
        } else {
            scale = Math.min(scaleX, scaleY);
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewSize.width - w * scale) / 2f, (viewSize.height - h * scale) / 2f);
        return matrix;
    }
}
