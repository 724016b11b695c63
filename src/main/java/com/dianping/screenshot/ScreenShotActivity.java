/*
 * Hosts the screenshot editing screen. It reads an image file path from the launching intent and
 * loads that image into a ScreenShotView once the view has been laid out. The user can then
 * annotate it with the mark and mosaic tools, or undo the last edit. After the bitmap arrives, a
 * background MosaicTask produces a blurred copy that the view uses as its mosaic layer. Tapping
 * the commit button in the custom action bar captures the edited view, compresses it and uploads
 * it through ScreenShotClient while a progress dialog is shown. The shared ScreenShotConfig from
 * ScreenShotMonitor supplies the theme and receives callbacks for tool actions, back, commit and
 * the uploaded image path.
 */
package com.dianping.screenshot;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.screenshot.view.ScreenShotView;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.s;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.k;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkCallback4;
import unnamed.RequestBodyFactory;
import unnamed.ImageUtils5;
import unnamed.ScreenShotClient;
import unnamed.ScreenShotConfig;
import unnamed.ScreenShotMonitor;
import unnamed.SnackbarBuilder;

public class ScreenShotActivity extends AppCompatActivity implements View.OnClickListener {
    private ScreenShotView screenShotView;

    private TextView backButton;
    private TextView mosaicButton;
    private TextView markButton;
    private ProgressDialog progressDialog;

    /**
     * Held so onDestroy can cancel a blur that is still running when the screen closes; it is only
     * created once a bitmap has loaded.
     */
    private MosaicTask mosaicTask;
    /**
     * Path of the file to edit, taken from the "screen_shot_img_uri" extra; it is treated as a
     * file path and wrapped with Uri.fromFile when loading.
     */
    private String imagePath;

    /**
     * Read once in onCreate and may be null, so every callback through it is null-checked first.
     */
    private ScreenShotConfig session;

