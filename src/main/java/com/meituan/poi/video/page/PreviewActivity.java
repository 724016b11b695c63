/*
 * Previews a looping video, either the recorded clip held by VideoModelHolder or a URL passed in
 * the intent, with a seek bar, a play overlay, a back button and, for recorded clips, a retake
 * button. onCreate checks the input, builds the views and wires the player's callbacks. Player
 * progress moves the seek bar, and a finished drag seeks the player; the seeking flag and duration
 * link these two paths. The result starts as 1002 and a confirmed retake sets 1001; onDestroy
 * releases the player and, for 1002 outside the shooting flow, passes the video model to
 * VideoRecordController. onResume and onPause time the visit for statistics.
 */
package com.meituan.poi.video.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.poi.video.jshandler.ShopVideoGuideHandler;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import unnamed.ConfirmCallback;
import unnamed.DialogHelper;
import unnamed.VideoLogger;
import unnamed.VideoModelHolder;
import unnamed.VideoRecordController;
import unnamed.TimeUtils4;
import unnamed.VideoStatistics;

public class PreviewActivity extends Activity {

  private static final String PREVIEW_TYPE = "previewType";
  private static final String PREVIEW_TYPE_URL = "previewTypeUrl";
  private static final String PREVIEW_TYPE_SHOOT= "previewTypeShoot";
  private static final String PREVIEW_URL = "previewUrl";
  private static final String IS_FROM_SHOT = "isFromShot";

  /**
   * 视频容器和播放器
   */
  public MTVideoPlayerView playerView;

  /**
   * 普通控件统一放到constraint layout 中
   */
  public TextView retakeButton;
  public ImageView backButton;
  public View startPlayView;
  public SeekBar seekBar;
  public TextView progressText;
  /**
   * While true, player progress callbacks leave the seek bar alone so they don't overwrite the
   * user's drag, and the progress label is updated from the bar instead.
   */
  public boolean seeking = false;
  /**
   * Total length in milliseconds, copied from each player progress callback; it stays 0 until the
   * first callback.
   */
  public long duration;
  /**
   * The seek bar runs from 0 to 1000, so a position is stored as thousandths of the duration.
   */
  public int seekBarMax = 1000;

  public String previewType = PREVIEW_TYPE_SHOOT;
  public String previewUrl = "";

  public long startTime = 0L;
  // 是否来自拍摄
  public boolean fromShot = false;
  /**
   * Lets onDestroy tell whether setResultCode has already been called.
   */
  public boolean resultSet = false;
  public int resultCode = 1002;

  /**
   * previewUrl is read only for URL previews; otherwise it keeps its empty default.
   */
  private void readIntent() {
    Intent intent = getIntent();
    previewType = intent.getStringExtra(PREVIEW_TYPE);
    if (PREVIEW_TYPE_URL.equals(previewType)) {
      previewUrl = intent.getStringExtra(PREVIEW_URL);
    }
    fromShot = intent.getBooleanExtra(IS_FROM_SHOT, false);
  }

  /**
   * Shows the play overlay and pauses the player; it does nothing if onCreate returned before
   * playerView was assigned.
   */
  private void startPlayback() {
    if (playerView == null){
      return;
    }
    startPlayView.setVisibility(View.VISIBLE);
    playerView.pause();
  }

  /**
   * Hides the play overlay and starts the player; it is the handler for a tap on the overlay and
   * the last step of onCreate.
   */
  private void stopPlayback(){
    if (playerView == null){
      return;
    }
    startPlayView.setVisibility(View.GONE);
    playerView.start();
  }

  private void setResultCode(int resultCode){
    VideoLogger.logDebug("PreviewActivity","setResultCode:"+resultCode);
    resultSet = true;
    this.resultCode = resultCode;
    this.setResult(resultCode);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview);
    // The default result is set first, so an early return below still leaves 1002 for the caller.
    this.setResult(1002);

    readIntent();

    // On either early return playerView stays null, which the playback helpers and onDestroy check
    // for.
    if (PREVIEW_TYPE_SHOOT.equals(previewType) && VideoModelHolder.getInstance().getVideoModel() == null) {
      VideoLogger.logWarning("PreviewActivity", "type:shoot,videoInfo is null.");
      return;
    }
    if (PREVIEW_TYPE_URL.equals(previewType) && TextUtils.isEmpty(previewUrl)) {
      VideoLogger.logWarning("PreviewActivity", "type:url,url is null.");
      return;
    }

