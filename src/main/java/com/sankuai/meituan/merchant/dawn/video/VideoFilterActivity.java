/*
 * Lets the user preview a template video, pick a LUT colour filter, set its strength, and export
 * the result. onCreate reads the TemplateModel from KeyValueStore2 before building the views,
 * because the preview is fed that model. The filter listener keeps gpuFilter and intensity in step
 * with the preview; these two fields are written on the UI thread and later read by the export.
 * Commit shows a loading view and runs exportVideo on a Jarvis executor thread. That step adds the
 * filter to every segment, composes an MP4 in a cache folder and serializes a ResultDataModel with
 * Gson. Back on the UI thread, uploadVideo either passes the JSON to an upload handler or finishes
 * with it directly; back or cancel finishes with code 1 once the user confirms.
 */
package com.sankuai.meituan.merchant.dawn.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.RelateExtraMaterialInfo;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.TemplateVideoPreviewView;
import com.dianping.video.template.model.TemplateExtraMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.extra.FilterMaterial;
import com.dianping.video.util.FilterManager;
import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.video.filter.AddFilterView;
import com.sankuai.meituan.merchant.dawn.widget.DawnAlertDialog;
import com.sankuai.meituan.merchant.dawn.widget.DawnButton;
import com.sankuai.meituan.merchant.dawn.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.CacheFileManager;
import unnamed.ImageCropRoutes;
import unnamed.ImageUtils;
import unnamed.KeyValueStore2;
import unnamed.LutFilter;
import unnamed.ProcessResult;
import unnamed.StatisticsReporter;
import unnamed.TemplateModelFactory;
import unnamed.ToastUtils2;
import unnamed.UploadBridge;
import unnamed.VideoProducer;
import unnamed.DisplayUtils6;

public class VideoFilterActivity extends FragmentActivity {
    /**
     * Each method passes this field and its own numeric id to PatchProxy; when isSupport returns
     * true, accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PAGE_ID is used for the manual page-view and page-disappear reports and as the page of every
     * click event; the three ids below it tag the cancel, commit and filter-pick clicks.
     */
    private static final String PAGE_ID = "c_merchant_oa8zwcow";
    private static final String CLICK_BTN_CANCEL = "b_merchant_g8ixaxby_mc";
    private static final String CLICK_BTN_COMMIT = "b_merchant_bxwkw5r8_mc";
    private static final String CLICK_VIDEO_FILTER = "b_merchant_9q4ilir6_mc";
    /**
     * The same key is given to previewView.updateData and to VideoProducer.process, so the preview
     * and the export are set up alike.
     */
    private static final String FACTORY_CONFIG_KEY = "PRIVACY_TOKEN_PLACEHOLDER";
    /**
     * Intent extra that finishWithResult fills with JSON: either the export's ResultDataModel or
     * the upload handler's reply.
     */
    private static final String EXTRA_RESULT_VIDEO_DATA = "resultData";
    /**
     * Key under which the template must already be stored in KeyValueStore2 when the activity
     * starts; otherwise templateModel stays null.
     */
    private static final String EXTRA_KEY_TEMPLATE_MODE = "templateMode";
    /**
     * Result code for a confirmed exit, kept apart from RESULT_OK (-1) and RESULT_CANCELED (0) so
     * the caller can tell it from both.
     */
    private static final int RESULT_VIDEO_CANCELED = 1;

    public AddFilterView filterView;

    public ImageView cancelView;
    public DawnButton commitButton;
    public TemplateVideoPreviewView previewView;
    public LoadingView loadingView;

    /**
     * Read by the preview, the export and the thumbnail step; gpuFilter being null means the
     * export adds no filter material.
     */
    public TemplateModel templateModel;
    public LutFilter gpuFilter;
    public float intensity;

