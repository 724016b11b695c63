/*
 * Shows the image from the "image_src_uri" intent extra in a ClipImageLayout, with a crop frame
 * whose height-to-width ratio comes from the inherited mPhotoHandleParams. Tapping choose takes
 * the cropped bitmap and runs ClipBitmapTask in the background, which scales and saves it. The
 * task then returns the saved Uri under "clip_result_uri" with result code 2000 and finishes the
 * activity. Tapping the other button just finishes. onCreate must call initView first, because
 * initData and initEvent use the views it looks up.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CameraHelper;
import com.sankuai.merchant.pictures.picupload.view.ClipImageLayout;

import java.lang.ref.WeakReference;

/**
 * 裁剪图片页面。
 */
public class MTClipImageActivity extends MTImagePickBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ClipImageLayout mClipLayout;

    private TextView mTvChoose;
    private TextView mTvRepick;

    /**
     * Holds at most one task at a time. Each choose tap cancels the previous task before storing
     * the new one, so only the latest crop can deliver a result.
     */
    private AsyncTask<Bitmap, Void, Uri> mClipBitmapTask;

    public MTClipImageActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76719264e4952110c18f5ead167c895b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76719264e4952110c18f5ead167c895b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71870cec3c3f9cd32a46a6fa63822c40", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71870cec3c3f9cd32a46a6fa63822c40", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pictures_biz_image_clip_activity);

        initView();

        initData();

        initEvent();

    }

    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9786f9bae5c78f9834cac09ece3c5132", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9786f9bae5c78f9834cac09ece3c5132", new Class[0], Void.TYPE);
            return;
        }
        mTvChoose.setOnClickListener(this);
        mTvRepick.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff483ccb5b5865e57badf092e5dcd8ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff483ccb5b5865e57badf092e5dcd8ec", new Class[0], Void.TYPE);
            return;
        }
        // Without an intent, the repick button keeps its layout text and no image is loaded.
        if (getIntent() == null) return;
        Uri sourceUri = getIntent().getParcelableExtra("image_src_uri");
        // This flag only switches the button label between repick and cancel. Both labels lead to
        // the same finish() in onClick.
        boolean isClipSource = getIntent().getBooleanExtra("clip_source", false);

        if (isClipSource) {
            mTvRepick.setText(getResources().getString(R.string.pictures_clip_repick));
        } else {
            mTvRepick.setText(getResources().getString(R.string.pictures_clip_cancel));
        }

        // The ratio is height over width, and 1 means a square frame. Example: clipWidth 800 and
        // clipHeight 600 give 0.75. A zero width keeps 1, so the division never runs with a zero
        // divisor.
        float clipScale = 1f;
        if (mPhotoHandleParams != null) {
            int clipWidth = mPhotoHandleParams.getClipWidth();
            int clipHeight = mPhotoHandleParams.getClipHeight();
            if (clipWidth != 0) {
                clipScale = (float) clipHeight / clipWidth;
            }
        }

        // A missing source Uri leaves the layout without an image.
        if (sourceUri != null) {
            mClipLayout.setClipImage(sourceUri, clipScale);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83d9caee96196e33dd22fcc095296d79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83d9caee96196e33dd22fcc095296d79", new Class[0], Void.TYPE);
            return;
        }
        mClipLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        mTvChoose = (TextView) findViewById(R.id.tv_choose);
        mTvRepick = (TextView) findViewById(R.id.tv_repick);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fd7a833e293159396785e2ef7e426d12", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fd7a833e293159396785e2ef7e426d12", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.tv_choose) {
            // The crop is taken on the main thread, and only the resulting bitmap goes to the
            // background task.
            Bitmap clipBitmap = mClipLayout.getClipBitmap();
            cancelTask();
            mClipBitmapTask = new ClipBitmapTask(this).execute(clipBitmap);
        } else if (v.getId() == R.id.tv_repick) {
            // No result is set here, so the caller receives no "clip_result_uri".
            finish();
        }
    }

    private void cancelTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce49ecfed7aa5b41c7a8accfb265bd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ce49ecfed7aa5b41c7a8accfb265bd2", new Class[0], Void.TYPE);
            return;
        }
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a cancelled task
        // never reaches deliverResult.
        if (mClipBitmapTask != null) {
            mClipBitmapTask.cancel(true);
            mClipBitmapTask = null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4016ca74788f0227279f7ba4d93ad937", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4016ca74788f0227279f7ba4d93ad937", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Only a task that is still running needs cancelling, since a finished one has already
        // delivered its result or skipped it.
        if (mClipBitmapTask != null && mClipBitmapTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelTask();
        }
    }

    /**
     * This is a static nested class that holds only a WeakReference, so a pending task does not
     * keep a destroyed activity in memory. Both clipAndSave and deliverResult return early once
     * the reference is cleared or the activity is finishing.
     */
    private static class ClipBitmapTask extends AsyncTask<Bitmap, Void, Uri> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<MTClipImageActivity> activityRef;

        public ClipBitmapTask(MTClipImageActivity mtActivity) {
            if (PatchProxy.isSupport(new Object[]{mtActivity}, this, changeQuickRedirect, false, "0b9184108ad18c613400bb27a8f89e5b", 4611686018427387904L, new Class[]{MTClipImageActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mtActivity}, this, changeQuickRedirect, false, "0b9184108ad18c613400bb27a8f89e5b", new Class[]{MTClipImageActivity.class}, Void.TYPE);
                return;
            }
            activityRef = new WeakReference<MTClipImageActivity>(mtActivity);
        }

        @Override
        public Uri doInBackground(Bitmap... bitmaps) {
            return clipAndSave(bitmaps);
        }

        @Override
        public void onPostExecute(Uri uri) {
            deliverResult(uri);
        }

        /**
         * Returns null when the activity is gone or finishing, or when the bitmap is null. The
         * crop is resized to exactly clipWidth x clipHeight only when both are above 0. For
         * example, a 1080x810 crop with 800x600 params is saved as 800x600 with filtering.
         * Otherwise the crop is saved at its own size.
         */
        public Uri clipAndSave(Bitmap... bitmaps) {
            if (PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, false, "4a5cdaa468d2bbf65a141d4cb027189b", 4611686018427387904L, new Class[]{Bitmap[].class}, Uri.class)) {
                return (Uri) PatchProxy.accessDispatch(new Object[]{bitmaps}, this, changeQuickRedirect, false, "4a5cdaa468d2bbf65a141d4cb027189b", new Class[]{Bitmap[].class}, Uri.class);
            }
            if (activityRef == null) return null;

            MTClipImageActivity mtActivity = activityRef.get();
            if (mtActivity == null || mtActivity.isFinishing()) return null;

            // onClick always passes exactly one bitmap, which is null if the layout returned no
            // crop.
            final Bitmap clipBitmap = bitmaps[0];

            if (clipBitmap != null) {
                Bitmap bitmap = clipBitmap;
                if (mtActivity.mPhotoHandleParams != null && mtActivity.mPhotoHandleParams.getClipWidth() > 0 && mtActivity.mPhotoHandleParams.getClipHeight() > 0) {
                    bitmap = Bitmap.createScaledBitmap(clipBitmap,
                            mtActivity.mPhotoHandleParams.getClipWidth(),
                            mtActivity.mPhotoHandleParams.getClipHeight(), true);
                }
                return CameraHelper.saveBitmap(mtActivity, bitmap);
            }
            return null;
        }

        public void deliverResult(Uri uri) {
            if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "ef9f7f60f965aa71490d6feeb505ffd1", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "ef9f7f60f965aa71490d6feeb505ffd1", new Class[]{Uri.class}, Void.TYPE);
                return;
            }
            super.onPostExecute(uri);
            if (activityRef == null) return;

            MTClipImageActivity mtActivity = activityRef.get();
            // A null Uri, from a failed save or a skipped one, leaves the activity open so the
            // user can try again.
            if (mtActivity == null || mtActivity.isFinishing() || uri == null) return;

            Intent intent = new Intent();
            intent.putExtra("clip_result_uri", uri);
            // The caller must check for result code 2000 and read the Uri from "clip_result_uri".
            mtActivity.setResult(2000, intent);
            mtActivity.finish();
        }
    }
}
