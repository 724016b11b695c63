/*
 * Lets the user preview a chosen video on a loop, type a description and confirm, then returns the
 * filled UploadVideoData to the caller as an activity result. The data object comes from the
 * videoPath intent extra on a fresh start, or from the saved instance state after recreation, and
 * is written back on each onSaveInstanceState. loadVideoInfo reads any missing size, duration and
 * rotation from the file and derives the display size, which initViews uses to size and place the
 * preview once the layout has been measured. The edit area opens a separate editor with request
 * 200, and the draft it returns replaces the data and is loaded again. Each of the activity's own
 * methods, not the listeners, first lets PatchProxy run a patched version and returns if one
 * exists.
 */
package com.sankuai.merchant.h5.jsvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.base.widget.TitleBar;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.util.TextUtils;
import com.dianping.video.model.UploadVideoData;
import com.dianping.videoview.listeners.DpOnErrorListener;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.widget.view.GAHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.ActivityTrace;
import unnamed.DisplayUtils2;
import unnamed.ToastUtils8;
import unnamed.VideoSelector;

public class AddShopShortVideoActivity extends BaseVideoActivity implements DpOnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DPNetworkVideoView videoView;
    public EditText commentInput;
    /**
     * Copy of videoData.videoPath, set by loadVideoInfo and used for playback and for the file
     * length in the error log.
     */
    public String videoPath;
    public View editLayout;
    public View commentLayout;
    /**
     * The record handed back to the caller. It is replaced wholesale on state restore and when the
     * editor returns a draft.
     */
    public UploadVideoData videoData;
    /**
     * Video size after rotation, set by loadVideoInfo. While either value is 0, initViews skips
     * its preview sizing.
     */
    public int displayWidth;
    public int displayHeight;

    static {
        com.meituan.android.paladin.a.c(-1110698936912301327L);
    }

    public AddShopShortVideoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6073993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6073993);
            return;
        }
        this.videoPath = null;
        this.videoData = new UploadVideoData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5202135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5202135);
            return;
        }
        super.onCreate(savedInstanceState);
        // initVideoData must run before initViews, because initViews calls loadVideoInfo, which
        // reads videoData.
        initVideoData(savedInstanceState);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14159554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14159554);
            return;
        }
        super.onSaveInstanceState(outState);
        // The key must match the one read back in initVideoData so the data survives recreation.
        outState.putParcelable("shopshortvideoitem", this.videoData);
    }

    private void initVideoData(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 378829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 378829);
        } else if (savedInstanceState == null) {
            String videoPa = getIntent().getStringExtra("videoPath");
            if (TextUtils.a(videoPa)) {
                finish();
                return;
            }
            // On a fresh start both paths point to the same file. Later edits change only
            // videoPath.
            this.videoData.videoPath = videoPa;
            this.videoData.originVideoPath = videoPa;
        } else {
            this.videoData = (UploadVideoData) savedInstanceState.getParcelable("shopshortvideoitem");
        }
    }

    private void finishWithResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 368189)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 368189);
            return;
        }
        GAHelper.instance().contextStatisticsEvent(this, "next", null, Integer.MAX_VALUE, "tap");
        String comment = this.commentInput.getText().toString();
        // The size is read from the file at confirm time, so a file replaced by the editor is
        // measured, not the original.
        this.videoData.desc = comment;
        this.videoData.size = new File(this.videoData.videoPath).length();
        if (this.videoData.width > 0 && this.videoData.height > 0) {
            // Locale.US keeps the decimal separator a dot so Double.valueOf can parse the text.
            // For example, 1280 by 720 gives 1.777..., which is formatted as "1.78" and stored as
            // 1.78.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            this.videoData.rate = Double.valueOf(df.format((double) this.videoData.width / this.videoData.height));
        }
        // The size limit applies only when compression is off. The message shows maxSize in whole
        // megabytes, so 52428800 bytes shows 50. Returning here leaves the screen open and the
        // duration unchanged.
        if (!VideoSelector.compress && this.videoData.size > VideoSelector.maxSize) {
            ToastUtils8.show(this, "只能上传" + (VideoSelector.maxSize / 1024 / 1024) + "M以下的视频");
            return;
        }
        // Integer division turns the duration into whole seconds, so 15340 becomes 15. Zero or
        // negative values mean unknown and are left as they are.
        if (this.videoData.duration > 0) {
            UploadVideoData uploadVideoData = this.videoData;
            uploadVideoData.duration /= 1000;
        }
        this.videoView.t();
        Intent data = new Intent();
        data.putExtra("UploadShopShortVideoItem", this.videoData);
        data.setPackage(getPackageName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4241705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4241705);
            return;
        }
        View buttonLayout = getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.ugc_addreview_button_layout), null);
        ((TextView) buttonLayout.findViewById(R.id.btn_submit)).setText("确定");
        // The confirm button in the title bar is the only path to finishWithResult.
        getTitleBar().addRightViewItem(buttonLayout, "next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddShopShortVideoActivity.this.finishWithResult();
            }
        });
        setContentView(com.meituan.android.paladin.a.d(R.layout.ugc_add_shop_short_video_layout));
        this.videoView = (DPNetworkVideoView) findViewById(R.id.preview_video_view);
        this.commentInput = (EditText) findViewById(R.id.video_comment_input);
        this.editLayout = findViewById(R.id.video_edit_layout);
        // The edit entry is only ever made visible here, when VideoSelector.edit is set. Otherwise
        // it keeps the visibility set by the layout.
        if (VideoSelector.edit) {
            this.editLayout.setVisibility(View.VISIBLE);
        }
        this.commentLayout = findViewById(R.id.video_comment_layout);
        this.videoView.setOnErrorListener(this);
        this.videoView.setVideoScaleType(VideoScaleType.CENTER_CROP);
        // loadVideoInfo must run before the check below, since it is what sets displayWidth and
        // displayHeight.
        loadVideoInfo();
        this.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("merchant://e.meituan.com/general/editvideo"));
                // Stores the typed text in videoData before leaving for the editor. Request code
                // 200 is matched in onActivityResult.
                AddShopShortVideoActivity.this.videoData.desc = AddShopShortVideoActivity.this.commentInput.getText().toString();
                intent.putExtra("videoPath", AddShopShortVideoActivity.this.videoData.videoPath);
                intent.putExtra("isaddvideopage", true);
                intent.setPackage(AddShopShortVideoActivity.this.getPackageName());
                AddShopShortVideoActivity.this.startActivityForResult(intent, 200);
            }
        });
        this.commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAHelper.instance().contextStatisticsEvent(AddShopShortVideoActivity.this, "word", null, Integer.MAX_VALUE, "tap");
            }
        });
        if (this.displayWidth > 0 && this.displayHeight > 0) {
            this.commentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the sizing runs only once, on the first pass
                    // after layout.
                    AddShopShortVideoActivity.this.commentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect titleFrame = new Rect();
                    AddShopShortVideoActivity.this.getTitleBar().getRootView().getGlobalVisibleRect(titleFrame);
                    Rect commentFrame = new Rect();
                    AddShopShortVideoActivity.this.commentLayout.getGlobalVisibleRect(commentFrame);
                    int width = DisplayUtils2.getScreenWidth(AddShopShortVideoActivity.this);
                    int screenHeight = DisplayUtils2.getScreenHeight(AddShopShortVideoActivity.this);
                    // The free height is the screen minus the title bar bottom minus the comment
                    // area. For example, 2340 - 200 - 400 = 1740.
                    int height = (screenHeight - titleFrame.bottom) - commentFrame.height();
                    // Scale the video to screen width and center it in the space left between title bar and comment area
                    int realVideoHeight = (AddShopShortVideoActivity.this.displayHeight * width) / AddShopShortVideoActivity.this.displayWidth;
                    // A video that fits is centred in the free height: 1920 by 1080 on a 1080-wide
                    // screen gives 607, and (1740 - 607) / 2 = 566. A taller one is centred on the
                    // whole screen instead: 1080 by 1920 gives 1920, and (2340 - 1920) / 2 - 200 =
                    // 10.
                    int marginTop = realVideoHeight <= height ? (height - realVideoHeight) / 2 : ((screenHeight - realVideoHeight) / 2) - titleFrame.bottom;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, realVideoHeight);
                    layoutParams.setMargins(0, marginTop, 0, 0);
                    AddShopShortVideoActivity.this.videoView.setLayoutParams(layoutParams);
                    if (!TextUtils.a(AddShopShortVideoActivity.this.videoData.desc)) {
                        // Restores a saved description and puts the cursor after its last
                        // character.
                        AddShopShortVideoActivity.this.commentInput.setText(AddShopShortVideoActivity.this.videoData.desc);
                        AddShopShortVideoActivity.this.commentInput.setSelection(AddShopShortVideoActivity.this.videoData.desc.length());
                    }
                    // Returning false cancels this draw pass, so the next frame is drawn with the
                    // new layout params.
                    return false;
                }
            });
        }
    }

    @Override
    public TitleBar initCustomTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10525787)) {
            return (TitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10525787);
        }
        // Overrides the base title bar. The base placeTitle uses the bar's type to decide whether
        // to insert it above the content.
        return TitleBar.build(this, 100);
    }

    private void loadVideoInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6788027)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6788027);
            return;
        }
        // videoData is null when the restored bundle or the editor draft held no parcel.
        if (this.videoData == null) {
            finish();
            return;
        }
        // The file is read only when a size or the duration is still missing, so values already
        // set in a draft are kept.
        if (this.videoData.width <= 0 || this.videoData.height <= 0 || this.videoData.duration <= 0) {
            try {
                MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                try {
                    metaRetriver.setDataSource(this.videoData.videoPath);
                    // A missing metadata entry makes parseInt throw. The exception is printed and
                    // the fields that were not yet set keep their old values.
                    this.videoData.width = Integer.parseInt(metaRetriver.extractMetadata(18));
                    this.videoData.height = Integer.parseInt(metaRetriver.extractMetadata(19));
                    this.videoData.duration = Integer.parseInt(metaRetriver.extractMetadata(9));
                } finally {
                    // The retriever is released even when reading fails.
                    metaRetriver.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 means the rotation is not yet known. If reading it fails, 0 is used, so the video is
        // treated as unrotated.
        if (this.videoData.direction == -1) {
            try {
                MediaMetadataRetriever metaRetriver2 = new MediaMetadataRetriever();
                try {
                    metaRetriver2.setDataSource(this.videoData.videoPath);
                    this.videoData.direction = Integer.parseInt(metaRetriver2.extractMetadata(24));
                } finally {
                    metaRetriver2.release();
                }
            } catch (Exception e2) {
                this.videoData.direction = 0;
            }
        }
        this.videoPath = this.videoData.videoPath;
        // For any rotation other than 0 or 180, width and height are swapped. For example, 1920 by
        // 1080 at 90 becomes a 1080-wide, 1920-high display size.
        if (this.videoData.direction == 0 || this.videoData.direction == 180) {
            this.displayWidth = this.videoData.width;
            this.displayHeight = this.videoData.height;
        } else {
            this.displayWidth = this.videoData.height;
            this.displayHeight = this.videoData.width;
        }
        this.videoView.setLooping(true);
        this.videoView.setMute(false);
        // Playback loops with sound. It is restarted here after each load, including after an
        // editor result.
        this.videoView.setVideo(this.videoPath, null);
    }

    @Override
    public boolean onError(int what, int extra) {
        Object[] objArr = {Integer.valueOf(what), Integer.valueOf(extra)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11553286)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11553286)).booleanValue();
        }
        // The dialog cannot be cancelled, so its button, which finishes the activity, is the only
        // way out.
        new AlertDialog.Builder(this).setTitle("抱歉,视频出错了,请重新拍摄").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddShopShortVideoActivity.this.finish();
            }
        }).setCancelable(false).show();
        long fileLength = new File(this.videoPath).length();
        NovaCodeLog.b(com.dianping.video.shopshortvideo.ui.AddShopShortVideoActivity.class, "AddShopShortVideo", "play video failed. what=" + what + " extra=" + extra + " file length=" + fileLength);
        // Returns false after showing the dialog and logging the error code, extra value and file
        // length.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each exit path, patched or not, closes the trace with end().
        ActivityTrace.begin();
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2538067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2538067);
            ActivityTrace.end();
            return;
        }
        // Only a successful result from the editor launched with code 200 is handled. A draft that
        // is not an UploadVideoData leaves the current data in place.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Parcelable parcelable = data.getParcelableExtra("draft");
            if (parcelable instanceof UploadVideoData) {
                this.videoData = (UploadVideoData) parcelable;
                loadVideoInfo();
            }
        }
        ActivityTrace.end();
    }
}
