/*
 * Previews a local video, collects a typed description and hands the filled-in UploadVideoData
 * back to the caller as the activity result. onCreate takes the data from the launching intent or
 * the saved state, then initViews builds the screen and calls loadVideoInfo, which fills in
 * missing size, duration and rotation from the file's metadata and starts looping playback. A
 * one-time pre-draw pass then sizes and centres the player. The confirm button runs submitVideo,
 * and the edit screen, opened with request code 200, can replace videoData and reload the player.
 */
package com.dianping.video.shopshortvideo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.base.app.NovaActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.util.TextUtils;
import com.dianping.video.model.UploadVideoData;
import com.dianping.videoview.listeners.DpOnErrorListener;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.widget.view.GAHelper;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.ActivityTrace;
import unnamed.DisplayUtils2;
import unnamed.VideoSelector;

public class AddShopShortVideoActivity extends NovaActivity implements DpOnErrorListener {
    static {
        com.meituan.android.paladin.a.c(-3232941281804502289L);
    }

    /**
     * Player set up by loadVideoInfo and stopped in submitVideo before the result is returned.
     */
    public DPNetworkVideoView videoView;
    public EditText commentInput;
    public View editLayout;
    public View commentLayout;
    /**
     * Copy of videoData.videoPath taken in loadVideoInfo; onError uses it to log the file length.
     */
    public String videoPath = null;
    /**
     * Display size after rotation is applied, so width and height are swapped for 90 and 270
     * degree videos; the pre-draw pass uses it to size the player.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * State shared by every method here; it is written to and read from the saved state under
     * "shopshortvideoitem" and replaced wholesale by the edit screen's "draft" result.
     */
    public UploadVideoData videoData = new UploadVideoData();

    @Override
    public String getPageName() {
        return "previewVideo";
    }

