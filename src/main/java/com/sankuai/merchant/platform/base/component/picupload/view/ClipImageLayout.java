/*
 * Stacks a zoomable image view and the crop border overlay in one layout and keeps their padding
 * and ratio in step, so the border marks the region the image view clips. setClipImage decodes the
 * picture at the clip width and rotates it by the degree read for its file. It then passes the
 * ratio to both children before setting the bitmap. getClippedBitmap forwards to the image view.
 */
package com.sankuai.merchant.platform.base.component.picupload.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.sankuai.merchant.platform.base.component.util.BitmapSaver;
import com.sankuai.merchant.platform.fast.media.pictures.view.ClipZoomImageView;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    /**
     * Starts in dp and is converted to pixels in the constructor.
     */
    private int horizontalPadding = 20;// dp

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);

        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, lp);
        // Added after the image view so the border overlay draws on top of it.
        this.addView(borderView, lp);

        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding,
                getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * The value goes to both children without conversion, so callers pass pixels here.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 设置待裁剪的图片
     *
     * @param imageUri 图片地址
     * @param ratio    裁剪框高宽比
     */
    public void setClipImage(Uri imageUri, float ratio) {
        // The context must be an Activity, because any other context makes this cast fail.
        int screenWidth = DisplayUtils.getScreenWidth((Activity) getContext());
        Bitmap bitmap = BitmapSaver.decodeScaled(BitmapSaver.readImage(getContext(), imageUri), screenWidth - horizontalPadding * 2, 0);
        String realFilePath = BitmapSaver.getRealFilePath(getContext(), imageUri);
        int degree = BitmapSaver.readPictureDegree(realFilePath);
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The rotated copy replaces the original, which is recycled at once to free its
            // pixels. A null bitmap or a zero degree skips this step.
            Bitmap rotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotate;
        }
        borderView.setRatio(ratio);
        zoomImageView.setRatio(ratio);
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁剪图片
     *
     * @return 裁剪后的图片
     */
    public Bitmap getClippedBitmap() {
        return zoomImageView.getClippedBitmap();
    }
}
