/*
 * Runs a full-screen screen that previews either one picked video or a slideshow built from picked
 * photos, lets the user select a segment on a crop strip, and then opens a filter page with the
 * clipped template. The intent extra showStyleSelect picks the mode in onCreate, and in both modes
 * loading waits for the preview's first global layout. The video path reads MediaStore and file
 * metadata on a background executor and comes back to the UI thread through runOnUiThread, while
 * the slideshow path builds its template on the UI thread. Both paths end by setting
 * templateModel, which seeking, playback on resume and opening the filter page check before
 * acting. The filter page's result, or a confirmed back press, finishes this screen with a result
 * code for its caller.
 */
package com.sankuai.meituan.merchant.dawn.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.video.template.TemplateVideoPreviewView;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.util.FilterManager;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.ChooseImageModel;
import com.sankuai.meituan.merchant.dawn.video.crop.VideoCropView;
import com.sankuai.meituan.merchant.dawn.video.style.AddStyleView;
import com.sankuai.meituan.merchant.dawn.widget.DawnAlertDialog;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityTrace;
import unnamed.AnimationTemplateFactory;
import unnamed.CollectionUtils4;
import unnamed.ContentResolverWrapper;
import unnamed.DisplayUtils6;
import unnamed.ImageCropRoutes;
import unnamed.KeyValueStore2;
import com.sankuai.merchant.platform.utils.LogUtils2;
import unnamed.StatisticsReporter;
import unnamed.ToastUtils2;

public class VideoCropActivity extends FragmentActivity {
    /**
     * Checked at the start of each method below: when PatchProxy reports support for that method's
     * id, the call is handed to accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start of the current selection, written only by the crop view's onSelectionChanged callback
     * and narrowed to int when openFilterPage sets the clip time.
     */
    public long startTime;

    public VideoCropView cropView;
    public ImageView cancelIcon;
    public DawnButton commitButton;

    /**
     * Value paired with startTime from the same callback; it is added to start for live playback
     * but passed as-is to setClipTime.
     */
    public long endTime;
    public TextView titleView;
    public TemplateVideoPreviewView previewView;
    public LoadingView loadingView;
    /**
     * Null until a video or slideshow has loaded; the selection callbacks, playVideo, onResume and
     * openFilterPage all test it before using the preview.
     */
    public TemplateModel templateModel;

    public boolean showStyleSelect;//是否展示风格选择，true为照片编辑，false为视频修剪
    public AddStyleView styleView;
    /**
     * Boxed limits read from KeyValueStore2 at load time, with defaults 5.0 and 3.0, and handed to
     * the crop view as its maximum and minimum selection lengths.
     */
    public Float maxShortDuration, minShortDuration;

    static {
        Paladin.register(2515201178520303071L);
    }

    public VideoCropActivity() {
    }

