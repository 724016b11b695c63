/*
 * Drives a screen that trims one local video to a clip: it reads the video's length, extracts one
 * scaled frame per time interval on a worker thread, and shows them in a horizontal strip under a
 * range frame whose left and right handles can be dragged. Touches on the strip and handles all go
 * to onTouch, which keeps currentStartPos (strip pixels) and clipDuration (seconds) in step and
 * resets the preview's A-B loop. The finish button exports the clip on another thread, then
 * saveDraftAndReturn hands the result back or opens the short-video page. initData must run before
 * initViews, because the views read the interval, widths and thumbnail array it sets.
 */
package com.dianping.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.base.app.NovaActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.util.TextUtils;
import com.dianping.video.model.UploadVideoData;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.widget.AdvertBannerView;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.IOException;

import unnamed.ActivityTrace;
import unnamed.DisplayUtils2;
import unnamed.VideoSelector;
import unnamed.TemplateVideoExporter;

/**
 * 视频编辑、截取页面
 */
public class EditVideoActivity extends NovaActivity implements View.OnTouchListener {
    //视频预览
    public DPNetworkVideoView videoView;
    /**
     * Binds thumbnails[] to the strip; its item count is the array length fixed in loadThumbnails.
     */
    public ThumbnailAdapter adapter;
    //视频缩略图列表
    public RecyclerView thumbnailList;
    //视频剪辑区域左边框
    public View leftRangeView;
    //视频剪辑区域右边框
    public View rightRangeView;
    //视频剪辑区域上边框
    public View topLineView;
    //视频剪辑区域下边框
    public View bottomLineView;
    //标记是否按下左边框
    public boolean draggingLeft;
    //标记是否按下右边框
    public boolean draggingRight;
    //记录滑动按下时的坐标
    public float touchDownX;
    //最后一次触摸事件坐标
    public float lastTouchX;
    /**
     * Screen-relative X at touch-down; handle drags use raw X because the handle itself moves, so
     * view-relative X would shift under the finger.
     */
    public float rawDownX;
    /**
     * Raw X of the previous handle move event; each move applies only the delta since this value.
     */
    public float lastRawX;
    //记录滑动按下时的左边边距
    public int downLeftMargin;
    //滑动按下时的右边边距
    public int downRightMargin;
    //编辑对象视频的路径
    public String videoPath;
    /**
     * One slot per thumbnail position, filled in order by the extraction thread; unfilled slots
     * stay null and bind as empty images.
     */
    public Bitmap[] thumbnails;
    //缩略图列表移动偏移量
    public int thumbnailLeftMargin;
    /**
     * Pixels of strip that extend past the first ten thumbnails, i.e. how far the clip start may
     * be moved beyond the handle position.
     */
    public double maxScrollOffset;
    public int rangeStartOffset;//剪辑区域起始位置左边距
    //缩略图宽度
    public int thumbnailWidth;
    //视频剪辑区域宽度
    public int rangeWidth;
    //两个缩略图之间的时间间隔
    public int thumbnailInterval;
    //缩略图列表最小移动距离
    public int rangeLeftBoundOffset;

    /**
     * Clip start measured in strip pixels; milliseconds are thumbnailInterval * currentStartPos /
     * thumbnailWidth.
     */
    public double currentStartPos = 0;
    /**
     * Clip length in seconds; starts at VideoSelector.maxTimeLen and shrinks when a handle is
     * pulled inward.
     */
    public double clipDuration;

    //标记是否从添加视频页进入
    public boolean fromAddVideoPage;

    /**
     * Carries the clip state and paths; initViews reads its frame margins to place the handles,
     * and saveDraftAndReturn fills it.
     */
    public UploadVideoData uploadData = new UploadVideoData();