    // 布局相关设置
    ConstraintLayout rootView = findViewById(R.id.preview_root_view);
    rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 纵横比达到 1.8 时，进度条改以播放器为约束基准
        float ratio = ((float) bottom - top) / (right - left);
        // seekBar is only assigned later in onCreate, so a layout pass before that skips the
        // update.
        if (seekBar != null){
          ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) seekBar.getLayoutParams();
          lp.bottomToBottom = ratio < 1.8f ? ConstraintLayout.LayoutParams.PARENT_ID : R.id.preview_play_view;
          seekBar.setLayoutParams(lp);
        }
      }
    });

    // 播放器
    playerView = findViewById(R.id.preview_play_view);

    // 拍摄才有重拍按钮
    if (PREVIEW_TYPE_SHOOT.equals(previewType)) {
      retakeButton = new TextView(this);
      retakeButton.setTextSize(getResources().getInteger(R.integer.video_preview_retake_size));
      retakeButton.setTextColor(getResources().getColor(R.color.poi_video_text_color_5));
      retakeButton.setText(getResources().getString(R.string.poi_video_upload_reShoot));
      ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.rightMargin = (int) getResources().getDimension(R.dimen.video_preview_margin_end);
      params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
      params.topToTop = R.id.preview_back_button;
      params.bottomToBottom = R.id.preview_back_button;
      retakeButton.setLayoutParams(params);
      rootView.addView(retakeButton, params);
      retakeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogHelper.showDialog(PreviewActivity.this, getString(R.string.poi_video_upload_dialog_retake), getString(R.string.poi_video_cancel), getString(R.string.poi_video_upload_reShoot), new ConfirmCallback() {
            @Override
            public void confirm() {
              // 1001 is recorded before leaving, so onDestroy neither overwrites it with 1002 nor
              // calls onSuccess.
              setResultCode(1001);
              // Inside the shooting flow, finishing returns to the camera; otherwise the shooting
              // flow is started from here.
              if (fromShot) {
                finish();
              } else {
                ShopVideoGuideHandler.beginShootVideo(PreviewActivity.this, true);
              }
            }

            @Override
            public void cancel() {
            }
          });
        }
      });
    }

    VideoPlayerParam param;
    // Recorded clips play from the stored file path; every other type plays from the parsed URL.
    if (PREVIEW_TYPE_SHOOT.equals(previewType)) {
      param = new VideoPlayerParam(VideoModelHolder.getInstance().getVideoModel().getFullPath());
    } else {
      param = new VideoPlayerParam(Uri.parse(previewUrl));
    }

    playerView.setDataSource(param);
    playerView.setLooping(true);
    playerView.setPlayStateCallback(new IPlayerStateCallback() {
      @Override
      public void onPlayProgressChange(int currentPosition, int totalDuration, int bufferedPercentage) {
        if (seekBar != null && !seeking) {
          duration = totalDuration;
          // The cast to long keeps currentPosition * 1000 from overflowing int on long videos;
          // 15125 ms of 60500 ms gives 250.
          seekBar.setProgress((int) ((long) currentPosition * seekBarMax / totalDuration));
          startPlayView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPlayStateChanged(int stateType) {
        switch (stateType) {
          // State 7 brings the play overlay back, and state 3 hides it and reveals the seek bar.
          case 7:
            startPlayView.setVisibility(View.VISIBLE);
            break;
          case 3:
            startPlayView.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            break;
        }
      }
    });

    backButton = findViewById(R.id.preview_back_button);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    seekBar = findViewById(R.id.preview_seek_bar);
    seekBar.setMax(seekBarMax);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the label; a progress of 500 with a duration of 60500 shows 30250 ms
        // of 60500 ms.
        if (seeking) {
          progressText.setText(getResources().getString(R.string.poi_video_preview_progress,
              TimeUtils4.formatMillis((int) ((float) progress / seekBarMax * duration)),
              TimeUtils4.formatMillis((int) duration)));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting seeking here stops player callbacks from moving the thumb until
        // onStopTrackingTouch clears it.
        seeking = true;
        progressText.setVisibility(View.VISIBLE);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        VideoStatistics.reportClick(PreviewActivity.this, "c_pdc_rmj014zj", "b_pdc_gw9fz3yu_mc");
        int progress = seekBar.getProgress();
        // Multiplied before dividing: duration 60500 and progress 250 seek to 15125 ms.
        playerView.seekTo((int) (duration * progress / seekBarMax));
        seeking = false;
        progressText.setVisibility(View.GONE);
      }
    });

    startPlayView = findViewById(R.id.preview_start_play);
    startPlayView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        stopPlayback();
      }
    });

    playerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startPlayback();
      }
    });

    // progressText is used only by the seek bar listeners, which fire after onCreate has returned,
    // so assigning it last is enough.
    progressText = findViewById(R.id.preview_progress_text);

    // Playback starts as soon as the views are wired, with the overlay hidden.
    stopPlayback();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (playerView != null) {
      playerView.release();
    }
    // Closing without a chosen result records 1002, the default result already set in onCreate.
    if (!resultSet) {
      setResultCode(1002);
    }
    {
      // onSuccess runs only for a 1002 result outside the shooting flow; a confirmed retake, or a
      // preview opened from shooting, skips it.
      if (!fromShot && resultCode == 1002) {
        VideoRecordController.getInstance().onSuccess(0, VideoModelHolder.getInstance().getVideoModel());
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the screen pauses the video and shows the play overlay, so the user must tap to
    // resume.
    startPlayback();
    // Whole seconds since onResume, with the remainder dropped by integer division: 95400 ms
    // reports 95.
    Map<String, Object> valMap = VideoStatistics.buildCustomMap("duration", (System.currentTimeMillis() - startTime)/1000);
    // The file path is added only when the built map holds a nested "custom" map.
    if (valMap.get("custom") instanceof Map){
      ((Map)valMap.get("custom")).put("address_type", VideoRecordController.getInstance().getFilePath());
    }
    VideoStatistics.reportModelClick(this, "c_pdc_rmj014zj", "b_pdc_xbzshm7l_mv", valMap);
  }

  @Override
  public void onResume() {
    super.onResume();
    VideoStatistics.reportPage(this, "c_pdc_rmj014zj");
    // Each resume restarts the visit timer that onPause reports.
    startTime = System.currentTimeMillis();
  }
}
