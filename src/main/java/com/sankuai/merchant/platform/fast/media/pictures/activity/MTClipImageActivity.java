/*
 * Shows the image from the launching intent in a clip layout whose frame ratio comes from the
 * inherited choose parameters, then scales and saves the clipped bitmap off the main thread when
 * the user confirms. onCreate must bind the view fields before showClipImage and the listener
 * setup run, since both use those fields. The confirm click hands the clipped bitmap to a static
 * background task that holds the activity only through a weak reference. On success the task sets
 * result code 2000 with the saved URI and finishes the activity. The other button only finishes,
 * and its label depends on the clip_source extra.
 */
package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.pictures.picupload.view.ClipImageLayout;

import java.lang.ref.WeakReference;

import unnamed.ImageUtils;

public class MTClipImageActivity extends MTImagePickBaseActivity implements View.OnClickListener {
    static {
        com.meituan.android.paladin.a.c(-483343620980565745L);
    }

    public ClipImageLayout clipLayout;
    public TextView chooseView;
    public TextView repickView;

    /**
     * Holds the latest clip task so that a new confirm click or destruction can cancel it. It is
     * null when no task has started or after a cancellation.
     */
    public AsyncTask<Bitmap, Void, Uri> clipTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.pictures_biz_image_clip_activity));
        initView();
        showClipImage();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a task in RUNNING state is cancelled here. cancel(true) also asks for its
        // background thread to be interrupted.
        if (clipTask != null && clipTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelClipTask();
        }
    }

    private void cancelClipTask() {
        if (clipTask != null) {
            clipTask.cancel(true);
            clipTask = null;
        }
    }

    /**
     * 根据传入的裁切比例，对图像进行裁切
     */
    private void showClipImage() {
        if (getIntent() == null) {
            return;
        }

        Uri uri = getIntent().getParcelableExtra("image_src_uri");
        boolean needClipSource = getIntent().getBooleanExtra("clip_source", false);

        if (needClipSource) {
            repickView.setText(getResources().getString(R.string.pictures_clip_repick));
        } else {
            repickView.setText(getResources().getString(R.string.pictures_clip_cancel));
        }

        // The ratio is height over width: a clip 800 wide and 600 high gives 0.75. Without
        // parameters, or with a zero width, the default ratio of 1 is kept.
        float ratio = 1;
        if (chooseParam != null) {
            int width = chooseParam.getClipWidth();
            int height = chooseParam.getClipHeight();

            if (width != 0) {
                ratio = 1f * height / width;
            }
        }

        if (uri != null) {
            clipLayout.setClipImage(uri, ratio);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        chooseView.setOnClickListener(this);
        repickView.setOnClickListener(this);
    }

    private void initView() {
        clipLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        chooseView = (TextView) findViewById(R.id.tv_choose);
        repickView = (TextView) findViewById(R.id.tv_repick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose) {
            Bitmap bm = clipLayout.getClipBitmap();
            // The earlier task is cancelled first, so only the newest task's result reaches
            // onPostExecute.
            cancelClipTask();
            clipTask = new ClipImageTask(MTClipImageActivity.this).execute(bm);
        } else if (v.getId() == R.id.tv_repick) {
            finish();
        }
    }

    private static class ClipImageTask extends AsyncTask<Bitmap, Void, Uri> {
        public WeakReference<MTClipImageActivity> activityRef;

        public ClipImageTask(MTClipImageActivity activity) {
            activityRef = new WeakReference<MTClipImageActivity>(activity);
        }

        @Override
        public Uri doInBackground(Bitmap... params) {
            if (activityRef == null) {
                return null;
            }
            MTClipImageActivity activity = activityRef.get();
            // activity已经销毁或者正在销毁
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            Bitmap bm = params[0];
            // 裁切bitmap返回空，直接返回
            if (bm == null) {
                return null;
            }

            //如果配置了宽高，进行缩放
            if (activity.chooseParam != null && activity.chooseParam.getClipWidth() > 0 && activity.chooseParam.getClipHeight() > 0) {
                // Scaling to the configured clip size gives the saved image exactly those pixel
                // dimensions, whatever size the on-screen clip area has.
                bm = Bitmap.createScaledBitmap(bm, activity.chooseParam.getClipWidth(), activity.chooseParam.getClipHeight(), true);
            }

            // A null URI from saveClipBitmap leaves the activity open, because onPostExecute acts
            // only on a non-null URI.
            return ImageUtils.saveClipBitmap(activity, bm);
        }

        @Override
        public void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            if (activityRef == null) {
                return;
            }
            MTClipImageActivity activity = activityRef.get();
            // The activity may have been destroyed while the task ran, so the weak reference is
            // checked again before a result is set.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (uri != null) {
                Intent result = new Intent();
                result.putExtra("clip_result_uri", uri);
                activity.setResult(2000, result);
                activity.finish();
            }
        }
    }
}
