/*
 * Shows a poi's head video: a cover image with duration and optional play count when an official
 * video with a frame exists, or an add button otherwise. Setting the poi id fetches head video
 * data; on success the block logs a view, copies counts and URLs into its fields, updates its
 * views and then fetches dialog data whose request type follows from those fields. Clicks on the
 * add button or the change group log an event and either open the selection URL for a result or
 * show the fetched dialog, whose buttons may open a fixed in-app URI or call the AddVideoListener.
 * Any state other than 0 dims the block and disables its clicks.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideo;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.HeadVideoDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.video.VideoPreviewActivity;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppEnvironment2;
import unnamed.ImageLoader5;
import unnamed.LifecycleCallback;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.TextJoiner;
import unnamed.ToastUtils8;
import unnamed.UriRouter;

public class HeadVideoBlock extends FrameLayout implements LifecycleCallback {
  public String poiId;
  public Group changeGroup;
  public ImageView headImage;
  public ImageView addButton;
  public Group playNumGroup;
  public TextView playNumText;
  public TextView durationText;
  /**
   * Formats a video duration in milliseconds as minutes and seconds; see initView for its time
   * zone.
   */
  public SimpleDateFormat durationFormat;
  /**
   * These four values are copied from HeadVideo in updateHeadVideoView and decide both the click
   * path and the dialog request type.
   */
  public int currentPicCount;
  public int officialVideoCount;
  public String headVideoSelectUrl;
  public int limitCount;
  /**
   * Last dialog data from requestDialogData; while it is null, showDialog shows a toast instead.
   */
  public HeadVideoDialog dialog;
  public HeadVideo headVideo;
  /**
   * Set only when an official video with a cover frame is shown, otherwise null, so head image
   * clicks do nothing.
   */
  public String videoUrl;

  public interface AddVideoListener {
    void onAddVideo();
  }

  public AddVideoListener addVideoListener;

  public HeadVideoBlock(@NonNull Context context) {
    this(context, null);
  }

  public HeadVideoBlock(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeadVideoBlock(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    // The one- and two-argument constructors delegate here, so initView runs once for every
    // constructor.
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(Paladin.d(R.layout.video_head_block), this);
    changeGroup = findViewById(R.id.video_change_group);
    durationText = findViewById(R.id.head_video_duration);
    headImage = findViewById(R.id.video_head_image);
    addButton = findViewById(R.id.add_head_video);
    playNumGroup = findViewById(R.id.video_play_num_group);
    playNumText = findViewById(R.id.video_play_num);
    headImage.setOnClickListener(this::onHeadImageClick);
    addButton.setOnClickListener(this::onAddClick);
    // Group 本身不接收点击，需给其引用的每个 View 设置监听
    int[] playArray = changeGroup.getReferencedIds();
    for (int id :
        playArray) {
      View view = findViewById(id);
      view.setOnClickListener(this::onPlayNumClick);
    }
    // The block stays hidden until showHeadVideo receives data that asks for it.
    setVisibility(GONE);
    durationFormat = new SimpleDateFormat("mm:ss");
    // With a zero offset, formatting a millisecond count as a date gives the elapsed minutes and
    // seconds; a local zone whose offset is not a whole number of hours would shift the minutes.
    durationFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
  }

  void onHeadImageClick(View view) {
    if (TextUtils.isEmpty(videoUrl)) {
      return;
    }
    Intent intent = VideoPreviewActivity.buildDefaultPreviewIntent(videoUrl);
    getContext().startActivity(intent);
  }

  void onAddClick(View view) {
    Map<String, Object> valueCid = new HashMap<>();
    valueCid.put("poi_id", poiId);
    // The account id is added to the event only when a user service is available.
    if (AppEnvironment2.getUserService() != null) {
      valueCid.put("accountId", AppEnvironment2.getUserService().getAccountId());
    }
    MerchantStatistics.writeClick(
        "merchant", null, "b_merchant_81elrzvq_mc", valueCid, "c_h1fcb3vm", this);
    onHeadVideoClick();
  }

  void onPlayNumClick(View view) {
    Map<String, Object> valueCid = new HashMap<>();
    valueCid.put("poi_id", poiId);
    if (AppEnvironment2.getUserService() != null) {
      valueCid.put("accountId", AppEnvironment2.getUserService().getAccountId());
    }
    MerchantStatistics.writeClick(
        "merchant", null, "b_merchant_xdbpmnq1_mc", valueCid, "c_h1fcb3vm", this);
    onHeadVideoClick();
  }

  private void onHeadVideoClick() {
    // The dialog is shown when the pic count is below the limit or there is no official video, the
    // same cases requestDialogData asks about with types 1 and 2. Example: limit 5, count 5 and
    // one official video opens headVideoSelectUrl; count 3 shows the dialog.
    if (currentPicCount >= limitCount && officialVideoCount > 0) {
      if (!TextUtils.isEmpty(headVideoSelectUrl)) {
        int requestCode;
        // When headVideo is still null the code falls to the else branch and uses 1004.
        if (headVideo != null
            && (headVideo.getOfficialVideo() == null
                || TextUtils.isEmpty(headVideo.getOfficialVideo().getUrl()))) {
          // 没有大视频，显示新增大视频
          requestCode = 1005;
        } else {
          // 去编辑大视频
          requestCode = 1004;
        }
        // The context must be an Activity or the cast throws; the result comes back to that
        // Activity with this request code.
        UriRouter.openUriForResultDefault(
            (Activity) getContext(), Uri.parse(headVideoSelectUrl), requestCode);
      }
    } else {
      showDialog();
    }
  }

  void showHeadVideo(final HeadVideo headVideo) {
    // headVideo must not be null here.
    if (!headVideo.isShowHeadVideo()) {
      setVisibility(GONE);
      return;
    }
    Map<String, Object> values = new HashMap<>();
    values.put("currentPage_poi_id", poiId);
    MerchantStatistics.writeView(
        "merchant", null, "b_merchant_kv0kn0dr_mv", values, "c_h1fcb3vm", this);
    setVisibility(VISIBLE);
    updateHeadVideoView(headVideo);
    // Runs after updateHeadVideoView so the request type uses the new counts.
    requestDialogData();
  }

  private void requestDialogData() {
    // 1：主图数量未达上限；2：没有官方视频
    int requestType = 0;
    // Example: limit 5, count 5, official count 0 gives type 2; count 2 gives type 1 whatever the
    // video count; count 5 with videos gives 0.
    if (currentPicCount < limitCount) {
      requestType = 1;
    } else if (officialVideoCount <= 0) {
      requestType = 2;
    }
    // The success callback stores the dialog and the loading callback clears it through
    // clearDialog.
    new MerchantRequest<HeadVideoDialog>()
        .setCall(MerchantVipApiProvider.getService().getDialogData(TextJoiner.passThrough(poiId), requestType))
        .setSuccessListener(this::setDialog)
        .setLoadingListener(this::clearDialog)
        .execute();
  }

  void setDialog(HeadVideoDialog dialog) {
    this.dialog = dialog;
  }

  void clearDialog() {
    this.dialog = null;
  }

  public void setAddImageEnabled(boolean enabled) {
    addButton.setEnabled(enabled);
    addButton.setImageResource(
        Paladin.d(
            enabled
                ? R.drawable.digital_dish_video_add_image
                : R.drawable.digital_dish_video_unuse_image));
  }

  private void showDialog() {
    // A missing dialog or an empty button list leads to the toast below.
    if (dialog != null && !ListUtils3.isEmpty(dialog.getButtons())) {
      BaseDialog.Builder builder =
          new BaseDialog.Builder<>()
              .setTitle(dialog.getTitle())
              .setMessage(dialog.getContent())
              .setCanceledOnTouchOutside(false);
      final Map<String, Object> params = new HashMap<>();
      params.put("currentPage_poi_id", poiId);
      // Label sent with the view and click events, taken from buttons with jump type 2 or 3; it
      // stays empty if there are none.
      String type = "";
      // Walks the buttons from last to first, so the label comes from the lowest-index matching
      // button: for buttons of jump types [3, 2], index 1 sets the type-2 label and index 0 then
      // overwrites it with the type-3 label.
      for (int index = dialog.getButtons().size() - 1; index >= 0; index--) {
        final HeadVideoDialog.ToastButton button = dialog.getButtons().get(index);
        if (button == null) {
          continue;
        }
        switch (button.getJumpType()) {
          case 2:
            type = "门店主图";
            break;
          case 3:
            type = "官方视频";
            break;
        }
        // Jump type 1 uses button style 0 and only logs the click.
        if (button.getJumpType() == 1) {
          builder.addButtonText(
              button.getButtonText(),
              0,
              new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog2) {
                  MerchantStatistics.writeClick(
                      "merchant",
                      this,
                      "b_merchant_ol91vug9_mc",
                      params,
                      "c_h1fcb3vm",
                      dialog2.getView());
                }
              });
        } else {
          // Other jump types use style 1, log the click, then route; types other than 2 or 3 only
          // log.
          builder.addButtonText(
              button.getButtonText(),
              1,
              new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog2) {
                  MerchantStatistics.writeClick(
                      "merchant",
                      this,
                      "b_merchant_1sw3v1vy_mc",
                      params,
                      "c_h1fcb3vm",
                      dialog2.getView());
                  if (button.getJumpType() == 2) {
                    UriRouter.openUriDefault(
                        HeadVideoBlock.this.getContext(),
                        Uri.parse("merchant://e.meituan.com/albummanager/home?tabIndex=0"));
                  } else if (button.getJumpType() == 3) {
                    if (addVideoListener != null) {
                      addVideoListener.onAddVideo();
                    }
                  }
                }
              });
        }
      }
      // The same map is captured by every button listener, so clicks after the dialog is shown
      // also carry this type.
      params.put("type", type);
      MerchantStatistics.writeView(
          "merchant",
          HeadVideoBlock.this,
          "b_merchant_b99kh3w9_mv",
          params,
          "c_h1fcb3vm",
          this);
      builder.create().show(getContext());
    } else {
      ToastUtils8.show(getContext(), "网络请求失败，请退出页面重新进入");
    }
  }

  private void updateHeadVideoView(HeadVideo headVideo) {
    this.headVideo = headVideo;
    currentPicCount = headVideo.getCurrentHeadPicCount();
    officialVideoCount = headVideo.getOfficialVideoCount();
    headVideoSelectUrl = headVideo.getHeadVideoSelectUrl();
    limitCount = headVideo.getLimitCount();
    // Cleared first so only a shown video with a frame leaves a playable URL.
    videoUrl = null;
    if (headVideo.getOfficialVideo() != null
        && !TextUtils.isEmpty(headVideo.getOfficialVideo().getUrl())) {
      String frameUrl = headVideo.getOfficialVideo().getFrameUrl();
      // A video URL without a frame is shown like having no video; the early return keeps videoUrl
      // null and leaves the play count group as it was.
      if (TextUtils.isEmpty(frameUrl)) {
        addButton.setVisibility(VISIBLE);
        changeGroup.setVisibility(GONE);
        durationText.setVisibility(GONE);
        ImageLoader5.getInstance()
            .load(Paladin.d(R.drawable.video_add_head_img_bg))
            .roundCorner(ScreenUtils12.dp2px(getContext(), 5.0F))
            .into(headImage);
        return;
      }
      ImageLoader5.getInstance()
          .load(frameUrl)
          .roundCorner(ScreenUtils12.dp2px(getContext(), 5.0F))
          .into(headImage);
      // The duration is multiplied by 1000 to make milliseconds; example: 75 becomes 75000 and
      // formats as "01:15".
      durationText.setText(durationFormat.format(headVideo.getOfficialVideo().getDuration() * 1000));
      durationText.setVisibility(VISIBLE);
      addButton.setVisibility(GONE);
      changeGroup.setVisibility(VISIBLE);
      // The play count view event is logged each time a count is shown.
      if (headVideo.isShowHeadVideoPlayCnt()) {
        playNumText.setText(String.valueOf(headVideo.getHeadVideoPlayCount()));
        playNumGroup.setVisibility(View.VISIBLE);
        Map<String, Object> values = new HashMap<>();
        values.put("currentPage_poi_id", poiId);
        MerchantStatistics.writeView(
            "merchant", null, "b_merchant_wyxxqpgg_mv", values, "c_h1fcb3vm", this);
      } else {
        playNumGroup.setVisibility(View.GONE);
      }
      videoUrl = headVideo.getOfficialVideo().getUrl();
    } else {
      addButton.setVisibility(VISIBLE);
      changeGroup.setVisibility(GONE);
      durationText.setVisibility(GONE);
      ImageLoader5.getInstance()
          .load(Paladin.d(R.drawable.video_add_head_img_bg))
          .roundCorner(ScreenUtils12.dp2px(getContext(), 5.0F))
          .into(headImage);
    }
  }

  @Override
  public void onStateChanged(int selected) {
    // Group itself takes no clicks, so each referenced view is toggled as well; state 0 restores
    // full opacity.
    if (selected == 0) {
      headImage.setClickable(true);
      addButton.setClickable(true);
      changeGroup.setClickable(true);
      setReferencedClickable(true);
      setAlpha(1f);
    } else {
      headImage.setClickable(false);
      addButton.setClickable(false);
      changeGroup.setClickable(false);
      setReferencedClickable(false);
      setAlpha(0.5f);
    }
  }

  private void setReferencedClickable(boolean clickable) {
    // Same referenced views that initView gave click listeners.
    for (int id : changeGroup.getReferencedIds()) {
      View view = findViewById(id);
      view.setClickable(clickable);
    }
  }

  @Override
  public void onDestroy() {}

  public void requestHeadVideo() {
    // Success shows the data; the loading callback hides the block until then.
    new MerchantRequest<HeadVideo>()
        .setCall(MerchantVipApiProvider.getService().getHeadVideo(TextJoiner.passThrough(poiId)))
        .setSuccessListener(this::showHeadVideo)
        .setLoadingListener(this::hideView)
        .execute();
  }

  void hideView() {
    setVisibility(GONE);
  }

  /**
   * Each call starts a new head video request for the given id.
   */
  public void setPoiId(String poiId) {
    this.poiId = poiId;
    requestHeadVideo();
  }

  public void setAddVideoListener(AddVideoListener addVideoListener) {
    this.addVideoListener = addVideoListener;
  }
}