    static {
        Paladin.record(-4192802657347570716L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14071285)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14071285);
            return;
        }
        super.onCreate(savedInstanceState);
        DisplayUtils6.setFullScreen(this);
        setContentView(Paladin.trace(R.layout.dawn_activity_video_filter));

        // Must run before initView, which passes templateModel to previewView.updateData.
        loadTemplate();
        initView();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3208930)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3208930);
            return;
        }
        // super.onBackPressed is never called, so the activity closes only through the dialog's
        // positive button; the negative button has no listener and just dismisses.
        DawnAlertDialog.DialogBuilder builder = new DawnAlertDialog.DialogBuilder(this);
        builder.setMessage("返回后编辑操作将不会保留")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", this::onExitConfirmed);
        builder.show();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13878953)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13878953);
            return;
        }
        super.onDestroy();
        // Stops the looping player so playback does not go on once the activity is destroyed.
        if (previewView != null) {
            previewView.stopVideo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7261546)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7261546);
            return;
        }
        // Playback resumes only when a template was loaded; on the first resume, initView's
        // delayed playVideo also starts it.
        if (previewView != null && templateModel != null) {
            previewView.playVideo();
        }
        // Automatic page-view tracking is turned off for this page's key so that the manual report
        // with PAGE_ID is sent instead.
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
        StatisticsReporter.reportPageView(this, PAGE_ID, null);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13154667)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13154667);
            return;
        }
        pausePreview();
        // Same pattern for page-disappear: the automatic event is disabled and a manual one is
        // reported.
        Statistics.disableAutoPD(AppUtil.generatePageInfoKey(this));
        StatisticsReporter.reportPageDisappear(this, PAGE_ID, null);
        super.onPause();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9026794)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9026794);
            return;
        }
        cancelView = (ImageView) findViewById(R.id.iv_cancel);
        commitButton = (DawnButton) findViewById(R.id.btn_commit);
        previewView = (TemplateVideoPreviewView) findViewById(R.id.iv_main);
        loadingView = (LoadingView) findViewById(R.id.view_loading_video);
        // The ViewStub is inflated once here; a ViewStub leaves its parent on inflate, so calling
        // this a second time would throw.
        filterView = (AddFilterView) ((ViewStub) findViewById(R.id.stub_filter))
                .inflate()
                .findViewById(R.id.layout_add_video_filter);

        cancelView.setOnClickListener(this::onCancelClicked);
        commitButton.setOnClickListener(this::onCommitClicked);

        previewView.setScaleType(1);
        // Looping keeps the preview playing until onPause pauses it or onDestroy stops it.
        previewView.setLooping(true);
        previewView.updateData(templateModel, FACTORY_CONFIG_KEY);
        // The Handler is made on the UI thread in onCreate, so playVideo runs there after
        // ImageCropRoutes.maxCount milliseconds.
        new Handler().postDelayed(this::playVideo, ImageCropRoutes.maxCount);
        filterView.setOnFilterChangedListener(new AddFilterView.FilterChangedListener() {
            @Override
            public void onFilterSelected(FilterManager.FilterModel filterModel) {
                // A null model is ignored entirely, and no click event is reported.
                if (filterModel == null) {
                    return;
                }
                // The chosen filter's id c is reported under "type", before the origin check, so
                // picking the origin is also counted.
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", filterModel.c);
                StatisticsReporter.reportEventWithParams(CLICK_VIDEO_FILTER, map, PAGE_ID);
                // Picking the origin filter clears gpuFilter, hides the intensity bar and returns,
                // so neither the preview nor the export applies a filter.
                if (filterModel.c.equals(filterView.getOriginFilterId())) {
                    gpuFilter = null;
                    previewView.setEffectOverlay(gpuFilter);
                    filterView.setSeekBarVisibility(View.INVISIBLE);
                    return;
                }
                // One LutFilter is created lazily and reused for every filter choice. The field
                // intensity, which export reads, is set to 0.8 here, then to the per-model value
                // below, and afterwards changed by the seek bar.
                if (gpuFilter == null) {
                    gpuFilter = new LutFilter();
                    intensity = 0.8f;
                    gpuFilter.setIntensity(intensity);
                }
                filterView.setSeekBarVisibility(View.VISIBLE);
                previewView.setEffectOverlay(gpuFilter);
                gpuFilter.setBitmap(filterModel.b);
                intensity = filterModel.i;
                gpuFilter.setIntensity(intensity);
                // addEffect is called with the same LutFilter on each non-origin pick; only the
                // bitmap from the model's b and the intensity from its i change between picks.
                previewView.addEffect(gpuFilter);
            }

            @Override
            public void onIntensityChanged(float progress, FilterManager.FilterModel filterModel) {
                // Slider moves made before any filter is picked, or after the origin pick has
                // cleared gpuFilter, change nothing.
                if (gpuFilter == null || previewView == null) {
                    return;
                }
                // The progress is kept in three places: the live filter, the field that export
                // reads, and the model, so reselecting this filter restores it through
                // the model's i, which the filter strip reads.
                gpuFilter.setIntensity(progress);
                intensity = progress;
                filterModel.i = progress;
            }
        });
    }

    private void onCancelClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 5083731)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 5083731);
            return;
        }
        // Cancel is reported, then follows the same confirmation dialog as the back key.
        StatisticsReporter.reportSimpleEvent(CLICK_BTN_CANCEL, PAGE_ID);
        onBackPressed();
    }

    private void onCommitClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 432104)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 432104);
            return;
        }
        StatisticsReporter.reportSimpleEvent(CLICK_BTN_COMMIT, PAGE_ID);
        startExport();
    }

    private void startExport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7084638)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7084638);
            return;
        }
        // The loading view is shown on the UI thread before the worker starts; it is hidden only
        // in uploadVideo's direct branch or in onUploadResult.
        showLoading();
        // The worker reads gpuFilter, intensity and templateModel as they stand when it runs.
        Jarvis.obtainExecutor().execute(this::exportVideo);
    }

    // Runs on a worker thread: applies the chosen filter, composes the video and hands the result to the UI thread.
    private void exportVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3355669)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3355669);
            return;
        }
        // With no filter picked, the template is composed as loaded.
        if (gpuFilter != null) {
            List<RelateExtraMaterialInfo> relateExtraMaterialInfoList = new ArrayList<>();
            // A single FilterMaterial with the LUT bitmap and the current intensity field, shared
            // through one one-element list.
            FilterMaterial extraMaterial = new FilterMaterial("mGPUImageFilter.");
            extraMaterial.setBitmap(gpuFilter.getBitmap());
            extraMaterial.setIntensity(intensity);
            List<TemplateExtraMaterial> relateExtraMaterial = new ArrayList<>();
            relateExtraMaterial.add(extraMaterial);
            // Builds one info per segment index; for example, 3 segments give indices 0, 1 and 2,
            // all pointing to the same list.
            for (int i = 0; i < templateModel.getVideoTrack().getSegmentSize();
                 i++) {
                RelateExtraMaterialInfo relateExtraMaterialInfo = new RelateExtraMaterialInfo();
                relateExtraMaterialInfo.templateExtraMaterial = relateExtraMaterial;
                relateExtraMaterialInfo.index = i;
                relateExtraMaterialInfoList.add(relateExtraMaterialInfo);
            }
            // The factory gets templateModel and the list before the composite model below is
            // built from that same templateModel.
            TemplateModelFactory.attachExtraMaterials(templateModel, relateExtraMaterialInfoList);
        }
        // The cache folder is created if missing; the return value of mkdirs is not checked.
        File cacheFile = CacheFileManager.getInstance().getCacheDir("dawn");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // The file name is fixed, so each export targets the same path, <cache dir>/demo.mp4.
        String path = cacheFile.getPath()
                + File.separator
                + "demo"
                + ".mp4";
        CompositeVideoModel compositeVideoModel = new CompositeVideoModel();
        compositeVideoModel.templateModel = templateModel;
        compositeVideoModel.targetVideoPath = path;
        compositeVideoModel.audioConfigInfo = new AudioConfigInfo();
        // The output frame size is the template's canvas width and height.
        compositeVideoModel.videoConfigInfo = new VideoConfigInfo(templateModel.getCanvasWidth(),
                templateModel.getCanvasHeight());
        VideoProducer producer = new VideoProducer(this, compositeVideoModel);
        // Starts as TRANSCODE_FAILED, so if process throws, the value is unchanged and the error
        // branch below runs.
        ProcessResult processResult = ProcessResult.TRANSCODE_FAILED;
        try {
            processResult = producer.process(FACTORY_CONFIG_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResultDataModel model = new ResultDataModel();
        // On success the data holds one media entry with the template's duration, the output path
        // and a frame taken from the file as a thumbnail; any other result becomes error code
        // 10001.
        if (processResult.equals(ProcessResult.SUCCESS)) {
            ArrayList<ResultDataModel.MediaDataModel> mediaList = new ArrayList<>();
            ResultDataModel.MediaDataModel mediaDataModel = new ResultDataModel.MediaDataModel();
            mediaDataModel.setDuration(templateModel.getDuration());
            mediaDataModel.setPath(path);
            mediaDataModel.setThumbPath(ImageUtils.extractVideoFrame(path, templateModel));
            mediaList.add(mediaDataModel);
            model.setData(mediaList);
        } else {
            model.setError(new ResultDataModel.ErrorInfo(10001,
                    "用户导出失败"));
        }
        // The JSON is built on the worker, and uploadVideo runs on the UI thread because it can
        // hide views and finish the activity.
        String resultData = new Gson().toJson(model);
        runOnUiThread(() -> uploadVideo(resultData));
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11776851)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11776851);
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setTips("加载中");
        }
    }

    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9128254)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9128254);
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    private void uploadVideo(String resultData) {
        if (PatchProxy.isSupport(new Object[]{resultData}, this, changeQuickRedirect, 10202221)) {
            PatchProxy.accessDispatch(new Object[]{resultData}, this, changeQuickRedirect, 10202221);
            return;
        }
        // Upload needs both a handler and upload parameters; if either is missing, the export JSON
        // becomes the result right away.
        if (UploadBridge.hasHandler() && UploadBridge.hasUploadParams()) {
            UploadBridge
                    .getHandler()
                    .handle(resultData, this::postUploadResult);
        } else {
            hideLoading();
            finishWithResult(resultData);
        }
    }

    private void postUploadResult(JSONObject uploadResult) {
        if (PatchProxy.isSupport(new Object[]{uploadResult}, this, changeQuickRedirect, 15256264)) {
            PatchProxy.accessDispatch(new Object[]{uploadResult}, this, changeQuickRedirect, 15256264);
            return;
        }
        // The thread the handler calls back on is not assumed; runOnUiThread runs at once when
        // already on the UI thread and posts otherwise.
        runOnUiThread(() -> onUploadResult(uploadResult));
    }

    private void onUploadResult(JSONObject uploadResult) {
        if (PatchProxy.isSupport(new Object[]{uploadResult}, this, changeQuickRedirect, 11401148)) {
            PatchProxy.accessDispatch(new Object[]{uploadResult}, this, changeQuickRedirect, 11401148);
            return;
        }
        hideLoading();

        // A null reply counts as failure: a toast is shown and the activity stays open with
        // loading hidden, so commit can be pressed again, which exports again.
        if (uploadResult == null) {
            ToastUtils2.showToast(this, "上传失败\n请重试");
        } else {
            // On success the handler's JSON, not the export JSON, is what the caller receives.
            finishWithResult(uploadResult.toString());
        }
    }

    private void playVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4732177)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4732177);
            return;
        }
        if (previewView != null) {
            previewView.playVideo();
        }
    }

    private void pausePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14139346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14139346);
            return;
        }
        if (previewView != null) {
            previewView.pauseVideo();
        }
    }

    private void finishWithResult(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 4312502)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 4312502);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_VIDEO_DATA, result);
        // finish is followed by overridePendingTransition with no enter animation (0) and the
        // bounce-up exit animation.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, 11846616)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, 11846616);
            return;
        }
        // Sets only the result code, with no data Intent, so the caller gets no resultData extra.
        setResult(RESULT_VIDEO_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.dawn_activity_bounce_up_out);
    }

    private void loadTemplate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5137103)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5137103);
            return;
        }
        // The stored object is cast to TemplateModel; if the key is absent this is null, and
        // onResume then skips playback.
        templateModel = (TemplateModel) KeyValueStore2
                .getInstance()
                .get(EXTRA_KEY_TEMPLATE_MODE);
    }
}
