/*
 * Drives the page shown after a video is recorded or re-entered. It extracts a cover frame and
 * uploads the video and its key images while showing combined progress. It then reports a result
 * code to the caller and to VideoRecordController. onCreate reads the entry source, loads views
 * and the cover in the background, and wires the buttons. Every state change goes through
 * applyPageState, which stores uploadState, reports statistics and hands off to applyUploadState
 * on the main thread. applyUploadState toggles buttons and starts the upload for state 1.
 * UploadCallback and the Runnable inner classes share finishedCount with the UI to compute
 * progress and decide when all parts are done.
 */
package com.meituan.poi.video.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.poi.video.jshandler.ShopVideoGuideHandler;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.UploadStatusInfo;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.poi.video.page.view.RadiusImageView;
import com.meituan.poi.video.page.view.UploadStatusView;
import com.meituan.poi.video.util.MssUtil;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityTrace;
import unnamed.ProxyWrapper;
import unnamed.PoiVideoStorage;
import unnamed.VideoModelHolder;
import unnamed.VideoLogger;
import unnamed.VideoPageJumper;
import unnamed.NetworkError;
import unnamed.ServiceErrorResponse;
import unnamed.FrameExtractor;
import unnamed.ConfirmCallback;
import unnamed.TaskState;
import unnamed.ScanHelpConfig;
import unnamed.DialogHelper;
import unnamed.VideoRecordController;
import unnamed.NetworkError2;
import unnamed.VideoStatistics;
import unnamed.TripLogReporter;

public class UploadActivity extends AppCompatActivity {
  private static final String TAG = UploadActivity.class.getSimpleName();

  /**
   * Loaded with a linear interpolator in initView so any rotation it drives turns at constant
   * speed.
   */
  Animation rotateAnimation;

  /** 页面状态: 0 待确认, 1 上传中, 2 失败, 3 成功, 4 初始 */
  private int uploadState = 0;

  /** 是不是已经设置了结果给上游 */
  private boolean resultSet = false;

  /**
   * Starts at 2, which onDestroy treats as a cancel and turns into VideoRecordController.onError;
   * finishWithResult overwrites it with 0, 1 or 2.
   */
  private int resultCode = 2;

  /**
   * True only when the intent's "from_page" extra equals "from_page_shoot_video". It decides
   * whether the upload starts automatically, how back and reshoot behave, and the
   * "video_page_type" statistic.
   */
  private boolean fromShootVideo = false;

  /**
   * Guards showBackConfirmDialog so a second back press does not stack another dialog while one is
   * open; the reshoot dialog also sets it.
   */
  private boolean backDialogShowing = false;

  /**
   * Used to move callback work from upload threads onto the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Set true by UploadCallback.onBegin and false on failure or completed upload; onDestroy cancels
   * the remote upload only while it is true.
   */
  private boolean uploading = false;

  /**
   * Copied from VideoRecordController.isStopOnBackground; when true the back tips show, buttons
   * use a fixed layout and retries go through VideoUploadManager.upload.
   */
  private boolean backTipsEnabled = false;
  /** 点击上传开关 */
  private boolean needUpload = true;

  /**
   * Counts finished key images plus the finished video, whether a key image succeeded or failed.
   * It is compared with countImages() to detect the end and scales the 0–10 part of progress;
   * reset to 0 each time an upload starts.
   */
  private AtomicInteger finishedCount = new AtomicInteger(0);

  /** 上传回调 */
  private MssUtil.UploadProgressListener<ProxyWrapper, NetworkError> uploadCallback = new UploadCallback(this);

  /**
   * Cancel URL and token received in onBegin, kept so onDestroy can cancel an upload still in
   * progress.
   */
  private String uploadPath;
  private String uploadToken;