    /**
     * Runs on the thread that builds the activity; each message's what is a thumbnail index whose
     * slot was just filled, so rebinding that one item shows the new bitmap.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyItemChanged(msg.what);
        }
    };

    static {
        Paladin.c(3033748570913671508L);
    }

    /**
     * 保存草稿，并返回上一页
     * @param draftFile 视频地址
     */
    private void saveDraftAndReturn(File draftFile) {

        // Records the trimmed file plus the strip offset, clip timing and handle margins, so the
        // frame can be laid out the same way from this data later.
        dismissDialog();

        uploadData.videoPath = draftFile.getAbsolutePath();
        uploadData.isTemporary = true;
        uploadData.videoThumbNailLeftMargin = thumbnailLeftMargin;
        uploadData.clipVideoDuration = clipDuration;
        uploadData.currentVideoStartPos = currentStartPos;
        // Margins are read from the live layout params, which onTouch updates during handle drags.
        uploadData.videoSelectFrameLeftMargin = ((FrameLayout.LayoutParams) leftRangeView.getLayoutParams()).leftMargin;
        uploadData.videoSelectFrameRightMargin = ((FrameLayout.LayoutParams) rightRangeView.getLayoutParams()).rightMargin;

        //从添加视频页进入时，返回草稿
        if (fromAddVideoPage) {
            // Caller is the add-video page, so the draft goes back as the result instead of
            // starting a new page.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("draft", uploadData);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {  //否则跳转到添加短视频页面
            // Otherwise open the short-video page with request code 201; onActivityResult forwards
            // its OK result and closes this page too.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jla://addshopshortvideo"));
            intent.putExtra("videoPath", uploadData.videoPath);
            startActivityForResult(intent, 201);
        }
    }

    private void initData(Bundle savedInstanceState) {
        // Both the entry flag and the path come from the launching intent; without a path the page
        // finishes at once.
        fromAddVideoPage = getIntent().getBooleanExtra("isaddvideopage", false);
        String path = getIntent().getStringExtra("videoPath");

        // An empty or missing path finishes the activity and skips thumbnail loading.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        } else {
            //统一来源Video path
            uploadData.videoPath = path;
            uploadData.originVideoPath = path;
            videoPath = path;
        }

        // The strip starts at the same 25dp as the range frame, so the first thumbnail lines up
        // with the frame's left edge.
        thumbnailLeftMargin = DisplayUtils2.dp2px(EditVideoActivity.this, 25);
        // Placeholder length; loadThumbnails replaces it with the real duration when the video is
        // shorter than the limit.
        clipDuration = VideoSelector.maxTimeLen;
        currentStartPos = 0;
        thumbnailWidth = DisplayUtils2.dp2px(EditVideoActivity.this, 32);
        rangeStartOffset = DisplayUtils2.dp2px(EditVideoActivity.this, 25);
        // The range frame is exactly ten thumbnails wide, matching the ten intervals
        // loadThumbnails divides the window into.
        rangeWidth = thumbnailWidth * 10;