    /**
     * Receives the loaded screenshot; only onBitmapLoaded does any work, so a failed load leaves
     * the view empty and no mosaic layer is built.
     */
    private k bitmapTarget = new k() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                // Scaling uses the view's measured width and height, which is why the load is only
                // started from a global layout callback; before layout both would be zero. The
                // view is then resized to exactly the scaled bitmap's dimensions.
                bitmap = ImageUtils5.scaleBitmap(bitmap, screenShotView.getWidth(), screenShotView.getHeight());
                screenShotView.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                screenShotView.setViewBitmap(bitmap);
                // The mosaic layer is built off the main thread
                mosaicTask = new MosaicTask(ScreenShotActivity.this, bitmap);
                mosaicTask.execute();
            }
        }


        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is applied before super.onCreate and the layout inflation; any exception
            // while reading the configured theme falls back to the base screenshot theme.
            setTheme(ScreenShotMonitor.getInstance().getConfig().getThemeResId());
        } catch (Exception e) {
            setTheme(R.style.ScreenshotThemeBase);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_procress_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        session = ScreenShotMonitor.getInstance().getConfig();
        if (getIntent().hasExtra("screen_shot_img_uri")) {
            imagePath = getIntent().getStringExtra("screen_shot_img_uri");
        }
        // Without a path there is nothing to edit, so the activity closes before initView runs,
        // leaving every view field null.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, so a blur that completes after
        // destruction never touches the view.
        if (mosaicTask != null && !mosaicTask.isCancelled()) {
            mosaicTask.cancel(true);
            mosaicTask = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so the bottom configuration's onBack is
        // reported the same way as for the back key. Exceptions from back handling are swallowed,
        // and the item is still reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                try {
                    onBackPressed();
                } catch (Exception ignore) {

                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The commit button lives in the custom action bar view rather than the layout, but both
        // route here through the same listener.
        if (R.id.screen_shot_back == id) {
            revokeEdit();
        } else if (R.id.screen_shot_mosaic == id) {
            mosaicEdit();
        } else if (R.id.screen_shot_mark == id) {
            markEdit();
        } else if (R.id.screen_shot_commit == id) {
            commitScreenShot();
        }
    }

    @Override
    public void onBackPressed() {
        // The onBack callback is skipped once the activity is already finishing.
        if (!isFinishing() && session != null && session.getBottomConfig() != null) {
            session.getBottomConfig().onBack();
        }
        super.onBackPressed();
    }


    private void initView() {
        screenShotView = (ScreenShotView) findViewById(R.id.screen_shot_img);
        backButton = (TextView) findViewById(R.id.screen_shot_back);
        mosaicButton = (TextView) findViewById(R.id.screen_shot_mosaic);
        markButton = (TextView) findViewById(R.id.screen_shot_mark);
        backButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        initActionBar();
        // Mark is selected as the default tool before any image is shown.
        markEdit();
        screenShotView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the image is requested only once, on the
                // first layout pass.
                screenShotView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Picasso.L0(ScreenShotActivity.this).v0(Uri.fromFile(new File(imagePath))).l().X(bitmapTarget);
            }
        });
    }

    private void commitScreenShot() {
        showProgressDialog();
        // The current contents of the view, including any marks or mosaic, are captured rather
        // than the original file.
        ByteArrayOutputStream byteArrayOutputStream = ImageUtils5.compressBitmap(ImageUtils5.captureView(screenShotView), 700);
        uploadImage(byteArrayOutputStream);
        try {
            // The stream can be closed right after uploadImage because that method has already
            // copied its bytes with toByteArray.
            byteArrayOutputStream.close();
        } catch (IOException ignore) {
        }
        if (session != null && session.getBottomConfig() != null) {
            // onCommit is reported here regardless of how the upload turns out; upload results are
            // handled only in uploadImage's callback.
            session.getBottomConfig().onCommit();
        }
    }

    private void shareImage(String imagePath) {
        if (session != null && session.getActionConfig() != null) {
            // Pairs the path last recorded by ScreenShotMonitor with the path returned by the
            // server.
            session.getActionConfig().onImageUploaded(ScreenShotMonitor.getInstance().getLastPath(), imagePath);
        }
    }


    /**
     * Codes: 1 is revoke, 2 mosaic, 3 mark. For example, 2 selects the mosaic button and clears
     * the mark button. Code 1 reads both buttons' current states and writes them back unchanged,
     * so only the revoke action name is reported. Any other code deselects both buttons and
     * reports an empty action.
     */
    private void updateToolState(int velue) {
        String action = "";
        boolean isMark = false;
        boolean isMosaic = false;
        switch (velue) {
            case 2:
                //马赛克
                action = getString(R.string.screenshot_act_click_mosaic);
                isMosaic = true;
                isMark = false;
                break;
            case 3:
                //标记
                action = getString(R.string.screenshot_act_click_mark);
                isMosaic = false;
                isMark = true;
                break;

            case 1:
                //撤销
                action = getString(R.string.screenshot_act_click_revoke);
                isMosaic = mosaicButton.isSelected();
                isMark = markButton.isSelected();
                break;
        }
        mosaicButton.setSelected(isMosaic);
        markButton.setSelected(isMark);
        if (session != null && session.getBottomConfig() != null) {
            session.getBottomConfig().onAction(action);
        }
    }


    private void revokeEdit() {
        updateToolState(1);
        screenShotView.revoke();
        // Return to the tool that was active before the revoke
        if (markButton.isSelected()) {
            screenShotView.mark();
        } else if (mosaicButton.isSelected()) {
            screenShotView.mosaic();
        }
    }

    private void markEdit() {
        updateToolState(3);
        screenShotView.mark();
    }

    private void mosaicEdit() {
        updateToolState(2);
        screenShotView.mosaic();
    }


    public void showProgressDialog() {
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this, R.style.ScreenshotDialogStyle);
            progressDialog.setMessage(getString(R.string.screenshot_upload_image));
            progressDialog.setIndeterminate(true);
            // Back can dismiss the dialog, but touches outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
    }

    public void hideProgressDialog() {
        // Only the most recently created dialog is tracked, since each showProgressDialog call
        // replaces this field.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void uploadImage(ByteArrayOutputStream byteArrayOutputStream) {
        // toByteArray copies the buffer, so the caller may close the stream once this method
        // returns.
        byte[] bytes = byteArrayOutputStream.toByteArray();
        s.b part = s.b.d("file", "picture.jpg", RequestBodyFactory.create(bytes, "image/jpg"));
        Call<ResponseBody> call = ScreenShotClient.getInstance(this).uploadImage2(part);
        call.enqueue(new NetworkCallback4<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                // The dialog is hidden first on every response; a missing body or a finishing
                // activity then ends handling silently, without the failure snackbar.
                if (isFinishing() || response == null || response.body() == null) {
                    return;
                }
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    new SnackbarBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When both keys are present, the "path" string goes to shareImage. Any other
                    // shape of reply, an empty body or unparsable JSON shows the failure snackbar
                    // instead.
                    if (jsonObject.has("success") && jsonObject.has("path")) {
                        String imagePath = jsonObject.getString("path");
                        shareImage(imagePath);
                    } else {
                        new SnackbarBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
                    }
                } catch (JSONException e) {
                    new SnackbarBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();
                // Transport failures show the same failure message as a bad reply.
                new SnackbarBuilder(ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1).show();
            }
        });

    }

    private void initActionBar() {
        // The custom view carries the commit button and is right-aligned; the default title is
        // blanked so it does not show beside it.
        View actionBarView = getLayoutInflater().inflate(R.layout.screenshot_action_bar, null);
        TextView commitButton = (TextView) actionBarView.findViewById(R.id.screen_shot_commit);
        commitButton.setOnClickListener(this);
        ActionBar actionBar = getSupportActionBar();
        setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.RIGHT);
            actionBar.setCustomView(actionBarView, layoutParams);
        }
    }


    /**
     * Being a static nested class, the task reaches the activity only through a weak reference, so
     * a long blur does not keep a closed activity reachable.
     */
    private static class MosaicTask extends AsyncTask<Void, Void, Bitmap> {

        private WeakReference<ScreenShotActivity> activityRef;
        private Bitmap sourceBitmap;

        public MosaicTask(ScreenShotActivity activity, Bitmap bitmap) {
            super();
            activityRef = new WeakReference<>(activity);
            sourceBitmap = bitmap;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Runs off the main thread and produces the blurred copy of the loaded bitmap that
            // becomes the mosaic layer.
            return ImageUtils5.blurBitmap(sourceBitmap, 20);
        }

        @Override
        public void onPostExecute(Bitmap s) {
            super.onPostExecute(s);
            ScreenShotActivity activity = activityRef.get();
            // Runs on the main thread; the result is dropped if the activity was collected or is
            // finishing, or if the blur returned null.
            if (activity == null || activity.isFinishing() || s == null) {
                return;
            }
            activity.screenShotView.setMosaicBitmap(s);
        }
    }
}
