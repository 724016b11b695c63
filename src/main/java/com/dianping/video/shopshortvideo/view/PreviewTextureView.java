/*
 * A TextureView that shows a buffer of one size (the preview size) inside a view of another (the
 * adapter size), cropping to fill like centerCrop. setAdapterSize fixes what onMeasure reports,
 * and setPreviewWidth and setPreviewHeight store the buffer size. adapterViewSize then sizes the
 * SurfaceTexture buffer and applies the crop matrix. Both sizes must be non-zero before
 * adapterViewSize is called, or it and the transform do nothing.
 */
package com.dianping.video.shopshortvideo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewTextureView extends TextureView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-343009693309405901L);
    }

    public int adapterWidth;
    public int adapterHeight;

    public int mPreviewWidth;
    public int mPreviewHeight;

    /**
     * Created once and reset on later transforms so matrices do not compound.
     */
    public Matrix matrix;

    public PreviewTextureView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11687033)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11687033);
        }
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 593077)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 593077);
        }
    }

    /**
     * 以centerCrop的方式，适配对应宽高
     * 适配Texture的surface，移动其中心到宽和高的中心，然后缩放其到目标大小
     */
    private void transformPreivew(int previewWidth, int previewHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(previewWidth), new Integer(previewHeight)}, this, changeQuickRedirect, 8648365)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(previewWidth), new Integer(previewHeight)}, this, changeQuickRedirect, 8648365);
            return;
        }
        // Guards the divisions below; the view keeps its default stretch-to-fit until an adapter
        // size is set.
        if (adapterWidth == 0 || adapterHeight == 0) {
            return;
        }
        // The larger ratio makes the content cover the view in both directions, cropping the
        // other; for a 1000x1000 view and a 2000x1000 preview it is max(0.5, 1) = 1.
        float scale = Math.max(adapterWidth / (float) previewWidth, adapterHeight / (float) previewHeight);
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        // Pre-operations apply to points in reverse order. Content is first scaled from view size
        // back to preview size, then centred, then post-scaled about the view centre. In the
        // example this places 2000x1000 at x -500 to 1500, showing its middle half with the aspect
        // kept.
        matrix.preTranslate((adapterWidth - previewWidth) / 2, (adapterHeight - previewHeight) / 2);
        matrix.preScale(previewWidth / (float) adapterWidth, previewHeight / (float) adapterHeight);
        matrix.postScale(scale, scale, adapterWidth / 2, adapterHeight / 2);
        setTransform(matrix);
        postInvalidate();
    }

    public void adapterViewSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5127685)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5127685);
            return;
        }
        if (mPreviewWidth != 0 && mPreviewHeight != 0) {
            // getSurfaceTexture is null until the texture is available, so call this only after
            // that.
            getSurfaceTexture().setDefaultBufferSize(mPreviewWidth, mPreviewHeight);
            requestLayout();
            transformPreivew(mPreviewWidth, mPreviewHeight);
        }
    }

    /**
     * 设置了适配宽高时按其测量，否则使用默认测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 12319005)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 12319005);
            return;
        }
        if (adapterWidth == 0 || adapterHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Reports the exact adapter size, ignoring the parent's measure specs.
            setMeasuredDimension(adapterWidth, adapterHeight);
        }
    }

    public void setAdapterSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 2215153)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 2215153);
            return;
        }
        adapterWidth = width;
        adapterHeight = height;
        requestLayout();
    }

    public void setPreviewWidth(int width) {
        mPreviewWidth = width;
    }

    public void setPreviewHeight(int height) {
        mPreviewHeight = height;
    }
}
