/*
 * Image-crop layout that stacks a zoomable image view under a border view; both fill the layout
 * and share one horizontal padding and one aspect ratio. setClipImage loads a picture from a URI,
 * scaled to the screen width minus the padding, turns it upright by its recorded rotation and
 * hands it to the zoom view. getClipBitmap then returns whatever the zoom view reports as its
 * clipped bitmap. It can be built only with an AttributeSet, and its context must be an Activity
 * for setClipImage.
 */
package com.sankuai.merchant.pictures.picupload.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CameraHelper;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.platform.fast.media.pictures.view.ClipImageBorderView;
import com.sankuai.merchant.platform.fast.media.pictures.view.ClipZoomImageView;

public class ClipImageLayout extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    private int horizontalPadding;
    private ClipImageBorderView borderView;
    private ClipZoomImageView zoomImageView;

    public ClipImageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "d48b73c8c2601642add659a64fe32c45", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "d48b73c8c2601642add659a64fe32c45", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The padding starts at 20 and is converted below from dp (unit 1) to pixels; at density
        // 3.0 that is 60 px.
        this.horizontalPadding = 20;
        this.zoomImageView = new ClipZoomImageView(context);
        this.borderView = new ClipImageBorderView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.zoomImageView, layoutParams);
        // Added second, so the border is drawn on top of the image.
        addView(this.borderView, layoutParams);
        this.horizontalPadding = (int) TypedValue.applyDimension(1, this.horizontalPadding, getResources().getDisplayMetrics());
        this.zoomImageView.setHorizontalPadding(this.horizontalPadding);
        this.borderView.setHorizontalPadding(this.horizontalPadding);
    }

    /**
     * Takes pixels directly, with no dp conversion, and leaves the current bitmap and ratio as
     * they are.
     */
    public void setHorizontalPadding(int i) {
        this.horizontalPadding = i;
        this.zoomImageView.setHorizontalPadding(i);
        this.borderView.setHorizontalPadding(i);
    }

    public void setClipImage(Uri uri, float f) {
        if (PatchProxy.isSupport(new Object[]{uri, new Float(f)}, this, patchRedirect, false, "83df1df47c22d41c5e965e8a6a8d46b4", 4611686018427387904L, new Class[]{Uri.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, new Float(f)}, this, patchRedirect, false, "83df1df47c22d41c5e965e8a6a8d46b4", new Class[]{Uri.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // With a 1080 px screen and 60 px padding, the target width is 1080 − 120 = 960. The cast
        // fails if the context is not an Activity.
        int targetWidth = DisplayUtils.getScreenWidth((Activity) getContext()) - (this.horizontalPadding * 2);
        Bitmap bitmap = CameraHelper.decodeScaledBitmap(CameraHelper.getPathFromUri(getContext(), uri), targetWidth, 0);
        // The orientation is read from the real file path, which is looked up separately from the
        // path used for decoding.
        int degree = CameraHelper.readPictureDegree(CameraHelper.getRealPathFromUri(getContext(), uri));
        // Rotation happens only for a loaded bitmap with a nonzero angle, and the original is
        // recycled after the rotated copy is made.
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = createBitmap;
        }
        // The ratio is set on both views, so the frame and the zoom view use the same crop shape.
        this.borderView.setRatio(f);
        this.zoomImageView.setRatio(f);
        // The bitmap can still be null, as the check above allows, and is passed on as it is.
        this.zoomImageView.setImageBitmap(bitmap);
    }

    public Bitmap getClipBitmap() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "275f4d37962388f26b655f3fa708da33", 4611686018427387904L, new Class[0], Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "275f4d37962388f26b655f3fa708da33", new Class[0], Bitmap.class) : this.zoomImageView.getClippedBitmap();
    }
}
