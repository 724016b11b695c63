/*
 * Shows a screenshot, whose file path comes from the launching intent, in an editable
 * ScreenShotView. The user can mark, mosaic and undo, and commit then uploads the edited image and
 * passes the returned path to a feedback handler. onCreate reads the path and initView wires the
 * buttons, then waits for the first layout before loading the image into loadTarget. loadTarget
 * scales the bitmap, shows it and starts a MosaicTask, which builds a pixelated copy in the
 * background for the view. The selected flags on the mark and mosaic buttons record the current
 * tool, and a configured statistics delegate receives action, commit and back events.
 */
package com.meituan.android.screenshot;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ScreenShotModernAsyncTask;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinTracer;
import com.meituan.android.screenshot.manager.ScreenShotConfiguration;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.retrofit2.UploadService;
import com.meituan.android.screenshot.utils.ImageUtils2;
import com.meituan.android.screenshot.view.ScreenShotView;
import com.sankuai.meituan.android.ui.widget.MessageBar;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截图的action activity
 *
 */
public class ScreenShotActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 截图File
     */
    public static final String ARG_SCREEN_SHOT_IMG_URI = "screen_shot_img_uri";
    /**
     * 压缩后图片最大的压缩大小
     */
    private static final int BITMAP_COMPRESS_SIZE = 700;
    /**
     * 马赛克的格子大小
     */
    private static final int MOSAIC_BLOCK_SIZE = 20;
    /**
     * 回撤
     */
    public static final int STATE_BACK = 1;
    /**
     * 马赛克
     */
    public static final int STATE_MOSAIC = 2;
    /**
     * 打标
     */
    public static final int STATE_MARK = 3;
    /**
     * 图片格式
     */
    private static final String MEDIA_TYPE = "image/jpg";
    /**
     * Canvas that holds the scaled screenshot, the draw mode, undo and the mosaic bitmap; commit
     * renders this view itself to bytes, edits included.
     */
    private ScreenShotView screenShotView;
    private TextView screenShotBack;
    /**
     * The selected state of this button and of screenShotMark records the current tool:
     * setBottomState writes it and updateBack reads it.
     */
    private TextView screenShotMosaic;
    private TextView screenShotMark;
    /**
     * Local file path from the intent extra; if it is absent or empty, onCreate finishes before
     * any view is set up.
     */
    private String screenShotPath;
    /**
     * May be null, and each use checks it before reaching a delegate or handler.
     */
    private ScreenShotConfiguration configuration;
    /**
     * Receives the decoded screenshot from the load started in initView.
     */
    private Target loadTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                // Scales to the view's measured size, which is why the load waits for layout; the
                // view is then resized to the scaled bitmap's dimensions.
                bitmap = ImageUtils2.scaleBitmap(bitmap, screenShotView.getWidth(), screenShotView.getHeight());
                screenShotView.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
                screenShotView.setViewBitmap(bitmap);
                // The mosaic is built from the same scaled bitmap, so its blocks line up with what
                // is displayed; the task is kept so onDestroy can cancel it.
                constructMosaicTask = new MosaicTask(ScreenShotActivity.this, bitmap);
                constructMosaicTask.execute();
            }
        }

        // A failed load leaves the view without a bitmap and starts no mosaic task.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Stays null until a bitmap has loaded.
     */
    private MosaicTask constructMosaicTask;
    /**
     * Replaced on each commit; hideProgressDialog dismisses only the latest one.
     */
    protected ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme comes from the manager's configuration, and any exception falls back to the
        // base style; it is set before super.onCreate and setContentView so the inflated views use
        // it.
        try {
            setTheme(ScreenShotManager.getInstance().getConfiguration().getThemeId());
        } catch (Exception e) {
            setTheme(R.style.ScreenshotThemeBase);
        }
        super.onCreate(savedInstanceState);
        setContentView(PaladinTracer.trace(R.layout.screenshot_procress_layout));
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
        }
        configuration = ScreenShotManager.getInstance().getConfiguration();
        if (getIntent().hasExtra(ARG_SCREEN_SHOT_IMG_URI)) {
            screenShotPath = getIntent().getStringExtra(ARG_SCREEN_SHOT_IMG_URI);
        }
        if (TextUtils.isEmpty(screenShotPath)) {
            //未传入uri时，结束
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        screenShotView = (ScreenShotView) findViewById(R.id.screen_shot_img);
        screenShotBack = (TextView) findViewById(R.id.screen_shot_back);
        screenShotMosaic = (TextView) findViewById(R.id.screen_shot_mosaic);
        screenShotMark = (TextView) findViewById(R.id.screen_shot_mark);
        screenShotBack.setOnClickListener(this);
        screenShotMosaic.setOnClickListener(this);
        screenShotMark.setOnClickListener(this);
        addRightActionBar();
        // Opens in mark mode by selecting the mark button and curve mode, which also reports a
        // mark action to the statistics delegate.
        updateMark();
        //布局完成、View有了尺寸之后再加载截图
        screenShotView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first callback loads the image once, despite later
                // layout passes.
                screenShotView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Picasso.h(ScreenShotActivity.this).a(Uri.fromFile(new File(screenShotPath))).e().a(loadTarget);
            }
        });
    }

    /**
     * 增加右侧ActionBar提交按钮
     */
    private void addRightActionBar() {
        // Inflated with a null parent; the layout params come from the setCustomView call below.
        final View view = getLayoutInflater().inflate(PaladinTracer.trace(R.layout.screenshot_action_bar), null);
        TextView commitView = (TextView) view.findViewById(R.id.screen_shot_commit);
        commitView.setOnClickListener(this);
        //加入系统自带的actionbar
        ActionBar actionBar = getSupportActionBar();
        //隐藏为自定义的标题
        setTitle("");
        if (actionBar != null) {
            actionBar.c(true);
            actionBar.setCustomView(view, new ActionBar.LayoutParams(Gravity.RIGHT));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is routed through onBackPressed so the back statistic is reported;
        // exceptions are swallowed and true is returned either way.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four views registered in initView and addRightActionBar.
        int id = v.getId();
        if (R.id.screen_shot_back == id) {
            updateBack();
        } else if (R.id.screen_shot_mosaic == id) {
            updateMosaic();
        } else if (R.id.screen_shot_mark == id) {
            updateMark();
        } else if (R.id.screen_shot_commit == id) {
            commit();
        }
    }


    /**
     * 回撤
     */
    private void updateBack() {
        // STATE_BACK keeps the current selection flags, so undo does not switch tools; it only
        // logs the revoke action.
        setBottomState(STATE_BACK);
        screenShotView.undo();
        // 恢复 mark/mosaic 之前的绘制模式
        if (screenShotMark.isSelected()) {
            screenShotView.setCurveMode();
        } else if (screenShotMosaic.isSelected()) {
            screenShotView.setLineMode();
        }
    }

    /**
     * 马赛克
     */
    private void updateMosaic() {
        setBottomState(STATE_MOSAIC);
        // Mosaic uses line mode, while mark uses curve mode.
        screenShotView.setLineMode();
    }


    /**
     * 打标
     */
    private void updateMark() {
        setBottomState(STATE_MARK);
        screenShotView.setCurveMode();
    }

    /**
     * 提交准备
     */
    private void commit() {
        // The dialog is shown before compression, which runs on the calling thread.
        showProgressDialog();
        //压缩图片
        ByteArrayOutputStream out = ImageUtils2.compressBitmap(ImageUtils2.getViewBitmap(screenShotView), BITMAP_COMPRESS_SIZE);
        //上传图片
        uploadImage(out);
        try {
            out.close();
        } catch (IOException e) {
            // do nothing
        }
        // onCommit fires once the upload is queued, before its outcome is known.
        if (configuration != null && configuration.getStatisticsDelegate() != null) {
            configuration.getStatisticsDelegate().onCommit();
        }
    }

    public void showProgressDialog() {
        if (!isFinishing()) {
            // The dialog can be cancelled with back, but touches outside it do not close it.
            progressDialog = new ProgressDialog(ScreenShotActivity.this, R.style.ScreenshotDialogStyle);
            progressDialog.setMessage(getString(R.string
                    .screenshot_upload_image));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    public void hideProgressDialog() {
        // The null check covers a callback arriving when no dialog was ever created, for example
        // if the activity was already finishing.
        if (!isFinishing() && progressDialog != null)
            progressDialog.dismiss();
    }

    private void setBottomState(int stateBack) {
        String userAction = "";
        boolean mark = false;
        boolean mosaic = false;
        // For STATE_MOSAIC: mosaic=true, mark=false, plus the mosaic action string. For an unknown
        // value, both flags are false and an empty action string is still sent to the delegate.
        switch (stateBack) {
            case STATE_BACK:
                mark = screenShotMark.isSelected();
                mosaic = screenShotMosaic.isSelected();
                userAction = getString(R.string.screenshot_act_click_revoke);
                break;
            case STATE_MARK:
                mark = true;
                mosaic = false;
                userAction = getString(R.string.screenshot_act_click_mark);
                break;
            case STATE_MOSAIC:
                mark = false;
                mosaic = true;
                userAction = getString(R.string.screenshot_act_click_mosaic);
                break;
            default:
                break;
        }
        screenShotMosaic.setSelected(mosaic);
        screenShotMark.setSelected(mark);
        if (configuration != null && configuration.getStatisticsDelegate() != null) {
            configuration.getStatisticsDelegate().onAction(userAction);
        }
    }


    /**
     * 表单方式提交图片任务
     */
    private void uploadImage(final ByteArrayOutputStream out) {
        // Sends one form part named "file" with filename picture.jpg and type image/jpg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "picture.jpg", RequestBodyBuilder.build(out.toByteArray(), MEDIA_TYPE));
        UploadService.create(this).uploadImage(filePart).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both callbacks hide the dialog first, so it is dismissed whatever the outcome.
                hideProgressDialog();
                // If the activity is finishing or there is no body, nothing further is shown.
                if (!isFinishing() && response != null && response.body() != null) {
                    String path = response.body().string();
                    if (TextUtils.isEmpty(path)) {
                        new MessageBar
                                (ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed),
                                        -1).show();
                    } else {
                        try {
                            JSONObject object = new JSONObject(path);
                            // Only the presence of both keys is tested; the "path" value is then
                            // passed to the feedback handler.
                            if (object.has("success") && object.has("path")) {
                                //成功
                                jumpFeedBackPage(object.getString("path"));
                            } else {
                                new MessageBar
                                        (ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed),
                                                -1).show();
                            }
                        } catch (JSONException e) {
                            new MessageBar
                                    (ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed),
                                            -1).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors get the same message as a bad server response.
                hideProgressDialog();
                new MessageBar
                        (ScreenShotActivity.this, getString(R.string.screenshot_upload_image_failed), -1)
                        .show();
            }
        });
    }

    /**
     * 上传完成，跳转到现有的反馈页面
     */
    private void jumpFeedBackPage(String path) {
        if (configuration != null && configuration.getFeedbackHandler() != null) {
            // The handler receives the manager's current activity, not this one; without a handler
            // the path is dropped silently.
            configuration.getFeedbackHandler().jumpToFeedback(ScreenShotManager.getInstance().getCurrentActivity(), path);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops the background mosaic work, and showMosaic also
        // ignores results once the activity is finishing.
        if (constructMosaicTask != null && !constructMosaicTask.isCancelled()) {
            constructMosaicTask.cancel(true);
            constructMosaicTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing() && configuration != null && configuration.getStatisticsDelegate() != null) {
            configuration.getStatisticsDelegate().onBack();
        }
        super.onBackPressed();
    }

    /**
     * Static, and it holds the activity only through a weak reference, so pending background work
     * does not keep a destroyed activity alive.
     */
    public static class MosaicTask extends
            ScreenShotModernAsyncTask<Void, Bitmap, Bitmap> {

        private WeakReference<ScreenShotActivity> activityRef;
        private Bitmap sourceBitmap;

        public MosaicTask(ScreenShotActivity activity, Bitmap sourceBitmap) {
            activityRef = new WeakReference<ScreenShotActivity>(activity);
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return createMosaic(params);
        }

        public Bitmap createMosaic(Void... params) {
            // Builds the pixelated copy with MOSAIC_BLOCK_SIZE blocks.
            return ImageUtils2.createMosaicBitmap(sourceBitmap, MOSAIC_BLOCK_SIZE);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showMosaic(bitmap);
        }

        /**
         * The bitmap reaches the view only if the activity is still alive and not finishing; a
         * null result is ignored.
         */
        public void showMosaic(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ScreenShotActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && bitmap != null) {
                activity.screenShotView.setMosaicBitmap(bitmap);
            }
        }
    }
}
