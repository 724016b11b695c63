/*
 * Builds the cropping screen from two stacked children, a zoomable image and the crop frame drawn
 * over it, and keeps their padding and ratio in step. setClipImage decodes the picture at a width
 * matching the frame, turns it upright from its stored rotation and hands it to the image view.
 * getClippedBitmap then asks the image view for the part inside the frame.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ImageUtils;
import unnamed.ScreenUtils;

/**
 * 图片裁剪ImageLayout，上边为边框，底下为图片
 */
public class ClipImageLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ClipZoomImageView zoomImageView;
    public ClipImageBorderView borderView;

    public int horizontalPadding;

    static {
        com.meituan.android.paladin.a.c(2673429459666158147L);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ClipImageLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11733807)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11733807);
            return;
        }
        // 默认边距20dp
        horizontalPadding = 20;

        // The image view is added first and the frame second, so the frame draws on top. Both fill
        // the layout, so their padding refers to the same area.
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        // 计算padding的px
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding,
                getResources().getDisplayMetrics());
        // Both children get the same pixel padding, converted from the 20dp default, so the dimmed
        // frame and the image's crop area line up.
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * getContext() must be an Activity, because the screen-width lookup casts it. The decode
     * target width is the screen width minus twice horizontalPadding, which equals the frame width
     * when the layout spans the screen.
     */
    public void setClipImage(Uri imageUri, final float ratio) {
        Object[] os = {imageUri, new Float(ratio)};
        ChangeQuickRedirect changeQuickRedirect = ClipImageLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9596914)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9596914);
            return;
        }
        //与剪切控件相匹配设置获取图片的宽度
        int desireWidth = ScreenUtils.getScreenWidth((Activity) getContext()) - horizontalPadding * 2;
        Bitmap bitmap = ImageUtils.decodeScaledBitmap(ImageUtils.getImageSource(getContext(), imageUri), desireWidth, 0);
        //考虑到图片旋转问题，提前矫正图片方向
        int rotateAngle = ImageUtils.readRotationDegree(ImageUtils.getImageFilePath(getContext(), imageUri));
        // A failed decode or a zero angle skips rotation. Otherwise the rotated copy replaces the
        // original, which is recycled so only one full bitmap stays in memory.
        if (bitmap != null && rotateAngle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotateBitmap;
        }
        // Both children receive the same ratio so the drawn frame and the crop area share one
        // shape; the bitmap is set last and may be null.
        borderView.setRatio(ratio);
        zoomImageView.setRatio(ratio);
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 对外公布设置边距的方法
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        // Takes pixels, not dp, unlike the constructor's default. Neither child is invalidated
        // here, so the frame shows the new padding at its next draw.
        this.horizontalPadding = mHorizontalPadding;
        zoomImageView.setHorizontalPadding(mHorizontalPadding);
        borderView.setHorizontalPadding(mHorizontalPadding);
    }

    /**
     * 裁切图片
     */
    public Bitmap getClippedBitmap() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipImageLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3837764)) {
            return (Bitmap) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3837764);
        }
        return zoomImageView.getClippedBitmap();
    }

}