    /**
     * Runs on a background executor thread, so it only builds a ChooseImageModel and leaves all
     * view work to applyVideoModel on the UI thread. Only the first path is used; the caller has
     * already checked that the list is not empty.
     */
    private void loadVideoInfo(ArrayList paths) {
        Object[] objArr = {paths};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9514247)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9514247);
            return;
        }
        String path = (String) paths.get(0);
        long duration = 0;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ChooseImageModel chooseImageModel = new ChooseImageModel();
        Cursor cursor = null;
        // If the wrapper is null, neither query runs, the cursor stays null and an unfilled model
        // is posted, which applyVideoModel then rejects.
        ContentResolverWrapper resolver = Privacy.createContentResolver(this, "dd-1cf1f58a50dd5696");
        String[] proj = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID,
                MediaStore.Video.Media.DURATION};
        if (URLUtil.isContentUrl(path) && resolver != null) {
            path = path.substring(path.lastIndexOf("/") + 1);
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.VideoColumns._ID + "=?",
                    new String[] { path },
                    MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        } else if (resolver != null) {
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.VideoColumns.DATA + "=?",
                    new String[] { path },
                    MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        }

        // Only the first row is read; with several matches the DATE_MODIFIED descending order
        // makes it the most recently modified one.
        if (cursor != null && cursor.moveToFirst()) {
            duration = (int) cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

            String URI = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            cursor.close();
            if (!TextUtils.isEmpty(URI)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                File dataFile = new File(URI);
                // If the file is missing, no setter is called on the model, so it keeps no path
                // and duration and applyVideoModel rejects it.
                if (dataFile.isFile() && dataFile.exists()) {
                    int width = 0;
                    int height = 0;
                    try {
                        retriever.setDataSource(dataFile.getAbsolutePath());
                        try {
                            // A width or height that cannot be parsed is logged and left at 0, but
                            // the path and duration are still set below, so the video can still
                            // load with zero size.
                            width = Integer.parseInt(
                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            height = Integer.parseInt(
                                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        } catch (NumberFormatException e) {
                            LogUtils2.log(e.toString());
                        }

                        // 旋转90度的视频需交换宽高
                        if ("90".equals(
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
                            int tmp = width;
                            width = height;
                            height = tmp;
                        }

                        chooseImageModel.setPath(URI);
                        chooseImageModel.setDuration(duration * 1.0 / 1000);
                        chooseImageModel.setWidth(width);
                        chooseImageModel.setHeight(height);
                    } catch (Exception error) {
                        LogUtils2.log(String.valueOf(error));
                    }
                }
                // Release sits outside the inner try so the retriever is released even when
                // setDataSource or metadata reading throws.
                try {
                    retriever.release();
                } catch (Exception e) {
                    LogUtils2.log(e.toString());
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }

        // Posted in every case, including an empty path or failed query, so the UI always either
        // shows the video or shows the error toast and closes.
        runOnUiThread(() -> applyVideoModel(chooseImageModel));
    }

    /**
     * Runs on the UI thread. A model is accepted only with a non-empty path and a duration above
     * zero; otherwise the screen reports the error and finishes with RESULT_CANCELED.
     */
    private void applyVideoModel(ChooseImageModel model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16744962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16744962);
            return;
        }

        String path = model.getPath();
        double duration = model.getDuration();
        int width = model.getWidth();
        int height = model.getHeight();

        if (!TextUtils.isEmpty(path) && !(duration <= 0.0D)) {
            // The crop view's minimum is set before setVideoInfo receives the template and
            // maximum, matching the order used in loadSelectedPhotos.
            this.templateModel = AnimationTemplateFactory.createSingleVideoTemplate(path, duration, width, height);
            this.previewView.updateData(this.templateModel, "dd-1cf1f58a50dd5696");
            this.cropView.setRecordMinTime(this.minShortDuration);
            this.cropView.setVideoInfo(this.templateModel, this.maxShortDuration);
            (new Handler()).postDelayed(() -> playVideo(), ImageCropRoutes.maxCount);
            // The loading view is hidden only on success; on failure the activity finishes
            // instead.
            hideLoading();
        } else {
            ToastUtils2.showToast(this, "选择视频为空或时长过短，请重试");
            this.setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    /**
     * Reached only from the confirm button of the back-press dialog. Result code 1 differs from
     * RESULT_OK and RESULT_CANCELED, so the caller can tell a user exit from a failed load or a
     * returned filter page.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        Object[] objArr = {dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5563071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5563071);
        } else {
            this.setResult(1);
            finish();
            this.overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
        }
    }

    /**
     * Logs the click and then goes through onBackPressed, so the cancel icon asks for the same
     * confirmation as the system back key.
     */
    void onCancelClicked(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15939145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15939145);
        } else {
            StatisticsReporter.reportSimpleEvent("b_merchant_chfgr9yw_mc", "c_merchant_n3aqc7ct");
            this.onBackPressed();
        }
    }

    /**
     * Logs the click and opens the filter page, which does nothing until templateModel exists.
     */
    void onCommitClicked(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1610654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1610654);
        } else {
            StatisticsReporter.reportSimpleEvent("b_merchant_557xy560_mc", "c_merchant_n3aqc7ct");
            this.openFilterPage();
        }
    }

    /**
     * Rebuilds the slideshow from the launching intent's photo list with the newly chosen style's
     * name.
     */
    private void onStyleChanged(FilterManager.FilterModel model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 36128)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 36128);
        } else {
            Intent intent = getIntent();
            this.loadSelectedPhotos(intent, model.name);
        }
    }

    /**
     * Called first from onCreate's layout listener with style "1" and again on each style change;
     * every call reloads both duration limits and rebuilds templateModel from scratch.
     */
    private void loadSelectedPhotos(Intent intent, String slideShowStyle) {
        Object[] objArr = {intent, slideShowStyle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3676649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3676649);
        } else {
            ArrayList<String> paths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            this.maxShortDuration = KeyValueStore2.getInstance().getFloat("maxShortDuration", 5.0F).floatValue();
            this.minShortDuration = KeyValueStore2.getInstance().getFloat("minShortDuration", 3.0F).floatValue();
            // With a null or empty list no template is built and templateModel keeps its earlier
            // value, but the style event below is still reported.
            if (paths != null && !paths.isEmpty()) {
                // The slideshow is square, sized to the preview's shorter side: a 1080 by 1600
                // preview gives a 1080 by 1080 template. This relies on the preview having been
                // laid out, which is why onCreate waits for global layout.
                int size = Math.min(this.previewView.getWidth(), this.previewView.getHeight());
                this.templateModel = AnimationTemplateFactory.createSlideshowTemplate(paths, slideShowStyle, size, size);
                this.previewView.updateData(this.templateModel, "dd-1cf1f58a50dd5696");
                this.cropView.setRecordMinTime(this.minShortDuration);
                this.cropView.setVideoInfo(this.templateModel, this.maxShortDuration);
                (new Handler()).postDelayed(() -> playVideo(), ImageCropRoutes.maxCount);
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("type", slideShowStyle);
            StatisticsReporter.reportEventWithParams("b_merchant_3saa6tmd_mc", map, "c_merchant_n3aqc7ct");
        }
    }

    /**
     * Reads the limits as strings and parses them, so a stored value that is not a number makes
     * parseFloat throw here on the UI thread. The metadata lookup itself is sent to a background
     * thread because it runs a MediaStore query and opens the file.
     */
    private void loadVideoFromIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 849684)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 849684);
        } else {
            ArrayList<String> paths = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            this.maxShortDuration = Float.parseFloat(
                    KeyValueStore2.getInstance().getString("maxShortDuration", String.valueOf(5.0F)));
            this.minShortDuration = Float.parseFloat(
                    KeyValueStore2.getInstance().getString("minShortDuration", String.valueOf(3.0F)));
            if (!CollectionUtils4.isEmptyList(paths)) {
                Jarvis.newSingleThreadExecutor("merchant-dawn-android").submit(() -> {
                    loadVideoInfo(paths);
                });
            }
        }
    }

    /**
     * Called from onPause; pausing, not stopping, lets onResume continue the same template.
     */
    @UiThread
    private void stopPreview() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16725244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16725244);
        } else {
            if (this.previewView != null) {
                this.previewView.pauseVideo();
            }
            if (this.cropView != null) {
                this.cropView.clearSelection();
            }
        }
    }

    private void openFilterPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7884481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7884481);
        } else {
            // Does nothing until templateModel is set, which happens only after a video or slideshow
            // has loaded. Start and end are narrowed to int for the clip.
            if (this.templateModel == null) {
                return;
            }
            // The clip range is stored on the model itself before handing it over, so the filter
            // page gets the selection with the template.
            this.templateModel.setClipTime((int) this.startTime, (int) this.endTime);
            // The template is passed to the filter page through the shared store under
            // "templateMode" instead of as an intent extra.
            KeyValueStore2.getInstance().put("templateMode", this.templateModel);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dawn://edit/video_filter"));
            intent.setPackage(this.getPackageName());
            // Request code 61020 is the one onActivityResult checks for.
            startActivityForResult(intent, 61020);
            overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
        }
    }

    private void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9443647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9443647);
        } else {
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted after a load with a delay of ImageCropRoutes.maxCount; it acts only when preview,
     * template and crop view are all set, and then only turns off selection on the crop view.
     */
    @UiThread
    private void playVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1771338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1771338);
        } else {
            // Uses non-short-circuit &, so all three null checks are evaluated every time; since
            // none has side effects the outcome is the same as with &&.
            if (this.previewView != null & (this.templateModel != null) & (this.cropView != null)) {
                this.cropView.setSelectionEnabled(false);
            }
        }
    }

    private void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8155189)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8155189);
        } else {
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.setTips("加载中");
            }
        }
    }

    /**
     * ActivityTrace.end is called on both branches so each begin is matched by an end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        Object[] objArr = {requestCode, resultCode, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12464187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12464187);
            ActivityTrace.end();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK from the filter page is passed on with its data; anything else
            // becomes 0. The screen finishes in both cases, so it is never shown again after the
            // filter page returns.
            if (requestCode == 61020 && resultCode == Activity.RESULT_OK) {
                this.setResult(resultCode, data);
            } else {
                this.setResult(Activity.RESULT_CANCELED);
            }
            finish();
            this.overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
            ActivityTrace.end();
        }
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4173268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4173268);
        } else {
            // The negative button passes a null listener, so only the positive button reaches
            // onExitConfirmed; no result is set and the screen stays open until that button is
            // pressed.
            DawnAlertDialog.DialogBuilder builder = new DawnAlertDialog.DialogBuilder(this);
            builder.setMessage("返回后编辑操作将不会保留").setNegativeButton("取消", null)
                    .setPositiveButton("确定",
                            (dialog, which) -> onExitConfirmed(dialog, which));
            builder.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9720316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9720316);
            return;
        }
        super.onCreate(savedInstanceState);
        DisplayUtils6.setFullScreen(this);
        // The layout is wrapped through Paladin before inflation; all findViewById calls below
        // depend on ids in that layout.
        setContentView(Paladin.wrapLayout(R.layout.dawn_activity_video_crop));
        showLoading();
        this.cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        this.commitButton = (DawnButton) findViewById(R.id.btn_commit);
        this.titleView = (TextView) findViewById(R.id.tv_tab_name);
        this.titleView.getPaint().setFakeBoldText(true);
        this.loadingView = (LoadingView) findViewById(R.id.view_loading_video);
        this.previewView = (TemplateVideoPreviewView) findViewById(R.id.iv_main);
        // The preview loops, so a selected segment keeps replaying until the selection changes or
        // the screen pauses.
        this.previewView.setScaleType(1);
        this.previewView.setLooping(true);
        this.cancelIcon.setOnClickListener(new VideoCropCancelClickListener(this));
        this.commitButton.setOnClickListener(new VideoCropCommitClickListener(this));
        // The crop strip lives in a ViewStub and is inflated here in both modes, so cropView is
        // set before any load or callback can use it.
        ViewStub cropStub = (ViewStub) findViewById(R.id.stub_crop);
        View contentView = cropStub.inflate();
        this.cropView = (VideoCropView) contentView.findViewById(R.id.layout_video_crop);
        this.cropView.setOnVideoSelectChangedListener(
                new VideoCropView.VideoSelectionListener() {
                    @Override
                    public void onSeek(long selectedTime) {
                        if (templateModel != null) {
                            previewView.seekToPositionWithType(selectedTime, 1);
                        }
                    }

                    @Override
                    public void onSelectionChanged(long start, long end) {
                        if (templateModel != null) {
                            // Playback runs from start to start plus end, for example start 2000
                            // and end 3000 play 2000 to 5000; the raw end is what gets stored and
                            // later passed to setClipTime.
                            previewView.playAt((int) start, (int) (start + end));

                            endTime = end;
                            startTime = start;
                        }
                    }
                });
        showStyleSelect = getIntent().getBooleanExtra("showStyleSelect", false);
        // Only the slideshow mode inflates the style stub, so styleView stays null when a video is
        // trimmed.
        if (showStyleSelect) {
            ViewStub styleStub = (ViewStub) findViewById(R.id.stub_style);
            View styleContentView = styleStub.inflate();
            styleView = (AddStyleView) styleContentView.findViewById(R.id.layout_video_style);
            styleView.setOnStyleChangedListener(model -> onStyleChanged(model));

            // Loading waits for the first layout pass so the preview has a real size; the listener
            // removes itself so the load runs only once even though layout happens again.
            previewView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    loadSelectedPhotos(getIntent(), "1");
                                    previewView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(
                                                    this);
                                }
                            });
        } else {
            previewView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    loadVideoFromIntent(getIntent());
                                    previewView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(
                                                    this);
                                }
                            });
            // The title is changed only in video mode; slideshow mode keeps the layout's own
            // title.
            titleView.setText("修剪");
        }
        titleView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16320456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16320456);
        } else {
            // Only previewView is null-checked; cropView is used in the same block because
            // onCreate sets both.
            if (this.previewView != null) {
                this.previewView.stopVideo();
                this.cropView.refreshThumbnails();
            }

            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 847592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 847592);
        } else {
            // Pausing also clears the crop selection, and onResume later resets it.
            this.stopPreview();
            // Automatic page tracking is turned off and replaced by the explicit disappear report
            // with the same page id used in onResume.
            Statistics.disableAutoPD(AppUtil.generatePageInfoKey(this));
            StatisticsReporter.reportPageDisappear(this, "c_merchant_n3aqc7ct", null);
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7659355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7659355);
        } else {
            // Before the first load templateModel is null, so the first resume plays nothing and
            // playback starts from the load path instead.
            if (this.previewView != null && this.templateModel != null) {
                this.previewView.playVideo();
            }

            if (this.cropView != null) {
                this.cropView.resetSelection();
            }

            // Automatic page-view tracking is disabled and the page view is reported by hand with
            // the same page id used in onPause.
            Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
            StatisticsReporter.reportPageView(this, "c_merchant_n3aqc7ct", null);
            super.onResume();
        }
    }
}