        // Sets thumbnailInterval, thumbnails and the scroll bounds before initViews uses them.
        loadThumbnails();
    }

    /**
     * 处理缩略图，改变尺寸
     */
    private Bitmap scaleThumbnail(Bitmap thumbnail) {
        // getFrameAtTime can yield null; it passes through and the adapter binds an empty image.
        if (thumbnail == null){
            return null;
        }

        int height = thumbnail.getHeight();
        int width = thumbnail.getWidth();

        // One factor for both axes keeps the aspect ratio; e.g. a 1280x720 frame with
        // thumbnailWidth 96 scales by 0.075 to 96x54.
        float scaleWidth = ((float) thumbnailWidth) / width;
        float scaleHeight = scaleWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);
        // The true flag asks for filtering while scaling.
        return Bitmap.createBitmap(thumbnail,0,0,width,height,matrix,true);
    }

    private void initViews() {
        videoView = (DPNetworkVideoView) findViewById(R.id.ugc_video_preview);
        videoView.setVideoScaleType(VideoScaleType.FIT_CENTER);
        // Loops playback from the start in ms to start plus clipDuration*1000; with
        // currentStartPos 0 this is [0, clipDuration*1000].
        videoView.setABRepeating((int)(thumbnailInterval * currentStartPos / thumbnailWidth) , (int)(thumbnailInterval * currentStartPos / thumbnailWidth + clipDuration * 1000));
        videoView.setMute(false);
        videoView.setVideo(videoPath, null);

        thumbnailList = (RecyclerView)findViewById(R.id.ugc_video_thumbnail_view);
        // Fixed 45dp height; the list is placed by its left margin, which onTouch changes to
        // scroll it.
        FrameLayout.LayoutParams thumbnailListParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils2.dp2px(EditVideoActivity.this, 45));
        thumbnailListParams.leftMargin = thumbnailLeftMargin;
        thumbnailList.setLayoutParams(thumbnailListParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(layoutManager);
        adapter = new ThumbnailAdapter();
        thumbnailList.setAdapter(adapter);
        // The strip shares the activity's onTouch with both handles; the handle cases are told
        // apart by view id.
        thumbnailList.setOnTouchListener(this);

        //视频截取框初始化
        FrameLayout rangeFrame = (FrameLayout)findViewById(R.id.ugc_edit_video_range_select_layout);
        // The frame sits at rangeStartOffset and spans rangeWidth; handle positions are margins
        // inside it.
        FrameLayout.LayoutParams rangeFrameParam = new FrameLayout.LayoutParams(rangeWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        rangeFrameParam.leftMargin = rangeStartOffset;
        rangeFrame.setLayoutParams(rangeFrameParam);

        leftRangeView = findViewById(R.id.ugc_edit_video_select_left_range);
        FrameLayout.LayoutParams leftRangeViewParam = (FrameLayout.LayoutParams)leftRangeView.getLayoutParams();
        // Top and bottom lines below copy the handle margins so all four edges of the frame start
        // aligned.
        leftRangeViewParam.leftMargin = uploadData.videoSelectFrameLeftMargin;
        leftRangeView.setOnTouchListener(this);

        rightRangeView = findViewById(R.id.ugc_edit_video_select_right_range);
        FrameLayout.LayoutParams rightRangeViewParam = (FrameLayout.LayoutParams)rightRangeView.getLayoutParams();
        rightRangeViewParam.rightMargin = uploadData.videoSelectFrameRightMargin;
        rightRangeView.setOnTouchListener(this);

        topLineView = findViewById(R.id.ugc_edit_video_select_top_line);
        FrameLayout.LayoutParams topLineParam = (FrameLayout.LayoutParams) topLineView.getLayoutParams();
        topLineParam.leftMargin = leftRangeViewParam.leftMargin;
        topLineParam.rightMargin = rightRangeViewParam.rightMargin;

        bottomLineView = findViewById(R.id.ugc_edit_video_select_bottom_line);
        FrameLayout.LayoutParams bottomLineParam = (FrameLayout.LayoutParams) bottomLineView.getLayoutParams();
        bottomLineParam.leftMargin = leftRangeViewParam.leftMargin;
        bottomLineParam.rightMargin = rightRangeViewParam.rightMargin;

        View finishBtn = getLayoutInflater().inflate(Paladin.d(R.layout.ugc_addreview_button_layout), null);

        TextView tv = (TextView)finishBtn.findViewById(R.id.btn_submit);
        tv.setText("完成");
        // Export runs on a worker thread because it writes a whole file; the progress dialog stays
        // up until saveDraftAndReturn dismisses it.
        super.getTitleBar().addRightViewItem(finishBtn, "next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("正在编辑视频");

                //生成截取裁剪后的视频文件
                final File dir = getExternalFilesDir(null);

                Runnable clipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A fresh temp .mp4 in the app's external files dir; an IOException
                            // from creating it is only printed.
                            final File clippedVideoFile = File.createTempFile("clip_video_", ".mp4", dir);
                            // Start and length are floored to int from currentStartPos and
                            // clipDuration before export.
                            int retCode = TemplateVideoExporter.exportTemplateVideo(
                                    EditVideoActivity.this,
                                    videoPath, //输入视频 完整路径
                                    (int)Math.floor(currentStartPos / thumbnailWidth * 1000.0),
                                    (int)Math.floor(1000 * clipDuration),
                                    clippedVideoFile.getAbsolutePath(),
                                    "YOUR_BUSINESS_TOKEN" //编辑视频业务标识
                            ).getCode();
                            // Only return code 200 saves the draft; any other code leaves the page
                            // as it is.
                            if (retCode == 200)//保存草稿并返回上一页
                                saveDraftAndReturn(clippedVideoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };

                new Thread(clipRunnable).start();
            }
        });

        //自定义左侧取消按键
        TextView cancelView = new TextView(this);
        cancelView.setText(R.string.cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding((int)this.getResources().getDimension(R.dimen.title_bar_button_margin),0,0,0);
        cancelView.setTextColor(getResources().getColor(R.color.titlebar_action_hint_text_color));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Cancel behaves like the back key.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        super.getTitleBar().setCustomLeftView(cancelView);
    }

    /**
     * 加载视频缩略图
     */
    public void loadThumbnails() {
        //超长时间提示
        AdvertBannerView tipBar = (AdvertBannerView)findViewById(R.id.ugc_edit_video_tip_banner);

        File file = new File(videoPath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
        // Duration metadata is in milliseconds, compared against maxTimeLen seconds times 1000.
        final int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // A video at or over the limit gets a fixed interval so ten thumbnails cover exactly
        // maxTimeLen seconds, and the limit banner is shown.
        if (duration >= VideoSelector.maxTimeLen * 1000) {
            thumbnailInterval = VideoSelector.maxTimeLen * 1000 / 10;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipBar.setText("可上传" + VideoSelector.maxTimeLen + "秒内的视频", layoutParams);
            tipBar.enableRemoveStyle(true);
            tipBar.setVisibility(View.VISIBLE);
        } else {
            tipBar.setVisibility(View.GONE);
            // Only the untouched placeholder is replaced, giving the full length in seconds; e.g.
            // 8000 ms becomes 8.0.
            clipDuration = (clipDuration == VideoSelector.maxTimeLen) ? (duration * 1.0 / 1000) : clipDuration;

            // A shorter video is split into ten equal intervals so the whole video fits inside the
            // frame; 8000 ms gives 800 ms.
            thumbnailInterval = duration / 10;
        }
        // duration / thumbnailInterval is integer division, so adding 0.5 and truncating keeps the
        // same quotient; 8000/800 gives 10 thumbnails and an offset of 0.
        maxScrollOffset = thumbnailWidth * ((int)(duration / thumbnailInterval + 0.5) - 10) * 1.0;
        // E.g. 95000 ms with a 6000 ms interval gives 15 slots, and maxScrollOffset is five
        // thumbnail widths.
        thumbnails = new Bitmap[(int)(duration / thumbnailInterval + 0.5)];
        // Negative bound for the strip's left margin: the strip's full width minus the frame's end
        // position, so the last thumbnail can reach the frame's right edge.
        rangeLeftBoundOffset = (thumbnailWidth * (int) (duration / thumbnailInterval + 0.5) - rangeStartOffset - rangeWidth) * -1;
        // Frames are extracted off the main thread; each finished index is posted to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < thumbnails.length; i++) {
                    // getFrameAtTime takes microseconds, so interval ms are multiplied by 1000;
                    // CLOSEST_SYNC picks the nearest sync frame.
                    Bitmap bitmap = retriever.getFrameAtTime(i * ((long)thumbnailInterval) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    bitmap = scaleThumbnail(bitmap);
                    thumbnails[i] = bitmap;
                    // Messages queue on the main looper, so none is handled before onCreate has
                    // assigned adapter.
                    handler.sendEmptyMessage(i);
                }
            }
        }).start();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 201 from saveDraftAndReturn is handled: an OK result is passed on to this
        // page's caller and the page closes.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        ActivityTrace.end();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.d(R.layout.activity_edit_video_layout));

        // Data must come first: initViews reads thumbnailInterval, rangeWidth and the thumbnail
        // array set here.
        initData(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pending thumbnail messages are dropped so the adapter isn't notified after the page is
        // destroyed.
        super.onDestroy();
        //移除所有未处理的消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return "editvideo";
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
        }
    }



    class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {

        public ThumbnailAdapter(){
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(EditVideoActivity.this).inflate(Paladin.d(R.layout.ugc_edit_video_thumbnail_item_layout), parent, false);
            ThumbnailViewHolder holder = new ThumbnailViewHolder(itemView);
            holder.thumbnailImage = (ImageView)itemView.findViewById(R.id.ugc_video_eidt_thumbnail_image);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
            // May bind null when the extraction thread has not reached this position yet; its
            // later message rebinds it.
            holder.thumbnailImage.setImageBitmap(thumbnails[position]);
        }

        @Override
        public int getItemCount() {
            // Fixed when loadThumbnails sizes the array; the count never changes after that.
            return thumbnails.length;
        }
    }

    @Override
    public TitleBar initCustomTitle(){
        return TitleBar.build(this, 100);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch-down stores both local and raw X and both handle margins, the baselines for move
        // clamping and up-event deltas.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            lastTouchX = event.getX();
            lastRawX = rawDownX = event.getRawX();
            downLeftMargin = ((FrameLayout.LayoutParams)leftRangeView.getLayoutParams()).leftMargin;
            downRightMargin = ((FrameLayout.LayoutParams)rightRangeView.getLayoutParams()).rightMargin;
            new StringBuilder().append("selectdownpos ").append(rawDownX);
            // Touching the strip sets neither flag, which routes later move and up events to the
            // scroll branches.
            if (v.getId() == R.id.ugc_edit_video_select_left_range) {
                draggingLeft = true;
            } else if (v.getId() == R.id.ugc_edit_video_select_right_range) {
                draggingRight = true;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            //记录视频剪辑的起始位置
            int leftOffset = ((FrameLayout.LayoutParams)leftRangeView.getLayoutParams()).leftMargin;
            // Margins at release; compared with the down values they give how far each handle
            // travelled.
            int rightOffset = ((FrameLayout.LayoutParams)rightRangeView.getLayoutParams()).rightMargin;
            // Left handle: the clip start moves right by the margin change while the end stays
            // put, so the length shrinks by the same time.
            if (draggingLeft) {
                draggingLeft = false;
                // Positive when the handle moved right (clip shortened), negative when it moved
                // left.
                float left = leftOffset - downLeftMargin;
                double startPos = left + currentStartPos;
                //结束位置按原起始位置计算，保持不变
                videoView.setABRepeating((int)(thumbnailInterval * startPos / thumbnailWidth) , (int)(thumbnailInterval * currentStartPos / thumbnailWidth + clipDuration * 1000));
                // The loop was set above with the old end before currentStartPos changes.
                currentStartPos = startPos;
                // Pixels become seconds via interval/(width*1000); e.g. 120 px with interval 800
                // and width 96 gives 1.0 s less.
                clipDuration = clipDuration - (double) (thumbnailInterval * left / (thumbnailWidth * 1000));
                new StringBuilder().append(clipDuration).append("");
            } else if (draggingRight) {
                draggingRight = false;
                // A larger right margin means the handle moved left, so a positive value shortens
                // the clip.
                float right = rightOffset - downRightMargin;
                new StringBuilder().append(right).append("");
                // Same pixel-to-second conversion as the left case; the start is unchanged.
                clipDuration = clipDuration - (double) (thumbnailInterval * right / (thumbnailWidth * 1000));
                new StringBuilder().append(clipDuration).append("  move time ").append(thumbnailInterval * right / (thumbnailWidth * 1000));

                // Loop restarts at the unchanged start with the new end.
                videoView.setABRepeating((int)(thumbnailInterval * currentStartPos / thumbnailWidth) , (int)(thumbnailInterval * currentStartPos / thumbnailWidth + clipDuration * 1000));
            } else {
                // A strip release: offset is the local X travelled since touch-down.
                float offset = (event.getX() - touchDownX);
                // Moves of 5dp or less count as a tap and leave the clip unchanged.
                if (Math.abs(offset) > DisplayUtils2.dp2px(EditVideoActivity.this, 5)) {

                    // Dragging the strip left (negative offset) moves the clip start later in the
                    // video.
                    int newStartPos = (int) (currentStartPos - offset * 1);
                    // Start is clamped between the left handle margin and that margin plus
                    // maxScrollOffset.
                    if (newStartPos < leftOffset) {
                        currentStartPos = leftOffset;
                    } else if (newStartPos > (maxScrollOffset + leftOffset)) {
                        currentStartPos = maxScrollOffset + leftOffset;
                    } else {
                        currentStartPos = newStartPos * 1.0;
                    }

                    // Clip length stays the same; only the loop window slides.
                    videoView.setABRepeating((int)(thumbnailInterval * currentStartPos / thumbnailWidth) , (int)(thumbnailInterval * currentStartPos / thumbnailWidth + clipDuration * 1000));
                    new StringBuilder().append(currentStartPos * (thumbnailInterval) / thumbnailWidth).append("");
                    new StringBuilder().append(clipDuration * thumbnailInterval).append("");
                }
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            //左右两个Range View及缩略图列表的滑动事件
            if (draggingLeft) {
                new StringBuilder().append("getrawx ").append(event.getRawX());
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams)leftRangeView.getLayoutParams();
                // Handle and both frame lines move by the same raw-X delta so the frame stays
                // joined.
                leftLayoutParams.leftMargin += (int)(event.getRawX() - lastRawX);

                FrameLayout.LayoutParams topLineLayoutParams = (FrameLayout.LayoutParams) topLineView.getLayoutParams();
                topLineLayoutParams.leftMargin += (int)(event.getRawX() - lastRawX);

                FrameLayout.LayoutParams bottomLineLayoutParams = (FrameLayout.LayoutParams) bottomLineView.getLayoutParams();
                bottomLineLayoutParams.leftMargin +=(int)(event.getRawX() - lastRawX);
                new StringBuilder().append("left select frame move dis ").append(leftLayoutParams.leftMargin);
                // Clamped to 0 on the left, and on the right to rangeWidth minus the right margin
                // at touch-down minus one second of pixels
                // (thumbnailWidth*1000/thumbnailInterval), e.g. 960 - 0 - 120 = 840.
                if (leftLayoutParams.leftMargin < 0) {
                    //重置为0
                    new StringBuilder().append("left select frame move min").append(leftLayoutParams.leftMargin);
                    leftLayoutParams.leftMargin = 0;
                    topLineLayoutParams.leftMargin = 0;
                    bottomLineLayoutParams.leftMargin = 0;
                } else if (leftLayoutParams.leftMargin > (rangeWidth - downRightMargin - (thumbnailWidth * 1000/thumbnailInterval))) {
                    //保留至少1秒的剪辑长度
                    new StringBuilder().append("left max distence ").append(rangeWidth - downRightMargin - (thumbnailWidth * 1000/thumbnailInterval));
                    leftLayoutParams.leftMargin = rangeWidth - downRightMargin - (thumbnailWidth * 1000/thumbnailInterval);
                    topLineLayoutParams.leftMargin = rangeWidth - downRightMargin - (thumbnailWidth * 1000/thumbnailInterval);
                    bottomLineLayoutParams.leftMargin = rangeWidth - downRightMargin - (thumbnailWidth * 1000/thumbnailInterval);
                }
                // Reassigning the params makes the new margins take effect.
                leftRangeView.setLayoutParams(leftLayoutParams);
                topLineView.setLayoutParams(topLineLayoutParams);
                bottomLineView.setLayoutParams(bottomLineLayoutParams);


                // Baseline for the next move's delta; returning true consumes the move.
                lastRawX = event.getRawX();
                return true;
            } else if (draggingRight) {
                FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams)rightRangeView.getLayoutParams();
                // Subtracting the delta because a right margin grows as the handle moves left.
                rightLayoutParams.rightMargin -= (int)(event.getRawX() - lastRawX);

                FrameLayout.LayoutParams topLineLayoutParams = (FrameLayout.LayoutParams) topLineView.getLayoutParams();
                topLineLayoutParams.rightMargin -= (int)(event.getRawX() - lastRawX);

                FrameLayout.LayoutParams bottomLineLayoutParams = (FrameLayout.LayoutParams) bottomLineView.getLayoutParams();
                bottomLineLayoutParams.rightMargin -= (int)(event.getRawX() - lastRawX);

                // Mirrors the left clamp: at least 0, at most rangeWidth minus the left margin at
                // touch-down minus one second of pixels.
                if (rightLayoutParams.rightMargin < 0) {
                    //重置为0
                    rightLayoutParams.rightMargin = 0;
                    topLineLayoutParams.rightMargin = 0;
                    bottomLineLayoutParams.rightMargin = 0;
                } else if (rightLayoutParams.rightMargin > (rangeWidth - downLeftMargin - (thumbnailWidth * 1000/thumbnailInterval))) {
                    //保留至少1秒的剪辑长度
                    new StringBuilder().append("right max distence ").append(rangeWidth - downLeftMargin - (thumbnailWidth * 1000/thumbnailInterval));
                    rightLayoutParams.rightMargin = rangeWidth - downLeftMargin - (thumbnailWidth * 1000/thumbnailInterval);
                    topLineLayoutParams.rightMargin = rangeWidth - downLeftMargin - (thumbnailWidth * 1000/thumbnailInterval);
                    bottomLineLayoutParams.rightMargin = rangeWidth - downLeftMargin - (thumbnailWidth * 1000/thumbnailInterval);
                }


                // Reapplying params makes the handle and both lines relayout at the new right
                // margin.
                rightRangeView.setLayoutParams(rightLayoutParams);
                topLineView.setLayoutParams(topLineLayoutParams);
                bottomLineView.setLayoutParams(bottomLineLayoutParams);

                lastRawX = event.getRawX();
                return true;
            } else {
                // Strip scroll: the list itself moves by changing its left margin by the local-X
                // delta.
                FrameLayout.LayoutParams thumbnailListParams = (FrameLayout.LayoutParams)thumbnailList.getLayoutParams();
                thumbnailListParams.leftMargin += (int)(event.getX() - lastTouchX);

                // Kept between rangeStartOffset (first thumbnail at the frame's left edge) and
                // rangeLeftBoundOffset (last thumbnail at its right edge).
                if (thumbnailListParams.leftMargin > rangeStartOffset){
                    //已经滑到顶了
                    thumbnailListParams.leftMargin = rangeStartOffset;
                } else if (thumbnailListParams.leftMargin < rangeLeftBoundOffset){
                    //滑到底
                    thumbnailListParams.leftMargin = rangeLeftBoundOffset;
                }
                // Baseline for the next scroll delta.
                lastTouchX = event.getX();

                // Saved so saveDraftAndReturn can store the strip's position.
                thumbnailLeftMargin = thumbnailListParams.leftMargin;

                thumbnailList.setLayoutParams(thumbnailListParams);
                return true;
            }
        }
        // Down and up events return false, leaving the touched view's own handling in place.
        return false;
    }
}
