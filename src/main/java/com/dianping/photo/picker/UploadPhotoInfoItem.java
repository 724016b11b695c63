/*
 * Shows one photo for upload in a zoomable image view and rotates it on request. After inflation,
 * onFinishInflate binds photoView, which setPhoto and rotatePhoto then use, so inflation must come
 * first. setPhoto loads the image either through ImageLoader for an http or https string or from a
 * local scaled load, applying the item's rotation. rotatePhoto turns the current image a further
 * 90 degrees on a worker thread. The bitmap field is shared between them, so rotations build on
 * whatever setPhoto or an earlier rotation left there.
 */
package com.dianping.photo.picker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.imagemanager.DPZoomImageView;
import com.dianping.photo.ShopImageData;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sankuai.meituan.merchant.R;

import unnamed.ImageUtils9;

public class UploadPhotoInfoItem extends FrameLayout {
    /**
     * Hot-patch hook checked at the start of every method; when PatchProxy reports support, the
     * call is handed to the patch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public DPZoomImageView photoView;
    /**
     * Last image loaded or rotated here; written by both setPhoto and rotatePhoto so that each
     * rotation starts from the previous result.
     */
    public Bitmap bitmap;

    static {
        a.c(-4040199837449710245L);
    }

    public UploadPhotoInfoItem(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unlike the methods below, the constructors do not return after dispatching, so the
        // superclass setup above has already run either way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11965574)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11965574);
        }
    }

    public UploadPhotoInfoItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12434638)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12434638);
        }
    }

    public UploadPhotoInfoItem(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13975190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13975190);
        }
    }

    /**
     * Needs getContext() to be an Activity, because the result is posted back with runOnUiThread;
     * the progress dialog covers the wait.
     */
    public void rotatePhoto() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 21002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 21002);
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在处理，请稍候...");
        progressDialog.show();
        // Rotate by 90 degrees off the UI thread, then show the result on it
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // With no bitmap kept yet, the view's current drawable is taken as the source,
                // which must be a BitmapDrawable for the cast.
                if (UploadPhotoInfoItem.this.bitmap == null) {
                    UploadPhotoInfoItem uploadPhotoInfoItem = UploadPhotoInfoItem.this;
                    uploadPhotoInfoItem.bitmap = ((BitmapDrawable) uploadPhotoInfoItem.photoView.getDrawable()).getBitmap();
                }
                UploadPhotoInfoItem uploadPhotoInfoItem2 = UploadPhotoInfoItem.this;
                // Rotation accumulates across calls: three calls give 270 degrees from the
                // starting image, and four bring it back to 0.
                uploadPhotoInfoItem2.bitmap = ImageUtils9.rotateBitmap(uploadPhotoInfoItem2.bitmap, 90);
                ((Activity) UploadPhotoInfoItem.this.getContext()).runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // A null or recycled result leaves the view unchanged rather than showing
                        // an unusable bitmap.
                        if (UploadPhotoInfoItem.this.bitmap != null && !UploadPhotoInfoItem.this.bitmap.isRecycled()) {
                            UploadPhotoInfoItem uploadPhotoInfoItem3 = UploadPhotoInfoItem.this;
                            uploadPhotoInfoItem3.photoView.setImageBitmap(uploadPhotoInfoItem3.bitmap);
                        }
                        // Dismissed outside the check so the dialog closes even when nothing was
                        // shown.
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override // android.view.View
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10619926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10619926);
            return;
        }
        super.onFinishInflate();
        // photoView stays null until this runs, so setPhoto and rotatePhoto fail if called before
        // inflation finishes.
        this.photoView = (DPZoomImageView) findViewById(R.id.upload_photo);
    }

    public void setPhoto(ShopImageData shopImageData) {
        Object[] objArr = {shopImageData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14125106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14125106);
            return;
        }
        // Both e and h are read straight from the passed data, so shopImageData and its e string
        // must not be null.
        String str = shopImageData.e;
        final int rotation = shopImageData.h;
        // Only these two prefixes go to ImageLoader; any other string, including a content or file
        // URI, takes the local path below.
        if (str.startsWith("http://") || str.startsWith("https://")) {
            ImageLoader.getInstance().displayImage(shopImageData.e, this.photoView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A zero rotation or failed load keeps the image ImageLoader has already put
                    // into the view, and bitmap keeps its previous value.
                    if (rotation != 0 && loadedImage != null) {
                        UploadPhotoInfoItem.this.bitmap = ImageUtils9.rotateBitmap(loadedImage, rotation);
                        UploadPhotoInfoItem.this.photoView.setImageBitmap(UploadPhotoInfoItem.this.bitmap);
                    }
                }
            });
            // Returning here keeps the web image from being rotated a second time by the block
            // after the branch.
            return;
        } else {
            this.bitmap = ImageUtils9.loadScaledBitmap(getContext(), shopImageData.e);
            this.photoView.setImageBitmap(this.bitmap);
        }
        // For a local file, a nonzero h is applied as degrees on top of what the view shows at
        // this point; a web photo is rotated once it has loaded.
        if (shopImageData.h != 0) {
            this.bitmap = ((BitmapDrawable) this.photoView.getDrawable()).getBitmap();
            this.bitmap = ImageUtils9.rotateBitmap(this.bitmap, shopImageData.h);
            this.photoView.setImageBitmap(this.bitmap);
        }
    }
}
