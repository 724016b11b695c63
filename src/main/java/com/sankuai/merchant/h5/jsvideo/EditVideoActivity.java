/*
 * Lets the user pick a time window from a local video. The user drags a strip of thumbnails under
 * a fixed selection frame and moves the frame's left and right handles, while the preview loops
 * only the chosen part. onCreate reads the intent and loads thumbnails before building the views,
 * because initViews needs the frameInterval and frames array that loading sets. A worker thread
 * fills frames and posts each index to mainHandler, which has the adapter redraw that item. Touch
 * handling shifts margins while dragging and turns the pixel change into clipStartPos and
 * clipDuration on release; the done button exports that window and hands it on through
 * finishWithClip.
 */
package com.sankuai.merchant.h5.jsvideo;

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

import com.dianping.base.widget.TitleBar;
import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.util.TextUtils;
import com.dianping.video.model.UploadVideoData;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.dianping.widget.AdvertBannerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;

import java.io.File;

import unnamed.DisplayUtils2;
import unnamed.ThreadPoolHelper;
import unnamed.TemplateVideoExporter;
import unnamed.VideoSelector;

public class EditVideoActivity extends BaseVideoActivity implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DPNetworkVideoView videoView;
    public RecyclerView thumbnailList;
    public ThumbnailAdapter thumbnailAdapter;
    /**
     * Milliseconds of video covered by one thumbnail. A pixel count times frameInterval over
     * thumbnailWidth gives milliseconds, which is how pixel positions become preview times
     * throughout.
     */
    public int frameInterval;
    public int thumbnailLeftMargin;
    public View leftRangeView;
    public View rightRangeView;
    public View topLineView;
    public View bottomLineView;
    public boolean draggingLeft, draggingRight;
    public float touchDownX, lastTouchX, touchDownRawX, lastRawX;
    public int leftMarginAtDown;
    public int rightMarginAtDown;
    public int thumbnailWidth;
    public int rangeWidth;
    public int rangeLeftMargin;
    /**
     * Start of the selection as a pixel offset along the thumbnail strip, not a time. For example,
     * with thumbnailWidth 96 and frameInterval 3000, a value of 192 means 6000 ms into the video.
     */
    public double clipStartPos = 0;
    /**
     * Length of the selection in seconds. It starts at VideoSelector.maxTimeLen and is cut to the
     * video's length for shorter videos.
     */
    public double clipDuration;
    /**
     * Largest pixel offset past the left handle that the scroll gesture lets clipStartPos reach.
     * It equals the width of all thumbnails beyond the first ten.
     */
    public double clipMaxPos;
    public String videoPath;
    public boolean isAddVideoPage;
    /**
     * Smallest, most negative left margin of the thumbnail strip, so its last thumbnail cannot
     * scroll past the right edge of the selection frame.
     */
    public int thumbnailMinMargin;
    /**
     * One scaled frame per thumbnail slot, filled by the loader thread; a slot stays null until
     * its frame arrives.
     */
    public Bitmap[] frames;

    public Handler mainHandler;
    public UploadVideoData uploadData = new UploadVideoData();

    public EditVideoActivity(){
        // Built in the constructor, so it binds to the looper of the thread that creates the
        // activity. Each message's what field is a frame index whose thumbnail is redrawn.
        mainHandler = new Handler() {
            public void handleMessage(Message msg) {
                // process incoming messages here
                thumbnailAdapter.notifyItemChanged(msg.what);
            }
        };
    }
    @Override
    public TitleBar initCustomTitle(){
        return TitleBar.build(this, 100);
    }
    /**
     * Stores the exported file and the current selection layout in uploadData, whose margins
     * initViews reads to place the frame edges. Called on the export worker thread after a
     * successful export.
     */
    private void finishWithClip(File file){

        dismissDialog();
        uploadData.videoPath = file.getAbsolutePath();
        uploadData.isTemporary = true;
        uploadData.videoThumbNailLeftMargin = thumbnailLeftMargin;
        uploadData.clipVideoDuration = clipDuration;
        uploadData.currentVideoStartPos = clipStartPos;
        uploadData.videoSelectFrameLeftMargin = ((FrameLayout.LayoutParams)leftRangeView.getLayoutParams()).leftMargin;
        uploadData.videoSelectFrameRightMargin = ((FrameLayout.LayoutParams)rightRangeView.getLayoutParams()).rightMargin;
        // As the add-video page, the draft goes back to the caller. Otherwise the next page opens
        // with request code 201, and onActivityResult passes its result on.
        if(isAddVideoPage){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("draft",uploadData);
            resultIntent.setPackage(getPackageName());
            setResult(RESULT_OK,resultIntent);
            finish();
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/general/addshopshortvideo"));
            intent.putExtra("videoPath", uploadData.videoPath);
            intent.setPackage(getPackageName());
            startActivityForResult(intent,201);
        }
    }
    /**
     * Takes the video path from the intent and sets the sizes later steps use: strip and frame
     * both start 25 dp from the left, thumbnails are 32 dp wide and the frame spans ten
     * thumbnails. The saved-state bundle is not read.
     */
    private void readIntentData(Bundle saveInstance){
        isAddVideoPage = getIntent().getBooleanExtra("isaddvideopage",false);
        String path = getIntent().getStringExtra("videoPath");
        // With no path the activity finishes and no thumbnails are loaded.
        if(TextUtils.isEmpty(path)){
            finish();
            return;
        }
        uploadData.videoPath = path;
        uploadData.originVideoPath = path;
        videoPath = path;
        thumbnailLeftMargin = DisplayUtils2.dp2px(this,25);
        // The selection starts as long as allowed; loadThumbnails shortens it for a shorter video.
        clipDuration = VideoSelector.maxTimeLen;
        clipStartPos = 0;
        thumbnailWidth = DisplayUtils2.dp2px(this,32);
        rangeLeftMargin = DisplayUtils2.dp2px(this,25);
        rangeWidth = thumbnailWidth * 10;
        // Must follow the size assignments above, since loadThumbnails uses thumbnailWidth,
        // rangeLeftMargin and rangeWidth to set the strip limits.
        loadThumbnails();
    }

    /**
     * Scales a frame uniformly so its width equals thumbnailWidth, keeping the aspect ratio. For
     * example, a 1080 by 1920 frame with thumbnailWidth 96 is scaled by about 0.089 to 96 by 171.
     * A null frame stays null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap){
        if(bitmap == null){
            return null;
        }
        int scaleSize = thumbnailWidth;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) scaleSize) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bitmap,0, 0, width, height, matrix, true);
    }

    /**
     * Builds the preview, thumbnail strip, selection frame and title buttons from the values
     * readIntentData set, so frameInterval and frames must already exist.
     */
    private void initViews(){

        videoView = (DPNetworkVideoView) findViewById(R.id.ugc_video_preview);
        videoView.setVideoScaleType(VideoScaleType.FIT_CENTER);
        // Converts the pixel start to milliseconds and adds the duration in seconds times 1000 for
        // the loop end. With start 0 and clipDuration 10, the preview loops from 0 to 10000 ms.
        videoView.setABRepeating((int)(clipStartPos * frameInterval / (double)thumbnailWidth),(int)(clipStartPos * frameInterval / (double)thumbnailWidth + clipDuration * 1000));
        videoView.setMute(false);
        videoView.setVideo(videoPath,null);
        thumbnailList = (RecyclerView) findViewById(R.id.ugc_video_thumbnail_view);

        // The strip is 45 dp tall and as wide as its content; scrolling it means changing this
        // leftMargin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,DisplayUtils2.dp2px(this,45));
        layoutParams.leftMargin = thumbnailLeftMargin;
        thumbnailList.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(linearLayoutManager);
        thumbnailAdapter = new ThumbnailAdapter();
        thumbnailList.setAdapter(thumbnailAdapter);
        // The strip and both handles share onTouch, which tells them apart by view id and the drag
        // flags.
        thumbnailList.setOnTouchListener(this);
        FrameLayout rangeFrame = (FrameLayout)findViewById(R.id.ugc_edit_video_range_select_layout);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(rangeWidth,FrameLayout.LayoutParams.MATCH_PARENT);
        params2.leftMargin = rangeLeftMargin;
        rangeFrame.setLayoutParams(params2);
        leftRangeView = findViewById(R.id.ugc_edit_video_select_left_range);
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftRangeView.getLayoutParams();
        // Both handles take their margins from uploadData.
        leftParams.leftMargin = uploadData.videoSelectFrameLeftMargin;
        leftRangeView.setOnTouchListener(this);
        rightRangeView = findViewById(R.id.ugc_edit_video_select_right_range);
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) rightRangeView.getLayoutParams();
        rightParams.rightMargin = uploadData.videoSelectFrameRightMargin;
        rightRangeView.setOnTouchListener(this);
        topLineView = findViewById(R.id.ugc_edit_video_select_top_line);
        FrameLayout.LayoutParams topLineParam = (FrameLayout.LayoutParams) topLineView.getLayoutParams();
        // The top and bottom lines copy the handles' margins so the frame's four edges meet.
        topLineParam.leftMargin = leftParams.leftMargin;
        topLineParam.rightMargin = rightParams.rightMargin;
        bottomLineView = findViewById(R.id.ugc_edit_video_select_bottom_line);
        FrameLayout.LayoutParams bottomLineParam = (FrameLayout.LayoutParams) bottomLineView.getLayoutParams();
        bottomLineParam.leftMargin = leftParams.leftMargin;
        bottomLineParam.rightMargin = rightParams.rightMargin;


        View rightButton = getLayoutInflater().inflate(R.layout.ugc_addreview_button_layout,null);
        TextView completeButton = (TextView)rightButton.findViewById(R.id.btn_submit);
        completeButton.setText("完成");
        // The done button shows a progress dialog and runs the export on ThreadPoolHelper, off the
        // UI thread.
        getTitleBar().addRightViewItem(rightButton, "next", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("正在编辑视频");
                // The temporary output file goes into the app's external files directory, which is
                // looked up before the work moves to the pool.
                final File externalCacheDir = getExternalFilesDir(null);
                ThreadPoolHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        File outputFile = null;
                        try {
                            outputFile = File.createTempFile("clip_video_",".mp4",externalCacheDir);
                            String _videoPath = outputFile.getAbsolutePath();
                            // The export start is clipStartPos divided by thumbnailWidth, times
                            // 1000 and floored; the length is clipDuration in milliseconds. Only a
                            // result code of 200 leads to finishWithClip, and any exception is
                            // printed.
                            if (TemplateVideoExporter.exportTemplateVideo(EditVideoActivity.this,videoPath, (int) Math.floor(clipStartPos/(double)thumbnailWidth * 1000), (int)Math.floor(clipDuration * 1000), _videoPath, "YOUR_VIDEO_SDK_BIZ_ID").getCode() == 200) {
                                finishWithClip(outputFile);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // A text button replaces the title bar's left view and acts like the back key.
        TextView cancelbutton = new TextView(this);
        cancelbutton.setText(R.string.cancel);
        cancelbutton.setGravity(Gravity.CENTER);
        cancelbutton.setPadding((int) this.getResources().getDimension(R.dimen.title_bar_button_margin), 0, 0, 0);
        cancelbutton.setTextColor(this.getResources().getColor(R.color.titlebar_action_hint_text_color));
        cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditVideoActivity.this.onBackPressed();
            }
        });
        getTitleBar().setCustomLeftView(cancelbutton);
    }

    /**
     * Reads the video length, picks how many milliseconds each thumbnail covers and sets the strip
     * limits, then starts a thread that grabs one frame per thumbnail. A video at or over the
     * limit gets thumbnails of a tenth of the limit each, so ten fill the frame; a shorter video
     * is split into exactly ten.
     */
    public void loadThumbnails(){
        final AdvertBannerView tipBanner = (AdvertBannerView)findViewById(R.id.ugc_edit_video_tip_banner);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(new File(videoPath).getAbsolutePath());
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // parseInt throws NumberFormatException if the retriever returns no duration.
        int duration = Integer.parseInt(durationStr);
        if(duration >=  VideoSelector.maxTimeLen * 1000){
            frameInterval = VideoSelector.maxTimeLen * 1000 /10;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipBanner.setText("可上传" + VideoSelector.maxTimeLen +"秒内的视频",layoutParams);
            tipBanner.enableRemoveStyle(true);
            tipBanner.setVisibility(View.VISIBLE);
        }else{
            tipBanner.setVisibility(View.GONE);
            // Shortens clipDuration only while it still holds the default, so an 8000 ms video
            // becomes an 8.0 second selection.
            if(clipDuration == VideoSelector.maxTimeLen) {
                clipDuration = duration * 1.0 / 1000;
            }
            // A duration under 10 ms makes frameInterval zero, and the integer divisions below
            // then throw ArithmeticException.
            frameInterval = (duration / 10);
        }
        // Both operands are ints, so the division is already whole and adding 0.5 before the cast
        // changes nothing. A 60000 ms video with frameInterval 3000 gives 20 thumbnails and a
        // clipMaxPos of 10 thumbnail widths; a short video gives 10 thumbnails and a clipMaxPos of
        // zero.
        clipMaxPos = ((int)(duration / frameInterval + 0.5) - 10) * thumbnailWidth * 1.0;
        frames = new Bitmap[(int)(duration / frameInterval + 0.5)];
        // Lets the strip scroll left until its right end meets the frame's right edge. With 20
        // thumbnails of width 96, rangeLeftMargin 75 and rangeWidth 960, the minimum is -(1920 -
        // 75 - 960) = -885. Ten thumbnails give exactly rangeLeftMargin, so the strip cannot move.
        thumbnailMinMargin = ((int) (duration / frameInterval + 0.5) * thumbnailWidth - rangeLeftMargin - rangeWidth) * -1;
        new Thread(new Runnable() {
            @Override
            public void run(){
                for(int i = 0;i < frames.length;i++){
                    // getFrameAtTime takes microseconds, hence frameInterval times the index times
                    // 1000. OPTION_CLOSEST_SYNC returns the sync frame nearest that time.
                    Bitmap frame = retriever.getFrameAtTime(frameInterval * i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    frame = scaleBitmap(frame);
                    frames[i] = frame;
                    // The frame is stored before the message is sent, so the redraw the handler
                    // triggers finds it.
                    mainHandler.sendEmptyMessage(i);
                }
            }
        }).start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 201 && resultCode == RESULT_OK){
            data.setPackage(getPackageName());
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_layout);
        readIntentData(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending redraw messages so none reach the adapter after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchDownX = event.getX();
            lastTouchX = touchDownX;
            touchDownRawX = event.getRawX();
            lastRawX = touchDownRawX;
            leftMarginAtDown = ((FrameLayout.LayoutParams)leftRangeView.getLayoutParams()).leftMargin;
            rightMarginAtDown = ((FrameLayout.LayoutParams)rightRangeView.getLayoutParams()).rightMargin;
            new StringBuilder().append("selectdownpos ").append(touchDownRawX);
            // A touch on the strip sets neither flag, so move and up treat it as a scroll.
            if(v.getId() == R.id.ugc_edit_video_select_left_range){
                draggingLeft = true;
            }else if(v.getId() == R.id.ugc_edit_video_select_right_range){
                draggingRight = true;
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // These are the margins the moves left behind; the handle branches compare them with
            // the margins saved at down.
            int leftRealDistance = ((FrameLayout.LayoutParams)leftRangeView.getLayoutParams()).leftMargin;
            int rightRealDistance = ((FrameLayout.LayoutParams)rightRangeView.getLayoutParams()).rightMargin;
            if(draggingLeft){
                draggingLeft = false;
                // A positive offset means the left handle moved right, so the start advances by
                // that many pixels and the duration shrinks by the same span. frameInterval times
                // pixels over thumbnailWidth times 1000 gives seconds: 32 px with frameInterval
                // 3000 and thumbnailWidth 96 is 1 second.
                float leftOffset = leftRealDistance - leftMarginAtDown;
                double newStartPos = leftOffset + clipStartPos;
                // the end of the repeat range stays where the previous start and duration put it
                videoView.setABRepeating((int)(frameInterval * newStartPos / thumbnailWidth),(int)(clipStartPos * frameInterval / (double)thumbnailWidth + clipDuration * 1000));
                clipStartPos = newStartPos;
                clipDuration -= frameInterval * leftOffset / (thumbnailWidth * 1000);
                new StringBuilder().append(clipDuration).append("");
            }else if(draggingRight){
                draggingRight = false;
                float rightOffset =  rightRealDistance - rightMarginAtDown;
                new StringBuilder().append(rightOffset).append("");
                // A larger right margin means the right handle moved left, so the duration shrinks
                // by the converted pixel count while the start stays put.
                clipDuration -= frameInterval * rightOffset / (thumbnailWidth * 1000);
                new StringBuilder().append(clipDuration).append("  move time ").append(frameInterval * rightOffset / (thumbnailWidth * 1000)) ;
                videoView.setABRepeating((int)(clipStartPos * frameInterval / (double)thumbnailWidth),(int)(clipStartPos * frameInterval / (double)thumbnailWidth + clipDuration * 1000));
            }else if(Math.abs(event.getX() - touchDownX) > DisplayUtils2.dp2px(this,5)){
                // Dragging the strip left, a negative dx, moves the start later. The result is
                // clamped between the left handle's margin and that margin plus clipMaxPos; for
                // example, clipStartPos 0, dx -192 and left margin 0 give 192.
                int posAdd = (int) (clipStartPos - (event.getX() - touchDownX));
                if(posAdd < leftRealDistance){
                    clipStartPos = leftRealDistance;
                }else if(posAdd > clipMaxPos + leftRealDistance ){
                    clipStartPos = clipMaxPos + leftRealDistance;
                }else {
                    clipStartPos = posAdd;
                }
                videoView.setABRepeating((int) (clipStartPos * frameInterval / (double) thumbnailWidth), (int) (clipStartPos * frameInterval / (double) thumbnailWidth + clipDuration * 1000));
                new StringBuilder().append(clipStartPos * frameInterval / thumbnailWidth).append("");
                new StringBuilder().append(clipDuration * frameInterval).append("");
            }
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            if(draggingLeft){
                new StringBuilder().append("getrawx ").append(event.getRawX());
                FrameLayout.LayoutParams leftlayoutParams = (FrameLayout.LayoutParams)leftRangeView.getLayoutParams();
                // Raw screen coordinates are used because the handle itself moves, which would
                // shift its view-local getX. The same delta moves the top and bottom lines so the
                // frame stays closed.
                leftlayoutParams.leftMargin += (int) (event.getRawX() - lastRawX);
                FrameLayout.LayoutParams toplayoutParams = (FrameLayout.LayoutParams)topLineView.getLayoutParams();
                toplayoutParams.leftMargin += (int) (event.getRawX() - lastRawX);
                FrameLayout.LayoutParams bomlayoutParams = (FrameLayout.LayoutParams)bottomLineView.getLayoutParams();
                bomlayoutParams.leftMargin += (int) (event.getRawX() - lastRawX);

                new StringBuilder().append("left select frame move dis ").append(leftlayoutParams.leftMargin);

                if(leftlayoutParams.leftMargin < 0){
                    new StringBuilder().append("left select frame move min").append(leftlayoutParams.leftMargin);
                    leftlayoutParams.leftMargin = 0;
                    toplayoutParams.leftMargin = 0;
                    bomlayoutParams.leftMargin = 0;
                }else if(leftlayoutParams.leftMargin  > rangeWidth -  rightMarginAtDown - thumbnailWidth * 1000 / frameInterval){
                    new StringBuilder().append("left max distence ").append(rangeWidth -  rightMarginAtDown - thumbnailWidth * 1000 / frameInterval);
                    leftlayoutParams.leftMargin = rangeWidth -  rightMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                    toplayoutParams.leftMargin = rangeWidth -  rightMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                    bomlayoutParams.leftMargin = rangeWidth -  rightMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                }
                leftRangeView.setLayoutParams(leftlayoutParams);
                topLineView.setLayoutParams(toplayoutParams);
                bottomLineView.setLayoutParams(bomlayoutParams);
                lastRawX = event.getRawX();
                return true;
            }else if(draggingRight){
                FrameLayout.LayoutParams leftlayoutParams = (FrameLayout.LayoutParams)rightRangeView.getLayoutParams();
                // Moving right lowers the right margin, hence the subtraction. The clamp mirrors
                // the left handle, keeping one second from the left handle's margin at down.
                leftlayoutParams.rightMargin -= (int) (event.getRawX() - lastRawX);
                FrameLayout.LayoutParams toplayoutParams = (FrameLayout.LayoutParams)topLineView.getLayoutParams();
                toplayoutParams.rightMargin -= (int) (event.getRawX() - lastRawX);
                FrameLayout.LayoutParams bomlayoutParams = (FrameLayout.LayoutParams)bottomLineView.getLayoutParams();
                bomlayoutParams.rightMargin -= (int) (event.getRawX() - lastRawX);
                if(leftlayoutParams.rightMargin < 0){
                    leftlayoutParams.rightMargin = 0;
                    toplayoutParams.rightMargin = 0;
                    bomlayoutParams.rightMargin = 0;
                }else if(leftlayoutParams.rightMargin  > rangeWidth -  leftMarginAtDown - thumbnailWidth * 1000 / frameInterval){
                    new StringBuilder().append("right max distence ").append(rangeWidth -  leftMarginAtDown - thumbnailWidth * 1000 / frameInterval);
                    leftlayoutParams.rightMargin = rangeWidth -  leftMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                    toplayoutParams.rightMargin = rangeWidth -  leftMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                    bomlayoutParams.rightMargin = rangeWidth -  leftMarginAtDown - thumbnailWidth * 1000 / frameInterval;
                }
                rightRangeView.setLayoutParams(leftlayoutParams);
                topLineView.setLayoutParams(toplayoutParams);
                bottomLineView.setLayoutParams(bomlayoutParams);
                lastRawX = event.getRawX();
                return true;
            }else{
                // Scrolls the strip by the finger's change in x, clamped between
                // thumbnailMinMargin and rangeLeftMargin. The result is kept in
                // thumbnailLeftMargin for finishWithClip.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)thumbnailList.getLayoutParams();
                layoutParams.leftMargin += (int) (event.getX() - lastTouchX);
                if(layoutParams.leftMargin > rangeLeftMargin){
                    layoutParams.leftMargin = rangeLeftMargin;
                }else if(layoutParams.leftMargin < thumbnailMinMargin){
                    layoutParams.leftMargin = thumbnailMinMargin;
                }
                lastTouchX = event.getX();
                thumbnailLeftMargin = layoutParams.leftMargin;
                thumbnailList.setLayoutParams(layoutParams);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows one thumbnail per frames slot, so the item count is fixed by the array length set in
     * loadThumbnails. A slot that is still null shows no image until the handler triggers a
     * rebind.
     */
    class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder>{
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EditVideoActivity.ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EditVideoActivity.this).inflate(R.layout.ugc_edit_video_thumbnail_item_layout,parent,false);
            ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(view);
            viewHolder.thumbnail = (ImageView)view.findViewById(R.id.ugc_video_eidt_thumbnail_image);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(EditVideoActivity.ThumbnailViewHolder holder, final int position) {
            holder.thumbnail.setImageBitmap(frames[position]);
        }
        @Override
        public int getItemCount() {
            return frames.length;
        }
    }
    /**
     * Holds the image view that onCreateViewHolder finds and assigns.
     */
    class ThumbnailViewHolder extends RecyclerView.ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView thumbnail;
        public ThumbnailViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
