/*
 * Shows a horizontal strip of video thumbnails with two draggable handles that pick a time range,
 * and reports that range in milliseconds. Children are built once, after the first layout gives
 * the view a width. The span between the handles at rest covers min(videoDuration,
 * maxSelectedDuration) milliseconds, converted through pixelScale. Dragging a handle moves its
 * margins, the frame lines and the overlay, asks the listener to seek, and reports the range
 * without restarting playback. Lifting the finger or stopping a scroll reports again and restarts
 * the looping progress indicator. setVideoInfo and setupViews can come in either order, since
 * thumbnails load only once both the frame list and a source exist.
 */
package com.sankuai.meituan.merchant.dawn.video.crop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.video.template.model.TemplateModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.MTLog;

/**
 * Listens to touches only on its two handles, and to its own layout changes only once, to build
 * the children.
 */
public class DawnVideoSegmentSelectView extends FrameLayout implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scrolling thumbnail strip created in setupViews. It stays null until the first layout, which
     * is why loadThumbnails returns early before then.
     */
    private DawnVideoFrameListView frameListView;

    /**
     * Transparent views covering the area outside the selection on each side; their widths follow
     * the handles during a drag.
     */
    private TextView leftOverlay,rightOverlay;
    private FrameLayout leftHandle,rightHandle;
    /**
     * Vertical line placed inside leftHandle, so it moves with the left handle; startProgress
     * slides it across the selection by translationX.
     */
    private ImageView progressIndicator;
    private ImageView leftHandleImage,rightHandleImage;
    private View topLine,bottomLine;

    /**
     * Current looping sweep. It is null until startProgress first runs, so resumeProgress,
     * pauseProgress and hideProgress do nothing before then.
     */
    private ObjectAnimator progressAnimator;

    private int thumbWidth,thumbHeight;

    /**
     * All in pixels. contentWidth is the width left after both handles and insets; viewWidth is
     * fixed at the first layout and places the right handle at its far position.
     */
    private int contentWidth,handleWidth,handleInset,viewWidth;
    private int thumbCount;

    /**
     * 每页显示的图片个数
     */
    private int thumbsPerScreen = 5;
    /**
     * 每个图片的时长
     */
    private long thumbDuration = 1000;

    /**
     * Pixel shift of the thumbnail strip, added to both handle positions in getSelection so the
     * selected times follow scrolling.
     */
    private int scrollOffset  = 0;


    private long videoDuration;
    /**
     * Milliseconds that contentWidth covers when the video is longer than this; read in
     * loadThumbnails.
     */
    private long maxSelectedDuration = 5000;
    /**
     * Smallest pixel gap kept between the left handle's right edge and the right handle's image;
     * loadThumbnails replaces it with the pixel width of minClickTime milliseconds.
     */
    private int minSelectionWidth = 30;

    private SelectionListener listener;

    // 当前手指落点值
    private int touchStartX = 0;
    /**
     * 0 when no handle is held, 1 while the left handle is dragged and 2 for the right; set on
     * ACTION_DOWN and cleared on ACTION_UP.
     */
    private int selectMode = 0;

    /**
     * Shortest selectable span in milliseconds.
     */
    private int minClickTime = 3 * 1000;

    private String videoPath;

    /**
     * Milliseconds per pixel: the span shown across contentWidth divided by contentWidth.
     */
    private double pixelScale;
    private int style;
    private TemplateModel templateModel;

    /**
     * Scales minSelectionWidth by the ratio to the 3000 ms default, e.g. 30 px with 6000 ms gives
     * 60 px; loadThumbnails later recomputes the width from minClickTime directly.
     */
    public void setMinClickTime(int minClickTime) {
        this.minClickTime = minClickTime;
        this.minSelectionWidth = (int) (minSelectionWidth * minClickTime * 1.0f / (3 * 1000));
    }

    /**
     * thumbHeight is read when setupViews builds the children after the first layout, so it must
     * be set before then. setupViews replaces the width passed here with contentWidth /
     * thumbsPerScreen.
     */
    public void setThumbSize(int width,int height){
        this.thumbHeight = height;
        this.thumbWidth = width;
    }

    public DawnVideoSegmentSelectView(Context context) {
        super(context);
        initDimens();
    }

    public DawnVideoSegmentSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    private void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Builds every child once the view has a width. Example: width 1080 with handleWidth 30 and
     * handleInset 45 leaves contentWidth 1080 - 60 - 90 = 930 and thumbnails 186 px wide.
     */
    private void setupViews() {
        viewWidth = this.getWidth();
        contentWidth = viewWidth - handleWidth - handleWidth - (handleInset * 2);

        thumbWidth = contentWidth / thumbsPerScreen;

        frameListView = new DawnVideoFrameListView(getContext());
        frameListView.setThumbSize(thumbHeight, thumbWidth);
        frameListView.setOnScrollListener(new DawnVideoFrameListView.FrameScrollListener() {
            @Override
            public void onScrollStart() {
            }

            // When scrolling settles, the strip position becomes scrollOffset and the shifted
            // range is reported with a progress restart.
            @Override
            public void onScrollStop(int scrollPosition) {
                scrollOffset = (int) Math.round(scrollPosition / pixelScale);
                updateSelection(false);
            }

            @Override
            public void onScrollTo(int scrollPosition) {
                // During scrolling the sweep is hidden and the listener is asked to seek to the
                // new start; position 0 skips the seek.
                hideProgress();
                scrollOffset = (int) Math.round(scrollPosition / pixelScale);
                if(scrollPosition != 0){
                    seekToSelection(true);
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = 0;
        params.rightMargin = 0;
        addView(frameListView, params);


        // Both overlays start just wide enough to cover their handle and inset.
        leftOverlay = new TextView(getContext());
        leftOverlay.setBackgroundColor(Color.parseColor("#00000000"));
        params = new LayoutParams( LayoutParams.MATCH_PARENT, thumbHeight);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.width = handleWidth + handleInset;
        addView(leftOverlay, params);

        rightOverlay = new TextView(getContext());
        rightOverlay.setBackgroundColor(Color.parseColor("#00000000"));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.width = handleWidth + handleInset;
        addView(rightOverlay, params);

        // The top and bottom frame lines span only the content area; their side margins move with
        // the handles.
        topLine = new View(getContext());
        topLine.setBackgroundColor(Color.parseColor("#FF7C00"));
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 4.0f));
        params.topMargin = 20;
        params.leftMargin = handleWidth + handleInset;
        params.rightMargin = handleWidth + handleInset;
        params.gravity = Gravity.TOP;
        addView(topLine, params);

        bottomLine = new View(getContext());
        bottomLine.setBackgroundColor(Color.parseColor("#FF7C00"));
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 4.0f));
        params.leftMargin = handleWidth + handleInset;
        params.rightMargin = handleWidth + handleInset;
        params.bottomMargin = 20;
        params.gravity = Gravity.BOTTOM;
        addView(bottomLine, params);

        // Each handle is a FrameLayout 30 px wider than its image and 40 px taller than the
        // thumbnails, which widens the touch area around the image.
        leftHandle = new FrameLayout(getContext());
        leftHandle.setOnTouchListener(this);
        leftHandleImage = new ImageView(getContext());
        leftHandleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        leftHandleImage.setImageResource(a.d(R.drawable.dawn_video_clip_left));

        params = new FrameLayout.LayoutParams(handleWidth, thumbHeight);
        params.leftMargin = 15;
        params.rightMargin = 30;
        params.topMargin = 20;
        params.bottomMargin = 20;
        params.gravity = Gravity.CENTER_VERTICAL;
        leftHandle.addView(leftHandleImage, params);

        progressIndicator = new ImageView(getContext());
        progressIndicator.setImageResource(R.mipmap.dawn_icon_progress_line_vertical);
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dpToPx(getContext(), 10.0f) + 15;
        params.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
        leftHandle.addView(progressIndicator, params);
        // Clipping is turned off here and on this view so the progress line can be drawn past the
        // left handle's bounds as it slides right.
        leftHandle.setClipChildren(false);

        params = new FrameLayout.LayoutParams(handleWidth + 30, thumbHeight + 20 + 20);
        params.leftMargin = handleInset;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(leftHandle, params);
        setClipChildren(false);

        rightHandle = new FrameLayout(getContext());
        rightHandle.setOnTouchListener(this);

        rightHandleImage = new ImageView(getContext());
        rightHandleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        rightHandleImage.setImageResource(a.d(R.drawable.dawn_video_clip_right));
        rightHandle.setClipChildren(false);
        params = new FrameLayout.LayoutParams(handleWidth, thumbHeight);
        params.leftMargin = 30;
        params.rightMargin = 0;
        params.topMargin = 20;
        params.bottomMargin = 20;
        params.gravity = Gravity.CENTER_VERTICAL;
        rightHandle.addView(rightHandleImage, params);

        params = new FrameLayout.LayoutParams(handleWidth + 30, thumbHeight + 20 + 20);
        // The right handle starts at its far position: its image, 30 px in, begins at viewWidth -
        // handleWidth - handleInset, the end of the content area. onTouch uses the same value as
        // the right handle's upper limit.
        params.leftMargin = viewWidth - handleWidth - handleInset - 30;
        params.rightMargin = handleInset;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(rightHandle, params);

        // loadThumbnails must run before updateSelection because it sets pixelScale, which
        // getSelection multiplies by.
        loadThumbnails();

        // Setup calculated values
        updateSelection(true);
    }

    /**
     * Shows the line and continues a sweep stopped by pauseProgress.
     */
    public void resumeProgress() {
        if (progressIndicator == null || progressAnimator == null) {
            return;
        }

        progressIndicator.setVisibility(VISIBLE);
        progressAnimator.resume();
    }

    public void pauseProgress() {
        if (progressIndicator == null || progressAnimator == null) {
            return;
        }

        progressIndicator.setVisibility(VISIBLE);
        progressAnimator.pause();
    }


    public void hideProgress() {
        if (progressIndicator == null || progressAnimator == null) {
            return;
        }

        progressIndicator.setVisibility(View.INVISIBLE);
        // Cancelled rather than paused, so a later resumeProgress does not bring it back;
        // startProgress, reached through updateSelection, builds a new sweep.
        progressAnimator.cancel();
    }

    /**
     * 重新设置添加的view，重绘
     */
    public void relayoutViews() {
        // Puts the overlays, lines and both handles back at their full-range starting margins and
        // re-adds a detached overlay. Before setupViews has built the children it returns early,
        // since setupViews places them itself.
        if (topLine == null || bottomLine == null || leftHandle == null || rightHandle == null)
            return;
        //新增overlay
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.width = handleWidth + handleInset;
        if (leftOverlay.getParent() != null) {
            leftOverlay.setLayoutParams(params);
        } else {
            addView(leftOverlay, params);
        }

        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.width = handleWidth + handleInset;
        if (rightOverlay.getParent() != null) {
            rightOverlay.setLayoutParams(params);
        } else {
            addView(rightOverlay, params);
        }

        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5);
        params.topMargin = 20;
        params.leftMargin = handleWidth + handleInset;
        params.rightMargin = handleWidth + handleInset;
        params.gravity = Gravity.TOP;
        topLine.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5);
        params.leftMargin = handleWidth + handleInset;
        params.rightMargin = handleWidth + handleInset;
        params.bottomMargin = 20;
        params.gravity = Gravity.BOTTOM;
        bottomLine.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(handleWidth + handleInset + 30, thumbHeight + 20 + 20);
        params.leftMargin = handleInset;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftHandle.setLayoutParams(params);
        params = new FrameLayout.LayoutParams(handleWidth + handleInset + 30, thumbHeight + 20 + 20);
        params.leftMargin = viewWidth - handleWidth - handleInset - 30;
        params.rightMargin = handleInset;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        rightHandle.setLayoutParams(params);
        leftOverlay.requestLayout();
        rightOverlay.requestLayout();
        topLine.requestLayout();
        bottomLine.requestLayout();
        leftHandle.requestLayout();
        rightHandle.requestLayout();
    }

    /**
     * Reads the current range and passes it to the listener with both flags. When updateProgress
     * is true, it restarts the sweep with a period equal to the range length, e.g. a 0 to 5000 ms
     * range sweeps once every 5 seconds.
     */
    private void notifySelectionChanged(boolean fromStart, boolean updateProgress) {
        long[] selection = getSelection();

        float currentTime = (selection[1] - selection[0]) / 1000.0f;
        if (selection[1] > videoDuration) {
            selection[1] = videoDuration;
            selection[0] = videoDuration - (long) (currentTime * 1000);
        }

        if (listener != null) {
            listener.onSelectionChanged(selection[0], selection[1], fromStart, updateProgress);
        }

        if (updateProgress) {
            startProgress(selection[1] - selection[0]);
        }
    }


    /**
     * 开始进度指示
     *
     * @param duration 时长
     */
    private void startProgress(long duration) {
        if (progressIndicator == null)
            return;
        progressIndicator.setVisibility(View.VISIBLE);
        // The sweep runs from the left handle to just short of the right one: the distance between
        // their left edges, minus the same dpToPx(10) used in the line's start margin. Before
        // layout that distance can be 0, so contentWidth is used instead.
        int movementWidth = rightHandle.getLeft() - leftHandle.getLeft();
        float targetTranslationX = movementWidth != 0 ? movementWidth - DensityUtils.dpToPx(getContext(), 10.0f) : contentWidth;

        // The previous sweep is cancelled so only one animator drives the line.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ObjectAnimator.ofFloat(progressIndicator, "translationX", 0, targetTranslationX);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Loops at constant speed until hideProgress or the next startProgress.
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        progressAnimator.start();
    }

    /**
     * Reports the range and restarts the sweep; fromStart is passed through to the listener.
     */
    public void updateSelection(boolean fromStart) {
        notifySelectionChanged(fromStart, true);
    }

    private long[] getSelection() {
        // Start is the left handle's offset from its resting margin. End is the right image's left
        // edge, measured from the start of the content area. Both add scrollOffset and are
        // multiplied by pixelScale, and end is capped at videoDuration. With 930 px of content and
        // a 5000 ms maximum, pixelScale is about 5.376, and the resting handles give 0 and 5000.
        int lScroll = ((FrameLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin - handleInset + scrollOffset;
        int rScroll = 30 + ((FrameLayout.LayoutParams) rightHandle.getLayoutParams()).leftMargin - handleWidth - handleInset
                + scrollOffset;

        long selectionStart = Math.round(lScroll * pixelScale);
        long selectionEnd = Math.min(Math.round(rScroll * pixelScale), videoDuration);
        return new long[]{selectionStart, selectionEnd};
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        // Touches on any other view are not handled here.
        if (leftHandle != view && rightHandle != view) {
            return false;
        }
        long lScroll = 0;
        long rScroll = 0;
        // Records which handle was grabbed and where the finger started.
        if (action == MotionEvent.ACTION_DOWN) {
            setSelectMode(leftHandle == view ? 1 : 2);
            touchStartX = (int) motionEvent.getRawX();
        } else if (2 == action) {
            //move line
            int mOffsetPositonX = (int) motionEvent.getRawX() - touchStartX;

            // Action 2 is MotionEvent.ACTION_MOVE. touchStartX is reset after every move, so the
            // offset is the movement since the previous event, not since the finger went down.
            if (Math.abs(mOffsetPositonX) >= 1) {
                int currentMarginLeft;
                int currentMarginRight;
                float targetMarginLeft;
                // move left line
                if (selectMode == 1) {
                    lScroll = mOffsetPositonX + ((FrameLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin;
                    // rScroll is the left edge of the right handle's image. Example: handleWidth
                    // 30, minSelectionWidth 600 and a right margin of 975 give rScroll 1005.
                    // Dragging the left handle from 45 by +400 gives 445, but 445 + 30 + 600 >
                    // 1005, so it is pulled back to 375.
                    rScroll = 30 + ((FrameLayout.LayoutParams) rightHandle.getLayoutParams()).leftMargin;
                    if ((lScroll + handleWidth + minSelectionWidth) > rScroll) {
                        lScroll = rScroll - handleWidth - minSelectionWidth;
                    }
                    // This lower bound is applied last, so it wins over the gap rule when both
                    // apply.
                    if (lScroll < handleInset) {
                        lScroll = handleInset;
                    }

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leftHandle.getLayoutParams();
                    params.leftMargin = (int) lScroll;
                    leftHandle.setLayoutParams(params);

                    // The lines and the left overlay start at the left handle's right edge.
                    params = (FrameLayout.LayoutParams) topLine.getLayoutParams();
                    params.leftMargin = (int) (lScroll + handleWidth);
                    topLine.setLayoutParams(params);

                    params = (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
                    params.leftMargin = (int) (lScroll + handleWidth);
                    bottomLine.setLayoutParams(params);

                    params = (FrameLayout.LayoutParams) leftOverlay.getLayoutParams();
                    params.width = (int) (lScroll + handleWidth);
                    leftOverlay.setLayoutParams(params);
                    seekToSelection(true);
                } else {//move right line
                    MTLog.logVerboseWithTag("VideoThumbnailListView", "move right line offsetPositonX=" + mOffsetPositonX);
                    currentMarginLeft = ((FrameLayout.LayoutParams) rightHandle.getLayoutParams()).leftMargin;
                    currentMarginRight = ((FrameLayout.LayoutParams) rightHandle.getLayoutParams()).rightMargin;
                    targetMarginLeft = mOffsetPositonX + currentMarginLeft;
                    //check margin left
                    if (((FrameLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin + handleWidth + minSelectionWidth > (targetMarginLeft+30)) {
                        // Keeps the right image's left edge, margin + 30, at least
                        // minSelectionWidth past the left handle's right edge.
                        targetMarginLeft = ((FrameLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin + handleWidth + minSelectionWidth-30;
                        MTLog.logTraceWithTag("VideoThumbnailListView", "check 1 newLeftPadding=" + targetMarginLeft);
                    }
                    // The right handle cannot move past the far position it was given in
                    // setupViews.
                    if (targetMarginLeft > (viewWidth-handleWidth-handleInset-30)) {
                        targetMarginLeft = viewWidth-handleWidth-handleInset-30;
                        MTLog.logTraceWithTag("VideoThumbnailListView", "check 2 newLeftPadding=" + targetMarginLeft);
                    }
                    // The right margin grows by as much as the left margin shrinks, and the right
                    // lines and overlay are sized from it.
                    float targetMarginRight = (float) currentMarginRight + currentMarginLeft - targetMarginLeft;
                    MTLog.logVerboseWithTag("VideoThumbnailListView", "move right newLeftPadding=" + targetMarginLeft);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightHandle.getLayoutParams();
                    params.leftMargin = (int) targetMarginLeft;
                    params.rightMargin = (int) targetMarginRight;
                    rightHandle.setLayoutParams(params);

                    params = (FrameLayout.LayoutParams) topLine.getLayoutParams();
                    params.rightMargin = (int) (targetMarginRight + handleWidth);
                    topLine.setLayoutParams(params);

                    params = (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
                    params.rightMargin = (int) (targetMarginRight+ handleWidth);
                    bottomLine.setLayoutParams(params);

                    params = (FrameLayout.LayoutParams) rightOverlay.getLayoutParams();
                    params.width = (int) (targetMarginRight + handleWidth);
                    rightOverlay.setLayoutParams(params);
                    seekToSelection(false);
                }
                // While dragging, the sweep stays hidden and the listener gets needReloadPlayer
                // false; the sweep returns when the finger lifts.
                hideProgress();
                notifySelectionChanged(true,false);
            }
            touchStartX = (int) motionEvent.getRawX();
        } else if (1 == action) {
            // Action 1 is MotionEvent.ACTION_UP: the drag ends, and the final range is reported
            // with fromStart false and the sweep restarted.
            setSelectMode(0);
            touchStartX = 0;
            updateSelection(false);
        }

        // Consumes every event on a handle so the move and up events keep arriving.
        return true;
    }

    /**
     * A video shorter than maxSelectedDuration is split into thumbsPerScreen thumbnails over one
     * screen, e.g. 3000 ms gives 600 ms each.
     */
    private long calcThumbDuration(long duration){
        //时长小于默认的最大时长（5s），则调整单个显示的时长
        if(duration < maxSelectedDuration){
            return Math.round(duration * 1.0f / thumbsPerScreen);
        }
        //否则默认时长为1s
        return 1000;
    }

    private void loadThumbnails() {
        // Waits until both the frame list exists and a path or template model is set.
        if (frameListView == null ||
               ( TextUtils.isEmpty(videoPath) && templateModel == null)
        ) {
            return;
        }
        long calcDuration = calcThumbDuration(videoDuration);
        this.thumbDuration = calcDuration;
        // 如果视频时长小于最大选择的时长，则按照一屏时间轴来。
        if(videoDuration < maxSelectedDuration){
            minSelectionWidth = (int)(contentWidth * minClickTime / videoDuration);
            pixelScale = videoDuration * 1.0 / contentWidth;
        }else{
            minSelectionWidth = (int)(contentWidth * minClickTime / maxSelectedDuration);
            pixelScale = maxSelectedDuration * 1.0 / contentWidth;
        }

        // Calculate number of thumbnails
        thumbCount = (int) (videoDuration / calcDuration);
        long remainder = videoDuration - thumbCount * calcDuration;
        if(remainder > 1*1000){
            thumbCount++;
        }
        frameListView.setThumbFillWidth(handleWidth + handleInset);
        // A non-empty path wins; otherwise the early return guarantees templateModel is set.
        if (TextUtils.isEmpty(videoPath)){
            frameListView.setVideo(templateModel, 0, 0, (int) videoDuration,(int)thumbDuration );
        }else {
            frameListView.setVideo(videoPath, 0, 0, (int) videoDuration, (int)thumbDuration);
        }
    }

    public void setOnVideoSelectionChangedListener(SelectionListener listener){
        this.listener = listener;
    }

    /**
     * Seeks to the range start when the left side moved, and to the end when the right side moved.
     */
    private void seekToSelection(boolean isLeft) {
        if (listener == null) {
            return;
        }
        long[] tmpSelection = getSelection();
        float currentTime = (tmpSelection[1] - tmpSelection[0]) / 1000.0f;
        if (tmpSelection[1] > videoDuration) {
            tmpSelection[1] = videoDuration;
            tmpSelection[0] = videoDuration - (long) (currentTime * 1000);
        }
        if (isLeft){
            listener.onSeek(tmpSelection[0]);
        }else {
            listener.onSeek(tmpSelection[1]);
        }
    }

    /**
     * Duration is in milliseconds. Loading and relayout both wait for setupViews if the view has
     * not been laid out yet.
     */
    public void setVideoInfo(String path, long duration) {
        this.videoPath = path;
        this.videoDuration = duration;
        loadThumbnails();
        relayoutViews();
    }

    /**
     * Takes effect at the next loadThumbnails, so it must be set before setVideoInfo or the first
     * layout.
     */
    public void setMaxSelectedDuration(long maxSelectedDuration) {
        this.maxSelectedDuration = maxSelectedDuration;
    }

    public void setRightPadding(int padding) {
    }

    public void setLeftPadding(int padding) {
    }

    /**
     * setupViews needs these handle sizes, and the layout listener is how setupViews gets called.
     */
    private void initDimens() {
        handleWidth = DisplayUtils.dp2px(getContext(), 10.0f);
        handleInset = DisplayUtils.dp2px(getContext(), 15.0f);
        //addOnLayoutChangeListener 添加一个布局监听器到view,每次layout()方法被调用时都会收到通知。
        addOnLayoutChangeListener(this);
    }

    /**
     * A non-empty path set through the other setVideoInfo still takes precedence in
     * loadThumbnails.
     */
    public void setVideoInfo(TemplateModel model, long duration) {
        this.templateModel = model;
        this.videoDuration = duration;
        loadThumbnails();
        relayoutViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 只在首次布局后构建一次子view
        removeOnLayoutChangeListener(this);
        // The listener is removed first so later layouts never build a second set of children; by
        // now getWidth reflects the laid-out width that setupViews divides up.
        setupViews();
    }

    /**
     * Times are in milliseconds. needReloadPlayer receives updateProgress: true from
     * updateSelection, false while a handle is dragged. onSeek gets the range start or end.
     */
    public interface SelectionListener {
        void onSelectionChanged(long start, long end, boolean fromStart, boolean needReloadPlayer);

        void onSeek(long seek);
    }
}