    /**
     * On a fresh start the intent's "videoPath" fills both the working and the original path; on a
     * restore the whole object comes back from the bundle instead.
     */
    private void loadVideoData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            String path = getIntent().getStringExtra("videoPath");
            if (!TextUtils.isEmpty(path)) {
                videoData.videoPath = path;
                videoData.originVideoPath = path;
            } else {
                finish();
            }

        } else {
            videoData = savedInstanceState
                    .getParcelable("shopshortvideoitem");
        }
    }

    /**
     * Fills in the description, file size and aspect ratio, enforces the size limit, converts the
     * duration and returns videoData on the launching intent, so that intent's own extras go back
     * as well.
     */
    private void submitVideo() {
        GAHelper.instance().contextStatisticsEvent(AddShopShortVideoActivity.this, "next", null, Integer.MAX_VALUE, "tap");
        videoData.desc = commentInput.getText().toString();
        File videoFile = new File(videoData.videoPath);
        videoData.size = videoFile.length();
        if (videoData.width > 0 && videoData.height > 0) {
            // Locale.US keeps the decimal separator a dot so Double.valueOf can parse the text;
            // for 1080x1920, 0.5625 formats as ".56" and parses to 0.56.
            DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            videoData.rate = Double.valueOf(format.format((double) videoData.width / videoData.height));
        }

        // The size limit applies only when compression is off; a maxSize of 20971520 bytes shows
        // as 20 in the message.
        if (!VideoSelector.compress && videoData.size > VideoSelector.maxSize) {
            showShortToast("只能上传" + VideoSelector.maxSize / 1024 / 1024 + "M以下的视频");
            return;
        }
        // duration is read in milliseconds and uploaded in seconds
        if (videoData.duration > 0) {
            videoData.duration = videoData.duration / 1000;
        }
        videoView.stop();
        Intent it = getIntent();
        it.putExtra("UploadShopShortVideoItem", videoData);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Reads metadata only for fields that are still unknown, so data returned by the edit screen
     * with values already set is not read again.
     */
    private void loadVideoInfo() {
        if (videoData == null) {
            finish();
            return;
        }
        if (videoData.width <= 0
                || videoData.height <= 0
                || videoData.duration <= 0) {
            // If a parse fails partway, the fields parsed before it keep their new values and the
            // rest stay as they were.
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(videoData.videoPath);
                    videoData.width = Integer
                            .parseInt(retr
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoData.height = Integer
                            .parseInt(retr
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    videoData.duration = Integer
                            .parseInt(retr
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    // Released in finally so the retriever is freed even when parsing throws.
                    retr.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A direction of -1 means the rotation is unknown; any failure to read it falls back to 0,
        // meaning no rotation.
        if (videoData.direction == -1) {
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(videoData.videoPath);
                    videoData.direction = Integer
                            .parseInt(retr
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } finally {
                    retr.release();
                }
            } catch (Exception e) {
                videoData.direction = 0;
            }
        }
        videoPath = videoData.videoPath;
        // rotated videos swap their displayed width and height
        if (videoData.direction == 0 || videoData.direction == 180) {
            videoWidth = videoData.width;
            videoHeight = videoData.height;
        } else {
            videoWidth = videoData.height;
            videoHeight = videoData.width;
        }
        videoView.setLooping(true);
        videoView.setMute(false);
        videoView.setVideo(videoPath, null);
    }

    private void initViews() {
        // The confirm button sits in the title bar and calls submitVideo.
        View topView = getLayoutInflater().inflate(
                com.meituan.android.paladin.a.d(R.layout.ugc_addreview_button_layout), null);
        TextView submitBtn = (TextView) topView.findViewById(R.id.btn_submit);
        submitBtn.setText("确定");
        getTitleBar().addRightViewItem(topView, "next",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        submitVideo();
                    }
                });


        setContentView(com.meituan.android.paladin.a.d(R.layout.ugc_add_shop_short_video_layout));
        videoView = (DPNetworkVideoView) findViewById(R.id.preview_video_view);
        commentInput = (EditText) findViewById(R.id.video_comment_input);
        editLayout = findViewById(R.id.video_edit_layout);
        // The edit entry stays hidden unless VideoSelector.edit is set.
        if (VideoSelector.edit) {
            editLayout.setVisibility(View.VISIBLE);
        }
        commentLayout = findViewById(R.id.video_comment_layout);
        videoView.setOnErrorListener(this);
        videoView.setVideoScaleType(VideoScaleType.CENTER_CROP);
        // Must run after the views are found, since it drives videoView, and before the layout
        // check below, which needs videoWidth and videoHeight.
        loadVideoInfo();

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jla://editvideo"));
                // The description is stored before leaving, so it can be put back into the input
                // the next time the description is restored.
                videoData.desc = commentInput.getText().toString();
                intent.putExtra("videoPath", videoData.videoPath);
                intent.putExtra("isaddvideopage", true);
                startActivityForResult(intent, 200);
            }
        });

        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.instance().contextStatisticsEvent(AddShopShortVideoActivity.this, "word", null, Integer.MAX_VALUE, "tap");
            }
        });

        // With an unknown size the player keeps its XML layout and the saved description is not
        // restored.
        if (videoWidth > 0 && videoHeight > 0) {
            commentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so this sizing runs only on the first draw.
                    commentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    android.graphics.Rect titleBarRect = new android.graphics.Rect();
                    getTitleBar().getRootView().getGlobalVisibleRect(titleBarRect);
                    android.graphics.Rect commentLayoutRect = new android.graphics.Rect();
                    commentLayout.getGlobalVisibleRect(commentLayoutRect);
                    int screenWidth = DisplayUtils2.getScreenWidth(AddShopShortVideoActivity.this);
                    int screenHeight = DisplayUtils2.getScreenHeight(AddShopShortVideoActivity.this);
                    // Space left between the title bar and the comment area; for example 2340 -
                    // 200 - 300 = 1840.
                    int visibleHeight = screenHeight - titleBarRect.bottom - commentLayoutRect.height();
                    // The video fills the screen width at its own aspect ratio; a 1080x1920 video
                    // on a 1080-wide screen gets 1920.
                    int videoViewHeight = videoHeight * screenWidth / videoWidth;
                    int topMargin = 0;
                    // A 1920x1080 video (height 607) fits and is centred in the free space, so
                    // (1840 - 607) / 2 = 616; the 1920-high one does not, so it is centred on the
                    // whole screen and shifted up by the title bar: (2340 - 1920) / 2 - 200 = 10.
                    if (videoViewHeight <= visibleHeight) {
                        topMargin = (visibleHeight - videoViewHeight) / 2;
                    } else {
                        topMargin = (screenHeight - videoViewHeight) / 2 - titleBarRect.bottom;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, videoViewHeight);
                    layoutParams.setMargins(0, topMargin, 0, 0);
                    videoView.setLayoutParams(layoutParams);

                    if (!TextUtils.isEmpty(videoData.desc)) {
                        commentInput.setText(videoData.desc);
                        commentInput.setSelection(videoData.desc.length());
                    }
                    // Returning false cancels this drawing pass, so the next pass draws with the
                    // new layout.
                    return false;
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadVideoData(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 matches the edit screen started from editLayout; the returned draft
        // replaces videoData and loadVideoInfo reloads the player with it.
        ActivityTrace.begin();
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Parcelable apiResult = data.getParcelableExtra("draft");
            if (apiResult != null && apiResult instanceof UploadVideoData) {
                videoData = (UploadVideoData) apiResult;
                loadVideoInfo();
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that loadVideoData reads on a restore.
        outState.putParcelable("shopshortvideoitem", videoData);
    }

    @Override
    public boolean onError(int what, int extra) {

        // The dialog cannot be dismissed; its only button closes the activity.
        new AlertDialog.Builder(this)
                .setTitle("抱歉,视频出错了,请重新拍摄")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                finish();
                            }
                        }).setCancelable(false).show();
        // The file length is logged with the player's error codes.
        long fileLength = new File(videoPath).length();
        NovaCodeLog.error(AddShopShortVideoActivity.class, "AddShopShortVideo",
                "play video failed. what=" + what + " extra=" + extra + " file length=" + fileLength);
        return false;
    }

    @Override
    public TitleBar initCustomTitle() {
        return TitleBar.build(this, 100);
    }

}