  private UploadStatusView statusView;
  private RadiusImageView coverImage;
  private TextView confirmButton, reshootButton, reUploadButton;
  private Button doneButton;
  private View rootView, backButton, backTips;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upload);
    parseFromPage();
    // initView must run before setupListeners, because the listeners and applyPageState touch the
    // views found here.
    initView();
    setupListeners();
  }

  private void parseFromPage() {
    fromShootVideo = "from_page_shoot_video".equals(getIntent().getStringExtra("from_page"));
  }

  private void initView() {
    // Read before backTips visibility and before loadPreviewImage, which both depend on it.
    backTipsEnabled = VideoRecordController.getInstance().isStopOnBackground();
    rootView = findViewById(R.id.root_view);
    backButton = findViewById(R.id.upload_back_btn);
    coverImage = findViewById(R.id.upload_video_image);
    backTips = findViewById(R.id.upload_video_back_tips);
    backTips.setVisibility(backTipsEnabled ? View.VISIBLE : View.GONE);

    statusView = findViewById(R.id.upload_status_view);
    statusView.setCallback(new UploadStatusView.UploadCallback() {
      @Override
      public void onRetry() {
        applyPageState(1);
      }

      @Override
      public void onPreview() {
        VideoPageJumper.jumpToPreview(UploadActivity.this, "previewTypeShoot", "", fromShootVideo);
      }
    });

    confirmButton = findViewById(R.id.upload_confirm_button);
    reshootButton = findViewById(R.id.reshoot_button);
    reUploadButton = findViewById(R.id.re_upload_button);
    doneButton = findViewById(R.id.upload_done_button);

    rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.video_roate_anim);
    LinearInterpolator lin = new LinearInterpolator();
    rotateAnimation.setInterpolator(lin);

    // Starts frame extraction on a worker thread; when entering from the shoot page its completion
    // also starts the upload.
    loadPreviewImage();
  }

  private void setupListeners() {
    // Re-entered pages do not auto-upload; they show state 4 right away, while shoot entries wait
    // for the cover frame in loadPreviewImage.
    if (!fromShootVideo) {
      applyPageState(4);
    }

    confirmButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            List<String> res = getPendingImagePaths();
            // Blocks the upload while any enabled step still has status -1 and the controller is
            // locked, and lists those step titles instead.
            if (!res.isEmpty() && VideoRecordController.getInstance().isLocked()) {
              // 高亮句子拼装
              String color = String.format("#%06X", getResources().getColor(R.color.poi_video_theme_color));
              if (color.length() == 9) {
                // if len 9, format is "#FF9ECDA1"
                color = color.charAt(0) + color.substring(3, 9);
              }
              StringBuilder sb = new StringBuilder();
              sb.append("<font color=\"").append(color).append("\">");
              for (String name : res) {
                sb.append("【").append(name).append("】");
              }
              sb.append("</font>");

              //弹窗文字
              DialogHelper.showMessageDialog(
                  UploadActivity.this,//activity
                  getResources().getString(R.string.poi_video_upload_dialog_content, sb.toString()),//message
                  new ConfirmCallback() {//callback
                    @Override
                    public void confirm() {
                      VideoLogger.logDebug(TAG, "upload confirm.");
                    }

                    @Override
                    public void cancel() {
                      // do nothing.
                    }
                  });
              // Returns without changing state, so the page stays at its current state and no
              // upload starts.
              return;
            }
            VideoStatistics.reportClick(UploadActivity.this, "c_pdc_sz52hwka", "b_pdc_1rn5ev8v_mc");
            applyPageState(1);
          }
        });

    reshootButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String key = "";
            Map<String, Object> params = null;
            // Picks the click key from the state the page is in when reshoot is pressed; states 3
            // and 4 share a key and also send the page type.
            switch (uploadState) {
              case 0:
                key = "b_pdc_3sia15gx_mc";
                break;
              case 1:
                key = "b_pdc_28aytlhv_mc";
                break;
              case 2:
                key = "b_pdc_urq014dt_mc";
                break;
              case 3:
              case 4:
                key = "b_pdc_fla604vf_mc";
                params = buildUploadParams();
                break;
            }
            if (!key.isEmpty()) {
              VideoStatistics.reportModelClick(UploadActivity.this, "c_pdc_sz52hwka", key, params);
            }
            backDialogShowing = true;
            DialogHelper.showDialog(UploadActivity.this,
                getString(R.string.poi_video_upload_dialog_retake),
                getString(R.string.poi_video_cancel),
                getString(R.string.poi_video_upload_reShoot),
                new ConfirmCallback() {
                  @Override
                  public void cancel() {
                    backDialogShowing = false;
                  }

                  @Override
                  public void confirm() {
                    // From the shoot page, reshoot closes with result 0, so onDestroy reports
                    // neither success nor error; otherwise a new shoot is started from here.
                    if (fromShootVideo) {
                      finishWithResult(0);
                      finish();
                    } else {
                      ShopVideoGuideHandler.beginShootVideo(UploadActivity.this, true);
                    }
                  }
                });
          }
        });

    reUploadButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            VideoStatistics.reportClick(UploadActivity.this, "c_pdc_sz52hwka", "b_pdc_imotbzni_mc");
            applyPageState(1);
          }
        });

    doneButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            VideoStatistics.reportModelClick(UploadActivity.this, "c_pdc_sz52hwka", "b_pdc_2yfal1u8_mc", buildUploadParams());
            // Result 1 makes onDestroy call VideoRecordController.onSuccess with the current video
            // model.
            finishWithResult(1);
            finish();
          }
        });

    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onBackPressed();
          }
        });
  }

  private void loadPreviewImage() {
    // With no video model there is nothing to extract, so no cover is shown and a shoot-page entry
    // never reaches state 1 from here.
    if (VideoModelHolder.getInstance().getVideoModel() == null) {
      return;
    }

    VideoUploadManager.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Runs on the VideoUploadManager executor; the frame at time 0 becomes the cover and its
        // saved path is stored on the task before any upload reads it.
        final Bitmap bitmap = FrameExtractor.extractFrame(VideoModelHolder.getInstance().getVideoModel().getFullPath(), 0L);
        String coverPath = PoiVideoStorage.saveBitmapWithName(UploadActivity.this, bitmap,
            PoiVideoStorage.getImageDir(getApplicationContext()), VideoModelHolder.getInstance().getVideoModel().getBaseName());
        VideoUploadTask todo = VideoModelHolder.getInstance().getVideoModel();
        todo.setCoverPath(coverPath);
        // 后台上传模式下从拍摄页进入: 登记上传状态并保存视频模型
        if(backTipsEnabled && fromShootVideo){
          UploadStatusInfo.UploadStatusItem statusItem = UploadStatusInfo.buildItem(getApplicationContext(),todo);
          todo.setStatusItem(statusItem);
          PoiVideoStorage.addUploadStatusItem(getApplicationContext(),statusItem);
          VideoRecordController.getInstance().putVideoModel(todo.getFullPath(), todo);
        }
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // If extraction returned null the cover stays empty and the automatic upload does not
            // start.
            if (bitmap != null) {
              coverImage.setImageBitmap(bitmap);
              if (fromShootVideo) {
                applyPageState(1);
              }
            }
          }
        });
      }
    });
  }

  /**
   * Always runs on the main thread through applyPageState. It refreshes buttons, then maps page
   * state to the status view: 1 shows upload progress at 0 and starts the upload, 2 shows status
   * 2, 3 shows status 0, and 0 and 4 show status -1.
   */
  private void applyUploadState(int state) {
    updateButtons(state);

    switch (state) {
      case 1:
        statusView.showUploadStatus(1, 0);
        VideoUploadManager.getInstance().execute(new Runnable() {
          @Override
          public void run() {
            // Reset before any callback can fire so progress and the completion count start fresh
            // on each retry.
            finishedCount.set(0);
            Context applicationContextt = getApplicationContext();
            VideoModelHolder.getInstance().getVideoModel().setFinished(true);
            // Only the first start can resume an upload MssUtil still reports as running; after
            // that needUpload is false, so retries use the background path or a fresh uploadVideo
            // with uploadCallback.
            if (needUpload && MssUtil.isUploading(VideoModelHolder.getInstance().getVideoModel())) {
              MssUtil.resumeVideoUpload(applicationContextt, VideoModelHolder.getInstance().getVideoModel(), uploadCallback);
            } else if(backTipsEnabled){
              VideoUploadManager.upload(applicationContextt, VideoModelHolder.getInstance().getVideoModel().getStatusItem());
            }else {
              MssUtil.uploadVideo(applicationContextt, VideoModelHolder.getInstance().getVideoModel(), uploadCallback);
            }
            needUpload = false;
          }
        });
        break;
      case 2:
        statusView.showStatus(2);
        break;
      case 3:
        statusView.showStatus(0);
        break;
      case 0:
      case 4:
        statusView.showStatus(-1);
        break;
    }
  }

  /**
   * May be called from worker or upload threads, such as onFailure and finishUpload. The state and
   * statistics are recorded on the calling thread, and view work is posted to the main looper when
   * needed.
   */
  private void applyPageState(final int state) {
    this.uploadState = state;

    switch (state) {
      case 1:
        VideoStatistics.reportView(this, "c_pdc_sz52hwka", "b_pdc_p0jq3sy9_mv");
        break;
      case 2:
        VideoStatistics.reportView(this, "c_pdc_sz52hwka", "b_pdc_y4codam8_mv");
        break;
      case 3:
      case 4:
        VideoStatistics.reportModelView(this, "c_pdc_sz52hwka", "b_pdc_k7fp0j6p_mv", buildUploadParams());
        break;
    }

    // Runs inline when already on the main thread, so button and status changes take effect before
    // the caller continues.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      applyUploadState(state);
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          applyUploadState(state);
        }
      });
    }
  }

  /**
   * 设置Result
   */
  private void finishWithResult(int resultCode) {
    VideoLogger.logDebug(TAG, "setResultCode:" + resultCode);
    // resultSet stops onDestroy from overwriting this code with 0.
    this.resultSet = true;
    this.resultCode = resultCode;
    setResult(resultCode);
  }

  @Override
  public void onBackPressed() {
    // From the shoot page, back asks for confirmation; otherwise it leaves at once with result 1.
    if (fromShootVideo) {
      showBackConfirmDialog(getString(R.string.poi_video_back_dialog_title));
    } else {
      finishWithResult(1);
      super.onBackPressed();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    VideoStatistics.reportPageView(this, "c_pdc_sz52hwka", buildUploadParams());
  }

  @Override
  public void onDestroy() {
    // Leaving without an explicit result sets 0, which matches neither branch below, so nothing is
    // reported to the controller. Only an explicit 1 reports success and an explicit 2 reports
    // error 1005.
    if (!resultSet) {
      finishWithResult(0);
    }
    if (uploading) {
      MssUtil.cancelUpload(this, uploadPath, uploadToken);
    }
    if (fromShootVideo) {
      if (resultCode == 1) {
        VideoRecordController.getInstance().onSuccess(0, VideoModelHolder.getInstance().getVideoModel());
      } else {
        if (resultCode == 2) {
          VideoRecordController.getInstance().onError(1005, "shoot video success but cancel");
        }
      }
    } else {
      if (resultCode == 1) {
        VideoRecordController.getInstance().onSuccess(0, VideoModelHolder.getInstance().getVideoModel());
      } else {
        if (resultCode == 2) {
          VideoRecordController.getInstance().onError(1005, "user reEnter but cancel");
        }
      }
    }
    super.onDestroy();
  }

  private void updateButtons(int state) {
    // In background-upload mode the buttons are the same in every state and done is always
    // enabled.
    if (backTipsEnabled) {
      confirmButton.setVisibility(View.GONE);
      reshootButton.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.VISIBLE);
      doneButton.setEnabled(true);
    } else {
      // Otherwise confirm shows only in state 0, reshoot in states 0–4, and done shows in states
      // 1–4 but is clickable only after success (3) or on a re-entered page (4).
      confirmButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
      reshootButton.setVisibility(
          state == 0
              || state == 1
              || state == 2
              || state == 3
              || state == 4
              ? View.VISIBLE
              : View.GONE);
      doneButton.setVisibility(
          state == 4
              || state == 3
              || state == 1
              || state == 2
              ? View.VISIBLE
              : View.GONE);
      doneButton.setEnabled(
          state == 4 || state == 3);
    }
    // Visibility changes can alter the layout's size, so the root is asked to lay out again.
    rootView.requestLayout();
  }

  private void showBackConfirmDialog(String message) {
    if (backDialogShowing) {
      return;
    }
    backDialogShowing = true;
    VideoStatistics.reportView(this, "c_pdc_sz52hwka", "b_pdc_96fthlq3_mv");
    DialogHelper.showDialog(this,
        message, getString(R.string.poi_video_back_dialog_cancel),
        getString(R.string.poi_video_back_dialog_confirm), new ConfirmCallback() {
          @Override
          public void cancel() {
            finishWithResult(2);
            UploadActivity.super.onBackPressed();
            backDialogShowing = false;
            VideoStatistics.reportClick(UploadActivity.this, "c_pdc_sz52hwka", "b_pdc_ayxogfti_mc");
          }

          @Override
          public void confirm() {
            backDialogShowing = false;
            VideoStatistics.reportClick(UploadActivity.this, "c_pdc_sz52hwka", "b_pdc_fej5c756_mc");
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    ActivityTrace.begin();
    super.onActivityResult(requestCode, resultCode, data);
    // 10003 only logs the frame selection result. 10004 with result 1001 closes the page, with
    // result 0 first when from the shoot page.
    if (requestCode == 10003) {
      if (resultCode == Activity.RESULT_CANCELED) {
        VideoLogger.logDebug(TAG, "select frame success");
      } else {
        if (resultCode == 1) {
          VideoLogger.logDebug(TAG, "select frame cancel");
        }
      }
    } else if (requestCode == 10004) {
      if (resultCode == 1001) {
        if (fromShootVideo) {
          finishWithResult(0);
        }
        finish();
      }
    }
    ActivityTrace.end();
  }

  /**
   * Collects titles of enabled steps still at status -1 and returns an empty list when there is no
   * model. Once the task is uploaded, the step whose button text matches poi_video_shop_inner is
   * skipped.
   */
  private List<String> getPendingImagePaths() {
    List<String> imageTitles = new ArrayList<>();
    VideoUploadTask vut = VideoModelHolder.getInstance().getVideoModel();
    if (vut == null) {
      return imageTitles;
    }
    for (TaskState step : vut.getSteps()) {
      if (step == null) {
        continue;
      }
      ScanHelpConfig detail = step.getDetail();
      if (detail == null || !detail.isEnabled()) {
        continue;
      }
      if (vut.isUploaded()
        && getString(R.string.poi_video_shop_inner).equals(detail.getButton())) {
        continue;
      }
      if (step.getStatus() == -1) {
        imageTitles.add(detail.getTitle());
      }
    }
    return imageTitles;
  }

  private Map<String, Object> buildUploadParams() {
    // "1" for shoot-page entry, "2" for re-entry; attached to several view and click reports.
    return VideoStatistics.buildCustomMap("video_page_type", fromShootVideo ? "1" : "2");
  }

  /**
   * Parts that must finish before the upload counts as complete: starts at 2 and adds one per step
   * whose status is not -1. With two such steps it returns 4, and it is never below 2, so the
   * countImages() - 1 divisors elsewhere are at least 1.
   */
  private int countImages() {
    int n = 2;
    VideoUploadTask vut = VideoModelHolder.getInstance().getVideoModel();
    if (vut == null) {
      return n;
    }
    for (TaskState step : vut.getSteps()) {
      if (step == null) {
        continue;
      }
      if (step.getStatus() != -1) {
        n++;
      }
    }
    return n;
  }

  /**
   * Builds a compact log string; null gives "". A client error with code 5 and retry time 2 gives
   * "*Client-E:5-RT:2". A server error appends "*Service-EC:" and, if present, "-E:" plus the
   * error text.
   */
  private String buildErrorInfo(NetworkError error) {
    StringBuilder sb = new StringBuilder("");
    if (error == null) {
      return sb.toString();
    }
    NetworkError2 clientError = error.clientError;
    if (clientError != null) {
      sb.append("*Client-E:").append(clientError.getErrorCode()).append("-RT:").append(clientError.getRetryTime());
    }
    ServiceErrorResponse serverError = error.serverError;
    if (serverError != null) {
      sb.append("*Service-").append("EC:");
      if (serverError.getError() != null) {
        sb.append("-E:").append(serverError.getError().toString());
      }
    }
    return sb.toString();
  }

  /** 视频及关键帧上传回调 */
  class UploadCallback implements MssUtil.UploadProgressListener<ProxyWrapper, NetworkError> {
    final UploadActivity activity;
    private long startTime;
    long fileSize;
    long lastProgress;

    UploadCallback(UploadActivity activity) {
      this.activity = activity;
      startTime = 0;
      fileSize = 0;
      lastProgress = 0;
    }

    @Override
    public void onPreUpload(long total) {
      VideoLogger.logDebug(TAG, "onPreUpload");
      // startTime and fileSize are set here; progress runnables skip drawing while fileSize is
      // still 0, and durations are measured from this moment.
      startTime = System.currentTimeMillis();
      fileSize = total;
      Map<String, String> tags = new HashMap<>();
      tags.put("background", "0");
      VideoStatistics.reportValue(activity.getApplicationContext(), "PDCVideoUploadBegin", 1.0F, tags);
    }

    @Override
    public void onImageFail(int index) {
      VideoLogger.logDebug(TAG, "onImageFail:" + index);
      // A failed image still counts as finished, so the upload can reach finishUpload, whose label
      // check then decides the outcome.
      if (finishedCount.addAndGet(1) >= countImages()) {
        finishUpload();
      }
      Map<String, String> tags = new HashMap<>();
      tags.put("background", "0");
      VideoStatistics.reportValue(activity.getApplicationContext(), "PDCVideoKeyPhotosUploadFail", 1.0F, tags);
    }

    @Override
    public void onImageSuccess(int index, String remoteLocalUrl) {
      VideoLogger.logDebug(TAG, "onImageSuccess:" + index + ",url: " + remoteLocalUrl);
      if (finishedCount.addAndGet(1) >= countImages()) {
        finishUpload();
      } else {
        // The count increment happens on this thread, and the progress redraw is posted to the
        // main thread.
        mainHandler.post(new KeyPhotoProgressRunnable(this));
      }
    }

    @Override
    public void onBegin(String cancelUrl, String cancelToken) {
      VideoLogger.logDebug(TAG, "onBegin");
      uploading = true;
      uploadPath = cancelUrl;
      uploadToken = cancelToken;
    }

    @Override
    public void onProgress(long progress, long total) {
      VideoLogger.logDebug(TAG, "onProgress");
      // Each report is snapshotted into a new runnable so later reports cannot change the values
      // it draws.
      mainHandler.post(new ProgressRunnable(this, total, progress));
    }

    @Override
    public void onSuccess(ProxyWrapper info) {
      VideoLogger.logDebug(TAG, "onSuccess");
      // The finish check for the video itself runs inside SuccessRunnable on the main thread,
      // where it adds the video's own count.
      mainHandler.post(new SuccessRunnable(this));
      Map<String, String> tags = new HashMap<>();
      tags.put("background", "0");
      VideoStatistics.reportValue(activity.getApplicationContext(), "PDCVideoUploadSuccess", 1.0F, tags);
    }

    @Override
    public void onFailure(NetworkError error) {
      String errorInfo = buildErrorInfo(error);
      VideoLogger.logWarning(TAG, "onFailure" + errorInfo);
      uploading = false;
      // Moves the page to state 2 (failed) through the posting path, so the reshoot and re-upload
      // buttons are available.
      applyPageState(2);
      lastProgress = 0;
      Map<String, String> tags = new HashMap<>();
      tags.put("background", "0");
      VideoStatistics.reportValue(activity.getApplicationContext(), "PDCVideoUploadFail", 1.0F, tags);
      // Whole seconds since onPreUpload; 2500 ms gives 2.
      long duration = (System.currentTimeMillis() - startTime) / 1000;
      Map<String, Object> map = new HashMap<>();
      map.put("fileSize", fileSize);
      map.put("url", "");
      map.put("result", 1);
      map.put("errorInfo", errorInfo);
      TripLogReporter.reportLocationLog("videoUpload", map, duration);
    }

    /**
     * Checks the finished task before accepting success. Any missing model, any step not at -1
     * without a label, or an empty thumbnail path is treated as failure through onFailure(null),
     * whose error info is then "".
     */
    final void finishUpload() {
      VideoLogger.logDebug(TAG, "onALlSuccess");
      // 再次检查是否上传成功
      VideoUploadTask task = VideoModelHolder.getInstance().getVideoModel();
      // 只要有一个没路径 就认为失败
      if (task == null) {
        onFailure(null);
        return;
      }
      for (TaskState ts : task.getSteps()) {
        if (ts != null && ts.getStatus() != -1 && TextUtils.isEmpty(ts.getLabel())) {
          onFailure(null);
          return;
        }
      }
      if (TextUtils.isEmpty(task.getThumbnailPath())) {
        onFailure(null);
        return;
      }

      uploading = false;
      // On success the task is stored in the controller, the page goes to state 3, and result 1 is
      // set so onDestroy reports success.
      VideoRecordController.getInstance().putVideoModel(task.getFullPath(), task);
      applyPageState(3);
      finishWithResult(1);
      long duration = (System.currentTimeMillis() - startTime) / 1000;
      Map<String, Object> map = new HashMap<>();
      map.put("fileSize", fileSize);
      map.put("url", task.getProcessedPath());
      map.put("result", 0);
      // getMode() divided by 1000, the same millisecond-to-second conversion used for the
      // durations.
      map.put("videoLength", task.getMode() / 1000);
      map.put("moveRate", task.getSpeed());
      map.put("accelerate", task.getAccuracy());
      map.put("locationChange", task.getHeading());
      map.put("extraInfo", VideoRecordController.getInstance().getParams());
      map.put("stepInfo", task.getStepsJson());
      TripLogReporter.reportLocationLog("videoUpload", map, duration);
      Map<String, String> tags = new HashMap<>();
      tags.put("background", "0");
      VideoStatistics.reportValue(activity.getApplicationContext(), "PDCVideoUploadAllSuccessDuration", duration, tags);
    }
  }

  class SuccessRunnable implements Runnable {
    final UploadCallback callback;

    @Override
    public void run() {
      if (statusView != null) {
        // The video counts for 90 and images share the last 10. With countImages() 4 and 3 parts
        // finished, 90 + 10*3/3 = 100.
        statusView.showUploadStatus(1,
            90 + (10 * finishedCount.get() / (countImages() - 1)));
      }
      // Adds the video's own count; when this reaches countImages() the upload is complete and
      // video progress is marked full.
      if (finishedCount.addAndGet(1) >= countImages()){
        callback.lastProgress = callback.fileSize;
        callback.finishUpload();
      }
    }

    SuccessRunnable(UploadCallback callback) {
      this.callback = callback;
    }
  }

  class KeyPhotoProgressRunnable implements Runnable {
    final UploadCallback callback;

    @Override
    public void run() {
      if (statusView != null && callback.fileSize != 0) {
        // Capped at 10 so the image share never exceeds its tenth. Reaching 10 means all image
        // parts counted, which triggers the key-photo success report.
        int indexProgress = Math.min(10, (10 * finishedCount.get() / (countImages() - 1)));
        if (indexProgress == 10) {
          Map<String, String> tags = new HashMap<>();
          tags.put("background", "0");
          VideoStatistics.reportValue(callback.activity.getApplicationContext(), "PDCVideoKeyPhotosUploadSuccess", 1.0F, tags);
        }
        // Combines the image share with the last video progress. With 4 parts, 1 finished, and 50
        // of 100 bytes sent: 10*1/3 = 3, plus 90*50/100 = 45, shows 48.
        statusView.showUploadStatus(1,
            indexProgress + (int) (90 * callback.lastProgress / callback.fileSize));
      }
    }

    KeyPhotoProgressRunnable(UploadCallback callback) {
      this.callback = callback;
    }
  }

  class ProgressRunnable implements Runnable {
    final UploadCallback callback;
    final long total;
    final long progress;

    @Override
    public void run() {
      if (statusView != null && total != 0) {
        // Not capped, unlike KeyPhotoProgressRunnable. The video progress is stored in
        // lastProgress so later image updates redraw with the current video share.
        int indexProgress = (10 * finishedCount.get() / (countImages() - 1));
        callback.lastProgress = progress;
        statusView.showUploadStatus(1,
            indexProgress + (int) (90 * callback.lastProgress / total));
      }
    }

    ProgressRunnable(UploadCallback callback, long total, long progress) {
      this.callback = callback;
      this.total = total;
      this.progress = progress;
    }
  }
}
