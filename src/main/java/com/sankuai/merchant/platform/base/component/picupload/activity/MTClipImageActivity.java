/*
 * Shows a source image in a clip layout whose height-to-width ratio comes from the photo params,
 * and closes on the second button. When the choose button is tapped, the clipped bitmap goes to a
 * background task that scales it to the configured clip size and saves it. That task then returns
 * the saved Uri with result code 2000. Only the most recent task is kept; a new tap or destroying
 * the activity cancels the one before.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.picupload.view.ClipImageLayout;
import com.sankuai.merchant.platform.base.component.util.BitmapSaver;

import java.lang.ref.WeakReference;

public class MTClipImageActivity extends MTImagePickBaseActivity implements View.OnClickListener {

    private ClipImageLayout clipLayout;
    private TextView chooseButton;
    private TextView repickButton;
    /**
     * The in-flight clip task, kept so that a later tap or onDestroy can cancel it.
     */
    private AsyncTask<Bitmap, Void, Uri> clipTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_image_clip_activity);
        findViews();

        initClipImage();

        bindListeners();
    }

    private void bindListeners() {
        chooseButton.setOnClickListener(this);
        repickButton.setOnClickListener(this);
    }

    private void initClipImage() {
        if (getIntent() != null) {
            Uri sourceUri = getIntent().getParcelableExtra("image_src_uri");
            // clip_source only picks the button label; both labels lead to the same finish() in
            // onClick.
            boolean clipSource = getIntent().getBooleanExtra("clip_source", false);
            if (clipSource) {
                repickButton.setText(getResources().getString(R.string.biz_image_clip_repick));
            } else {
                repickButton.setText(getResources().getString(R.string.biz_image_clip_cancel));
            }

            // For example, a clip width of 400 and height of 300 gives 0.75. A width of 0 keeps
            // the square ratio of 1 and avoids dividing by zero.
            float ratioHW = 1f;
            if(photoParams != null) {
                int width = photoParams.getClipWidth();
                int height = photoParams.getClipHeight();
                if(width != 0) {
                    ratioHW = (float) height / width;
                }
            }

            // With no source Uri the layout gets no image, but the buttons still work.
            if (null != sourceUri) {
                clipLayout.setClipImage(sourceUri, ratioHW);
            }
        }
    }

    private void findViews() {
        clipLayout = (ClipImageLayout) findViewById(R.id.clip_layout);
        chooseButton = (TextView) findViewById(R.id.tv_choose);
        repickButton = (TextView) findViewById(R.id.tv_repick);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose) {
            // The bitmap is read on the main thread, and only the finished Bitmap is handed to the
            // background task.
            Bitmap clippedBitmap = clipLayout.getClippedBitmap();
            // Cancels any earlier task, so only the latest tap can deliver a result.
            cancelClipTask();
            clipTask = new ClipTask(this).execute(clippedBitmap);
        } else if (v.getId() == R.id.tv_repick) {
            finish();
        }
    }

    private void cancelClipTask() {
        if (clipTask != null) {
            clipTask.cancel(true);
            clipTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with true means a running task's onPostExecute is not called, so it cannot
        // call setResult or finish on a destroyed activity.
        if (clipTask != null && clipTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelClipTask();
        }
    }

    private class ClipTask extends AsyncTask<Bitmap, Void, Uri> {
        /**
         * The context is only needed to save the file; if it has been cleared, clipAndSave returns
         * null.
         */
        private final WeakReference<Context> contextRef;

        private ClipTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected Uri doInBackground(Bitmap... params) {
            return clipAndSave(params);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            deliverResult(uri);
        }

        protected Uri clipAndSave(Bitmap... params) {
            final Bitmap bitmap = params[0];
            if (bitmap != null && contextRef.get() != null) {
                Bitmap finalBitmap = bitmap;
                // Scales only when both sizes are positive. For example, an 800x600 clip with
                // params of 400x300 is saved at 400x300; otherwise the bitmap is saved at its
                // clipped size.
                if (photoParams != null && photoParams.getClipWidth() > 0 && photoParams.getClipHeight() > 0) {
                    finalBitmap = Bitmap.createScaledBitmap(bitmap, photoParams.getClipWidth(), photoParams.getClipHeight(), true);
                }
                return BitmapSaver.saveBitmap(contextRef.get(), finalBitmap);
            }
            return null;
        }

        protected void deliverResult(Uri resultUri) {
            // If no bitmap was clipped, the context is gone, or the saver returned null, resultUri
            // is null and the activity stays open with no result set.
            super.onPostExecute(resultUri);

            if (resultUri != null) {
                Intent data = new Intent();
                data.putExtra("clip_result_uri", resultUri);
                // MTImagePickActivity accepts this result only when its request code is 1000 and
                // the result code is 2000.
                setResult(2000, data);
                finish();
            }
        }
    }
}
