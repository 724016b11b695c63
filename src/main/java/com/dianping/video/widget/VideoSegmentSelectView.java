/*
 * Shows a strip of video thumbnails with two draggable handles that choose a time range, and a
 * draggable cursor that chooses a single time. Both are reported through
 * OnVideoSelectionChangedListener. The child views need the measured width, so the first layout
 * change calls initViews, which sizes the strip, adds every child and then calls extractVideo to
 * load thumbnails. Dragging moves the handles by changing FrameLayout margins, and getSelection
 * turns those margins back into milliseconds through mDurationPerPixel, storing them in
 * mLeftSelectionTime and mRightSelectionTime. resetView does the reverse, laying the handles,
 * frame lines, mask and overlays out again from those stored times, and the public setters call it
 * after changing the video or the selection.
 */
package com.dianping.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.video.template.model.TemplateModel;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import unnamed.DisplayUtils;
import unnamed.Logger;

/**
 * The same instance listens for its own first layout change and for touches on both handle frames
 * and the cursor view.
 */
public class VideoSegmentSelectView extends FrameLayout implements View.OnTouchListener, View.OnLayoutChangeListener {

    static {
        Paladin.register(-5536551437339959653L);
    }

    public static final int STYLE_DP_EDIT = 0x0001;
    public int mStyle;

    /**
     * Captured in initViews; it stays 0 until the first layout, and the right-handle and cursor
     * bounds are measured against it.
     */
    public int mViewWidth = 0;
    public long mVideoDuration;
    public int mThumbnailCount;
    /**
     * Number of thumbnails across the strip. It divides the strip width to size each thumbnail and
     * divides the visible duration to give mThumbnailInterval.
     */
    public int mMaxShownThumbnailCount = 10;
    /**
     * Pixel offset added when handle and cursor margins are turned into times; it starts at 0 and
     * nothing in this class changes it.
     */
    public int mThumbnailViewCurrentPositionX = 0;

    /**
     * Minimum pixel gap between the inner edges of the two handle images, derived from
     * mMinClickTime in extractVideo; 30 holds only until a video is set.
     */
    public int mMinTextWidth = 30;
    public FrameLayout mLeftLineLayout;
    public FrameLayout mRightLineLayout;
    public View mCursorView;
    public View mMaskView;
    public TextView mLeftTimeHint;
    public TextView mRightTimeHint;
    public TextView mHintBackgroundViewLeft;
    public TextView mHintBackgroundViewRight;
    public ImageView mLeftLineImageView;
    public ImageView mRightLineImageView;
    public View mTopLineView;
    public View mBottomLineView;
    /**
     * Width of each handle image, 10 dp, set in init.
     */
    public int mLineWidth;

    /**
     * Raw screen X of the last handle touch event, so each ACTION_MOVE applies only the movement
     * since the previous event; reset to 0 on release.
     */
    public int mCurrentSelectPositionX = 0;
    /**
     * Same role as mCurrentSelectPositionX, but for cursor drags.
     */
    public int mCurrentCursorPositionX = 0;
    /**
     * getSelection reads this to decide which end gives way when the range is shorter than
     * mMinClickTime, and the value is passed to the listener.
     */
    public int mSelectMode = MODE_IDLE;
    public static final int MODE_IDLE = 0;
    public static final int MODE_SELECT_LEFT = 1;
    public static final int MODE_SELECT_RIGHT = 2;
    /**
     * Default minimum range in ms; before a video is set, setMinClickTime scales mMinTextWidth
     * against it.
     */
    public static final int MIN_CLICK_TIME = 3000;
    /**
     * Shortest selectable range in ms; a range this long also turns the mask red.
     */
    public int mMinClickTime = MIN_CLICK_TIME;
    /**
     * Longest span in ms that the strip shows at once; for longer videos the full strip width
     * stands for this duration.
     */
    public long mMaxSelectedDuration = 15000L;

    /**
     * Ms between extracted thumbnails, recomputed in extractVideo as the visible duration divided
     * by mMaxShownThumbnailCount.
     */
    public long mThumbnailInterval = 1000L;
    /**
     * Formats seconds with one decimal; once the one-argument constructor sets HALF_UP, 3.456
     * becomes 3.5.
     */
    public DecimalFormat df = new DecimalFormat("##0.0");
    public static final String TAG = "VideoThumbnailListView";
    /**
     * Strip width in px between the two resting handles; selection times map onto 0 through this
     * width.
     */
    public int mRealThumbnailViewWidth;
    /**
     * Gap in px between the view edge and the outer edge of each handle image, 15 dp.
     */
    public int mThumbnailPadding;
    public int mThumbnailWidth;
    public int mThumbnailHeight;

    public VideoFrameListView mThumbnailView;

    /**
     * Selection times in ms, written by getSelection and setSelection and read by resetView to
     * place the handles.
     */
    public long mLeftSelectionTime;
    public long mRightSelectionTime;
    public String mVideoPath;
    public TemplateModel mVideoModel;
    public String privateToken;

    public OnVideoSelectionChangedListener mVideoSelectionChangedListener;
    /**
     * Milliseconds per strip pixel; it stays 0 until extractVideo runs with a video, and resetView
     * and updateVideoCursor divide by it.
     */
    public double mDurationPerPixel;
    /**
     * Extra touch area in px around each handle image. Being static, it is shared by every
     * instance; the one-argument constructor sets it to 10 dp, while the AttributeSet constructor
     * leaves whatever value it already holds.
     */
    public static int CLICK_VERTICAL_PADDING = 20;
    public static int CLICK_HORIZONTAL_PADDING = 20;

    /**
     * Within this view, onVideoSelectionInit fires after the children are built, the mode-carrying
     * onVideoSelectionChanged fires on each handle move and on release, onVideoSelectionSelected
     * fires on release, and onVideoCursorMoved fires on each cursor drag step.
     */
    public interface OnVideoSelectionChangedListener {
        @Deprecated
        void onVideoSelectionChanged(long startMs, long endMs);

        void onVideoSelectionInit();

        void onVideoSelectionSelected();

        void onVideoCursorMoved(long videoLeftCursorTimeMs);

        /**
         * selectStatus is the current mSelectMode, so it is MODE_IDLE for the report made at init
         * and the one made on release.
         */
        void onVideoSelectionChanged(int selectStatus, long startMs, long endMs);
    }


    public VideoSegmentSelectView(Context context) {
        super(context);
        // Rounds hint texts half up instead of using DecimalFormat's default half-even rounding.
        df.setRoundingMode(RoundingMode.HALF_UP);
        CLICK_VERTICAL_PADDING = DisplayUtils.dpToPx(context, 10);
        CLICK_HORIZONTAL_PADDING = DisplayUtils.dpToPx(context, 10);
        init();
    }

    public VideoSegmentSelectView(Context context, @Nullable AttributeSet attrs) {
        // Unlike the one-argument constructor, this one does not set HALF_UP on df and does not
        // change the static click paddings.
        super(context, attrs);
        init();
    }

    private void init() {
        mLineWidth = DisplayUtils.dpToPx(getContext(), 10);
        mThumbnailPadding = DisplayUtils.dpToPx(getContext(), 15);
        // Building the children waits for the first layout change, because their sizes come from
        // the measured width.
        addOnLayoutChangeListener(this);
    }

    private void initViews() {
        mViewWidth = getWidth();
        // Removes both handle images and both side paddings from the view width. Example: width
        // 1080, image 30 and padding 45 give a 930 px strip; each thumbnail is then 93 px wide and
        // 130 px tall.
        mRealThumbnailViewWidth = mViewWidth - mLineWidth - mLineWidth - mThumbnailPadding * 2;
        mThumbnailWidth = mRealThumbnailViewWidth / mMaxShownThumbnailCount;
        mThumbnailHeight = (int) (mThumbnailWidth * 1.4);

        // The thumbnail list spans the whole width; the overlays added next darken the parts
        // outside the handles.
        mThumbnailView = new VideoFrameListView(getContext());
        mThumbnailView.setThumbSize(mThumbnailHeight, mThumbnailWidth);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        addView(mThumbnailView, layoutParams);

        //设置Hint背景
        mHintBackgroundViewLeft = new TextView(getContext());
        // Dark overlays cover the area outside the selection on each side; each starts one padding
        // plus one image wide and grows as its handle moves inward.
        mHintBackgroundViewLeft.setBackgroundColor(Color.parseColor("#B1000000"));
        LayoutParams hintBgLayoutLeft = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        hintBgLayoutLeft.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        hintBgLayoutLeft.width = mLineWidth + mThumbnailPadding;
        addView(mHintBackgroundViewLeft, hintBgLayoutLeft);

        mHintBackgroundViewRight = new TextView(getContext());
        mHintBackgroundViewRight.setBackgroundColor(Color.parseColor("#B1000000"));
        LayoutParams hintBgLayoutRight = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        hintBgLayoutRight.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        hintBgLayoutRight.width = mLineWidth + mThumbnailPadding;
        addView(mHintBackgroundViewRight, hintBgLayoutRight);

        //设置顶部选择框
        mTopLineView = new View(getContext());
        mTopLineView.setBackground(new ColorDrawable(Color.WHITE));
        // The 5 px frame line is inset so it runs between the inner edges of the two handle
        // images.
        LayoutParams topLineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
        topLineLayout.topMargin = DisplayUtils.dpToPx(getContext(), 20.2f);
        topLineLayout.leftMargin = mLineWidth + mThumbnailPadding;
        topLineLayout.rightMargin = mLineWidth + mThumbnailPadding;
        topLineLayout.gravity = Gravity.TOP;
        addView(mTopLineView, topLineLayout);

        //设置底部选择框
        mBottomLineView = new View(getContext());
        mBottomLineView.setBackground(new ColorDrawable(Color.WHITE));
        LayoutParams bottomLineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
        bottomLineLayout.leftMargin = mLineWidth + mThumbnailPadding;
        bottomLineLayout.rightMargin = mLineWidth + mThumbnailPadding;
        bottomLineLayout.bottomMargin = DisplayUtils.dpToPx(getContext(), 20.2f);
        bottomLineLayout.gravity = Gravity.BOTTOM;
        addView(mBottomLineView, bottomLineLayout);

        //设置左侧选择按钮
        mLeftLineLayout = new FrameLayout(getContext());
        mLeftLineLayout.setOnTouchListener(this);
        mLeftLineImageView = new ImageView(getContext());
        mLeftLineImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLeftLineImageView.setImageResource(Paladin.trackResource(R.drawable.video_clip_left));
        LayoutParams leftLineImageLayout = new LayoutParams(mLineWidth, mThumbnailHeight);
        leftLineImageLayout.leftMargin = 0;
        leftLineImageLayout.rightMargin = CLICK_HORIZONTAL_PADDING;
        leftLineImageLayout.topMargin = CLICK_VERTICAL_PADDING;
        leftLineImageLayout.bottomMargin = CLICK_VERTICAL_PADDING;
        leftLineImageLayout.gravity = Gravity.CENTER_VERTICAL;
        mLeftLineLayout.addView(mLeftLineImageView, leftLineImageLayout);
        // The frame is wider and taller than its image by the click paddings so the handle is
        // easier to grab; the image sits at the frame's left, so the extra area lies inward.
        LayoutParams leftLineLayout = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        leftLineLayout.leftMargin = mThumbnailPadding;
        leftLineLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(mLeftLineLayout, leftLineLayout);

        //设置右侧选择按钮
        mRightLineLayout = new FrameLayout(getContext());
        mRightLineLayout.setOnTouchListener(this);
        mRightLineImageView = new ImageView(getContext());
        mRightLineImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRightLineImageView.setImageResource(Paladin.trackResource(R.drawable.video_clip_right));
        LayoutParams rightLineImageLayout = new LayoutParams(mLineWidth, mThumbnailHeight);
        // The image is pushed right by the click padding, so the extra touch area lies inward of
        // the right handle.
        rightLineImageLayout.leftMargin = CLICK_HORIZONTAL_PADDING;
        rightLineImageLayout.rightMargin = 0;
        rightLineImageLayout.topMargin = CLICK_VERTICAL_PADDING;
        rightLineImageLayout.bottomMargin = CLICK_VERTICAL_PADDING;
        rightLineImageLayout.gravity = Gravity.CENTER_VERTICAL;
        mRightLineLayout.addView(mRightLineImageView, rightLineImageLayout);
        LayoutParams rightLineLayout = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        // With LEFT gravity the frame is placed by leftMargin alone, and this value puts its
        // image's right edge at mViewWidth minus mThumbnailPadding. The right-drag code uses the
        // sum of the two margins to find the distance to the view's right edge.
        rightLineLayout.leftMargin = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING;
        rightLineLayout.rightMargin = mThumbnailPadding;
        rightLineLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(mRightLineLayout, rightLineLayout);

        //设置屏蔽层
        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(Color.parseColor("#80ff6633"));
        // The mask covers the selected part between the handle images and is 10 px shorter than
        // the thumbnails.
        LayoutParams maskLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight - 10);
        maskLayoutParam.leftMargin = mThumbnailPadding + mLineWidth;
        maskLayoutParam.rightMargin = mThumbnailPadding + mLineWidth;
        maskLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        addView(mMaskView, maskLayoutParam);

        //设置左侧时间显示文本
        mLeftTimeHint = new TextView(getContext());
        mLeftTimeHint.setText("0.0s");
        mLeftTimeHint.setTextColor(Color.parseColor("#999999"));
        mLeftTimeHint.setTextSize(11f);
        LayoutParams leftTimeHintLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTimeHintLayoutParam.topMargin = 0;
        leftTimeHintLayoutParam.bottomMargin = DisplayUtils.dpToPx(getContext(), 26) + mThumbnailHeight;
        leftTimeHintLayoutParam.leftMargin = mThumbnailPadding;
        leftTimeHintLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
        mLeftTimeHint.setLayoutParams(leftTimeHintLayoutParam);
        addView(mLeftTimeHint, leftTimeHintLayoutParam);

        //设置右侧时间显示文本
        mRightTimeHint = new TextView(getContext());
        // Before a video is set, mVideoDuration is 0, so this shows 0.0s until a handle moves or
        // resetView runs.
        mRightTimeHint.setText(df.format(mVideoDuration * 1.0f / 1000) + "s");
        mRightTimeHint.setTextColor(Color.parseColor("#999999"));
        mRightTimeHint.setTextSize(11f);
        LayoutParams rightTimeHintLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTimeHintLayoutParam.topMargin = 0;
        rightTimeHintLayoutParam.rightMargin = mThumbnailPadding;
        rightTimeHintLayoutParam.bottomMargin = DisplayUtils.dpToPx(getContext(), 26) + mThumbnailHeight;
        rightTimeHintLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
        mRightTimeHint.setLayoutParams(rightTimeHintLayoutParam);
        addView(mRightTimeHint, rightTimeHintLayoutParam);

        //设置游标
        mCursorView = new View(getContext());
        mCursorView.setOnTouchListener(this);
        mCursorView.setBackground(getContext().getResources().getDrawable(Paladin.trackResource(R.drawable.video_segment_cursor_padding_background)));
        LayoutParams cursorLayout = new LayoutParams(DisplayUtils.dpToPx(getContext(), 14), DisplayUtils.dpToPx(getContext(), 55));
        cursorLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The cursor starts at the left end of the strip area, shifted by half a click padding.
        cursorLayout.leftMargin = mThumbnailPadding + (CLICK_HORIZONTAL_PADDING / 2);
        mCursorView.setLayoutParams(cursorLayout);
        addView(mCursorView, cursorLayout);

        // 默认隐藏游标和屏蔽层
        mCursorView.setVisibility(INVISIBLE);
        mMaskView.setVisibility(INVISIBLE);
        // A video set before the first layout could not be loaded then, so it is loaded here;
        // showSelection then reports the initial full range to the listener.
        extractVideo();
        showSelection(true);
        if (mVideoSelectionChangedListener != null) {
            mVideoSelectionChangedListener.onVideoSelectionInit();
        }
    }

    /**
     * Usable only after the first layout, because mCursorView is created in initViews.
     */
    public void setCursorVisibility(int visibility) {
        mCursorView.setVisibility(visibility);
    }

    private void extractVideo() {
        // Returns before the first layout because the strip width is still unknown; initViews
        // calls this again once it is known.
        if (null == mThumbnailView) {
            return;
        }
        if (TextUtils.isEmpty(mVideoPath) && null == mVideoModel) {
            return;
        }

        // Short videos spread across the whole strip, while longer ones show mMaxSelectedDuration
        // across it. With a 930 px strip and the defaults, a 60000 ms video gives 1500 ms per
        // thumbnail, about 16.13 ms per px and a 186 px minimum gap; an 8000 ms video gives 800
        // ms, about 8.6 ms per px and 349 px.
        if (mVideoDuration < mMaxSelectedDuration) {
            mThumbnailInterval = mVideoDuration / mMaxShownThumbnailCount;
            mMinTextWidth = Math.round(mRealThumbnailViewWidth * mMinClickTime * 1.0f / mVideoDuration);
            mDurationPerPixel = mVideoDuration * 1.0 / mRealThumbnailViewWidth;
        } else {
            mThumbnailInterval = mMaxSelectedDuration / mMaxShownThumbnailCount;
            mMinTextWidth = Math.round(mRealThumbnailViewWidth * mMinClickTime * 1.0f / mMaxSelectedDuration);
            mDurationPerPixel = mMaxSelectedDuration * 1.0 / mRealThumbnailViewWidth;
        }

        // The count covers the whole video and adds one thumbnail when more than a second is left
        // over. Example: 64200 ms at 1500 ms gives 42 with 1200 ms left, so the count becomes 43.
        mThumbnailCount = (int) (mVideoDuration / mThumbnailInterval);
        if ((mVideoDuration - mThumbnailCount * mThumbnailInterval) > 1000L) {
            mThumbnailCount++;
        }
        // Passes the width of one handle image plus the side padding, the amount the strip is
        // inset on each side.
        mThumbnailView.setThumbFillWidth(mLineWidth + mThumbnailPadding);
        // A non-empty path takes precedence over a model when both have been set.
        if (!TextUtils.isEmpty(mVideoPath)) {
            mThumbnailView.setVideo(mVideoPath, 0, 0, (int) mVideoDuration, (int) mThumbnailInterval, privateToken);
        } else {
            mThumbnailView.setVideo(mVideoModel, 0, 0, (int) mVideoDuration, (int) mThumbnailInterval, privateToken);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the children are built only once; later layout changes do not rebuild
        // them.
        removeOnLayoutChangeListener(this);
        initViews();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (mLeftLineLayout == v || mRightLineLayout == v) {
            if (action == MotionEvent.ACTION_DOWN) {
                // Records which handle is being dragged and the raw X that later moves are
                // measured from.
                setSelectMode(mLeftLineLayout == v ? MODE_SELECT_LEFT : MODE_SELECT_RIGHT);
                mCurrentSelectPositionX = (int) event.getRawX();
            } else if (MotionEvent.ACTION_MOVE == action) {
                int offsetPositonX = (int) event.getRawX() - mCurrentSelectPositionX;
                if (Math.abs(offsetPositonX) >= 1) {
                    if (mSelectMode == MODE_SELECT_LEFT) {
                        int newMargin = ((LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin + offsetPositonX;
                        int maxMargin = ((LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin;
                        // Keeps at least mMinTextWidth px between this image's right edge
                        // (newMargin + mLineWidth) and the right image's left edge (its leftMargin
                        // + CLICK_HORIZONTAL_PADDING). Example: with the right frame at 855,
                        // padding 30, image 30 and gap 186, newMargin is capped at 669.
                        if (newMargin + mLineWidth + mMinTextWidth > maxMargin + CLICK_HORIZONTAL_PADDING) {
                            newMargin = maxMargin + CLICK_HORIZONTAL_PADDING - mLineWidth - mMinTextWidth;
                        }
                        // The lower bound is checked second, so it wins if the two bounds
                        // conflict.
                        if (newMargin < mThumbnailPadding) {
                            newMargin = mThumbnailPadding;
                        }
                        // The top and bottom lines, the left overlay and the mask all start at the
                        // inner edge of the left handle image.
                        LayoutParams leftLineLayout = (LayoutParams) mLeftLineLayout.getLayoutParams();
                        leftLineLayout.leftMargin = newMargin;
                        mLeftLineLayout.setLayoutParams(leftLineLayout);
                        LayoutParams topLineLayout = (LayoutParams) mTopLineView.getLayoutParams();
                        topLineLayout.leftMargin = newMargin + mLineWidth;
                        mTopLineView.setLayoutParams(topLineLayout);
                        LayoutParams bottomLineLayout = (LayoutParams) mBottomLineView.getLayoutParams();
                        bottomLineLayout.leftMargin = newMargin + mLineWidth;
                        mBottomLineView.setLayoutParams(bottomLineLayout);

                        LayoutParams leftHintBackgroundLayout = (LayoutParams) mHintBackgroundViewLeft.getLayoutParams();
                        leftHintBackgroundLayout.width = newMargin + mLineWidth;
                        mHintBackgroundViewLeft.setLayoutParams(leftHintBackgroundLayout);

                        LayoutParams maskLayout = (LayoutParams) mMaskView.getLayoutParams();
                        maskLayout.leftMargin = newMargin + mLineWidth;
                        mMaskView.setLayoutParams(maskLayout);

                        long[] selection = getSelection();
                        mLeftTimeHint.setText(df.format(selection[0] * 1.0f / 1000) + "s");
                        mRightTimeHint.setText(df.format(selection[1] * 1.0f / 1000) + "s");

                        LayoutParams leftTimeHintLayout = (LayoutParams) mLeftTimeHint.getLayoutParams();
                        LayoutParams rightTimeHintLayout = (LayoutParams) mRightTimeHint.getLayoutParams();
                        // If the two hints would not fit between newMargin and the right hint's
                        // margin, the left hint is pulled back so they sit side by side;
                        // getWidth() gives each hint's last laid-out width.
                        if (newMargin + mLeftTimeHint.getWidth() + mRightTimeHint.getWidth() + rightTimeHintLayout.rightMargin > getWidth()) {
                            leftTimeHintLayout.leftMargin = getWidth() - mLeftTimeHint.getWidth() - mRightTimeHint.getWidth() - rightTimeHintLayout.rightMargin;
                        } else {
                            leftTimeHintLayout.leftMargin = newMargin;
                        }
                        mLeftTimeHint.setLayoutParams(leftTimeHintLayout);
                        //同步移动游标位置
                        LayoutParams cursorLineLayout = (LayoutParams) mCursorView.getLayoutParams();
                        // The cursor follows the left handle while it is dragged.
                        cursorLineLayout.leftMargin = newMargin + mLineWidth / 2;
                        mCursorView.setLayoutParams(cursorLineLayout);

                        showSelection(false);
                    } else {
                        Logger.debug(TAG, "move right line offsetPositonX=" + offsetPositonX);
                        int margin = ((LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin;
                        int passValue = ((LayoutParams) mRightLineLayout.getLayoutParams()).rightMargin;
                        // Mirrors the left drag, using the right frame's leftMargin; the value is
                        // computed as a float and stored as an int.
                        float newMargin = margin + offsetPositonX;
                        int passMargin = ((LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin;
                        // Keeps the right image's left edge at least mMinTextWidth px from the
                        // left image's right edge.
                        if (passMargin + mLineWidth + mMinTextWidth > newMargin + CLICK_HORIZONTAL_PADDING) {
                            newMargin = passMargin + mLineWidth + mMinTextWidth - CLICK_HORIZONTAL_PADDING;
                            Logger.warn(TAG, "check 1 newLeftPadding=" + newMargin);
                        }
                        // The upper bound is the resting position from initViews, where the
                        // image's right edge sits at mViewWidth minus mThumbnailPadding.
                        if (newMargin > mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING) {
                            newMargin = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING;
                            Logger.warn(TAG, "check 2 newLeftPadding=" + newMargin);
                        }
                        // Because leftMargin plus rightMargin stays fixed, newPassValue is the
                        // distance from the right image's right edge to the view's right edge.
                        // Example: width 1080, frame moved from 975 (rightMargin 45) to 900 gives
                        // 120.
                        float newPassValue = margin + passValue - newMargin;
                        Logger.debug(TAG, "move right newLeftPadding=" + newMargin);
                        LayoutParams rightLineLayout = (LayoutParams) mRightLineLayout.getLayoutParams();
                        rightLineLayout.leftMargin = (int) newMargin;
                        rightLineLayout.rightMargin = (int) newPassValue;
                        mRightLineLayout.setLayoutParams(rightLineLayout);
                        LayoutParams topLineLayout = (LayoutParams) mTopLineView.getLayoutParams();
                        // The lines, the right overlay and the mask end at the inner edge of the
                        // right handle image, newPassValue + mLineWidth from the right.
                        topLineLayout.rightMargin = (int) (newPassValue + mLineWidth);
                        mTopLineView.setLayoutParams(topLineLayout);
                        LayoutParams bottomLineLayout = (LayoutParams) mBottomLineView.getLayoutParams();
                        bottomLineLayout.rightMargin = (int) (newPassValue + mLineWidth);
                        mBottomLineView.setLayoutParams(bottomLineLayout);

                        LayoutParams rightHintBackgroundLayout = (LayoutParams) mHintBackgroundViewRight.getLayoutParams();
                        rightHintBackgroundLayout.width = (int) (newPassValue + mLineWidth);
                        mHintBackgroundViewRight.setLayoutParams(rightHintBackgroundLayout);

                        LayoutParams maskLayout = (LayoutParams) mMaskView.getLayoutParams();
                        maskLayout.rightMargin = (int) (newPassValue + mLineWidth);
                        mMaskView.setLayoutParams(maskLayout);

                        long[] selection = getSelection();
                        mLeftTimeHint.setText(df.format(selection[0] * 1.0f / 1000) + "s");
                        mRightTimeHint.setText(df.format(selection[1] * 1.0f / 1000) + "s");
                        LayoutParams rightTimeHintLayout = (LayoutParams) mRightTimeHint.getLayoutParams();
                        LayoutParams leftTimeHintLayout = (LayoutParams) mLeftTimeHint.getLayoutParams();
                        // Moves the right hint outward when the two hints would collide.
                        if (mLeftTimeHint.getWidth() + mRightTimeHint.getWidth() + newPassValue + leftTimeHintLayout.leftMargin > getWidth()) {
                            rightTimeHintLayout.rightMargin = getWidth() - mLeftTimeHint.getWidth() - mRightTimeHint.getWidth() - leftTimeHintLayout.leftMargin;
                        } else {
                            rightTimeHintLayout.rightMargin = (int) newPassValue;
                        }
                        mRightTimeHint.setLayoutParams(rightTimeHintLayout);

                        //同步移动游标位置
                        LayoutParams cursorLineLayout = (LayoutParams) mCursorView.getLayoutParams();
                        // The cursor jumps to half an image width left of the right handle image's
                        // left edge.
                        cursorLineLayout.leftMargin = (int) (newMargin - mLineWidth / 2 + CLICK_HORIZONTAL_PADDING);
                        mCursorView.setLayoutParams(cursorLineLayout);
                        showSelection(false);
                    }
                }
                // Updated on every move, even when the offset was 0, so the next delta starts from
                // this event.
                mCurrentSelectPositionX = (int) event.getRawX();
            } else if (MotionEvent.ACTION_UP == action) {
                // The mode returns to idle before showSelection, so the release report carries
                // MODE_IDLE and getSelection lengthens the end if the range is too short.
                setSelectMode(MODE_IDLE);
                mCurrentSelectPositionX = 0;
                showSelection(true);
                if (mVideoSelectionChangedListener != null) {
                    mVideoSelectionChangedListener.onVideoSelectionSelected();
                }
            }
        } else if (v == mCursorView) {
            if (action == MotionEvent.ACTION_DOWN) {
                mCurrentCursorPositionX = (int) event.getRawX();
            } else if (MotionEvent.ACTION_MOVE == action) {
                int offsetPositonX = (int) event.getRawX() - mCurrentCursorPositionX;
                if (Math.abs(offsetPositonX) >= 1) {
                    // The cursor is clamped between the strip's left end (padding plus half an
                    // image) and a right limit that also removes two click paddings.
                    int newMargin = ((LayoutParams) mCursorView.getLayoutParams()).leftMargin + offsetPositonX;
                    if (newMargin < mThumbnailPadding + mLineWidth / 2) {
                        newMargin = mThumbnailPadding + mLineWidth / 2;
                    } else if (newMargin > mViewWidth - mThumbnailPadding - mLineWidth / 2 - CLICK_HORIZONTAL_PADDING * 2) {
                        newMargin = mViewWidth - mThumbnailPadding - mLineWidth / 2 - CLICK_HORIZONTAL_PADDING * 2;
                    }
                    LayoutParams layoutParams = (LayoutParams) mCursorView.getLayoutParams();
                    layoutParams.leftMargin = newMargin;
                    mCursorView.setLayoutParams(layoutParams);

                    if (mVideoSelectionChangedListener != null) {
                        int currentMargin = ((LayoutParams) mCursorView.getLayoutParams()).leftMargin;
                        // Turns the cursor margin into a time the same way getSelection converts
                        // the left handle, then clamps it to 0..mVideoDuration. Example: margin
                        // 417 with padding 45 at 16.13 ms per px gives 6000 ms.
                        int left = currentMargin - mThumbnailPadding + mThumbnailViewCurrentPositionX;
                        long frameTime = Math.max(0, Math.min(Math.round(left * mDurationPerPixel), mVideoDuration));
                        mVideoSelectionChangedListener.onVideoCursorMoved(frameTime);
                    }
                }
                mCurrentCursorPositionX = (int) event.getRawX();
            } else if (MotionEvent.ACTION_UP == action) {
                mCurrentCursorPositionX = 0;
            }
        } else {
            // Touches on any other view are not handled and pass on.
            return false;
        }
        // Returning true keeps the later events of the gesture coming to this listener.
        return true;
    }

    private void setSelectMode(int mode) {
        mSelectMode = mode;
    }

    private void showSelection(boolean setPadding) {
        // Sends the current range to the listener and colours the mask by how close the range is
        // to the minimum.
        long[] selection = getSelection();
        float duration = (selection[1] - selection[0]) / 1000.0f;
        // getSelection can push the end past the video when it lengthens a short range; here the
        // range is shifted back keeping its length. Example: 58000–61000 on a 60000 ms video
        // becomes 57000–60000.
        if (selection[1] > mVideoDuration) {
            selection[1] = mVideoDuration;
            selection[0] = mVideoDuration - (long) (duration * 1000);
        }
        // The mask turns red when the range is within 50 ms of mMinClickTime, for example 2.96 s
        // with the 3000 ms default.
        if (Math.abs(duration - (mMinClickTime * 1.0f) / 1000) < 0.05) {
            mMaskView.setBackgroundColor(Color.parseColor("#80ff0000"));
        } else {
            mMaskView.setBackgroundColor(Color.parseColor("#80ff6633"));
        }
        if (mVideoSelectionChangedListener != null) {
            mVideoSelectionChangedListener.onVideoSelectionChanged(mSelectMode, selection[0], selection[1]);
        }
    }

    private long[] getSelection() {
        // Handle margins become strip pixels: at rest the left handle gives 0 and the right gives
        // mRealThumbnailViewWidth, since its image's left edge minus one image and the padding
        // lands on the strip's far end.
        int left = ((LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin - mThumbnailPadding + mThumbnailViewCurrentPositionX;
        int right = ((LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin + CLICK_HORIZONTAL_PADDING - mLineWidth - mThumbnailPadding + mThumbnailViewCurrentPositionX;
        // Multiplies pixels by ms per px; with a 930 px strip on a 60000 ms video, the resting
        // range is 0 to 15000 ms.
        long startMs = Math.round(left * mDurationPerPixel);
        long end = Math.round(right * mDurationPerPixel);
        long endMs = Math.min(end, mVideoDuration);
        // A range shorter than mMinClickTime is stretched: during a left drag the start moves back
        // from the end, otherwise the end moves out from the start and may pass mVideoDuration,
        // which showSelection then clamps.
        if (endMs - startMs < mMinClickTime) {
            if (mSelectMode == MODE_SELECT_LEFT) {
                startMs = endMs - mMinClickTime;
            } else {
                endMs = startMs + mMinClickTime;
            }
        }
        long[] ms = {startMs, endMs};
        // Stored so that resetView can place the handles from these times later.
        mLeftSelectionTime = startMs;
        mRightSelectionTime = endMs;
        return ms;
    }

    /**
     * 同步选中属性
     */
    public void resetView() {
        // Returns until initViews has created the children, so setVideoInfo and setSelection
        // before the first layout only store values.
        if (null == mTopLineView || null == mBottomLineView || null == mLeftLineLayout || null == mRightLineLayout) {
            return;
        }
        // The stored times are mapped onto the strip with mDurationPerPixel. Example: a
        // 3000 ms start on a 15000 ms video with a 930 px strip gives 186 px.
        int leftMargin = (int) Math.round(mLeftSelectionTime / mDurationPerPixel);
        // rightMargin is the pixel distance from the end time to the strip's far end; for example,
        // 12000 ms at 15000 ms per 930 px is 744 px, leaving 186.
        int rightMargin = mRealThumbnailViewWidth - (int) Math.round(mRightSelectionTime / mDurationPerPixel);

        mHintBackgroundViewLeft.setBackgroundColor(Color.parseColor("#B1000000"));
        LayoutParams hintBgLayoutLeft = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        hintBgLayoutLeft.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        hintBgLayoutLeft.width = mLineWidth + mThumbnailPadding + leftMargin;
        // Each overlay is attached again if it is no longer in this view.
        if (mHintBackgroundViewLeft.getParent() != null) {
            mHintBackgroundViewLeft.setLayoutParams(hintBgLayoutLeft);
        } else {
            addView(mHintBackgroundViewLeft, hintBgLayoutLeft);
        }

        LayoutParams hintBgLayoutRight = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        hintBgLayoutRight.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        hintBgLayoutRight.width = mLineWidth + mThumbnailPadding + rightMargin;
        if (mHintBackgroundViewRight.getParent() != null) {
            mHintBackgroundViewRight.setLayoutParams(hintBgLayoutRight);
        } else {
            addView(mHintBackgroundViewRight, hintBgLayoutRight);
        }

        LayoutParams topLineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
        topLineLayout.topMargin = DisplayUtils.dpToPx(getContext(), 20.2f);
        topLineLayout.leftMargin = mLineWidth + mThumbnailPadding + leftMargin;
        topLineLayout.rightMargin = mLineWidth + mThumbnailPadding + rightMargin;
        topLineLayout.gravity = Gravity.TOP;
        mTopLineView.setLayoutParams(topLineLayout);

        LayoutParams bottomLineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
        bottomLineLayout.leftMargin = mLineWidth + mThumbnailPadding + leftMargin;
        bottomLineLayout.rightMargin = mLineWidth + mThumbnailPadding + rightMargin;
        bottomLineLayout.bottomMargin = DisplayUtils.dpToPx(getContext(), 20.2f);
        bottomLineLayout.gravity = Gravity.BOTTOM;
        mBottomLineView.setLayoutParams(bottomLineLayout);

        // The frame width here is image plus side padding plus click padding, and its left edge is
        // the padding plus the start in px.
        LayoutParams lineLayoutLeft = new LayoutParams(mLineWidth + mThumbnailPadding + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        lineLayoutLeft.leftMargin = mThumbnailPadding + leftMargin;
        lineLayoutLeft.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mLeftLineLayout.setLayoutParams(lineLayoutLeft);

        LayoutParams lineLayoutRight = new LayoutParams(mLineWidth + mThumbnailPadding + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        // The right frame's resting position, moved inward by rightMargin.
        lineLayoutRight.leftMargin = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING - rightMargin;
        lineLayoutRight.rightMargin = mThumbnailPadding + rightMargin;
        lineLayoutRight.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mRightLineLayout.setLayoutParams(lineLayoutRight);

        LayoutParams maskLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight - 10);
        maskLayoutParam.leftMargin = mThumbnailPadding + mLineWidth + leftMargin;
        maskLayoutParam.rightMargin = mThumbnailPadding + mLineWidth + rightMargin;
        maskLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        mMaskView.setLayoutParams(maskLayoutParam);

        LayoutParams leftTimeHintLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTimeHintLayoutParam.topMargin = 0;
        leftTimeHintLayoutParam.bottomMargin = DisplayUtils.dpToPx(getContext(), 26) + mThumbnailHeight;
        leftTimeHintLayoutParam.leftMargin = mThumbnailPadding + leftMargin;
        leftTimeHintLayoutParam.gravity = Gravity.TOP | Gravity.LEFT;
        mLeftTimeHint.setLayoutParams(leftTimeHintLayoutParam);

        LayoutParams rightTimeHintLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTimeHintLayoutParam.topMargin = 0;
        rightTimeHintLayoutParam.rightMargin = mThumbnailPadding + rightMargin;
        rightTimeHintLayoutParam.bottomMargin = DisplayUtils.dpToPx(getContext(), 26) + mThumbnailHeight;
        rightTimeHintLayoutParam.gravity = Gravity.TOP | Gravity.RIGHT;
        mRightTimeHint.setLayoutParams(rightTimeHintLayoutParam);

        LayoutParams cursorLayout = new LayoutParams(DisplayUtils.dpToPx(getContext(), 14), DisplayUtils.dpToPx(getContext(), 55));
        cursorLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The cursor is placed at the start of the selection.
        cursorLayout.leftMargin = mThumbnailPadding + leftMargin + CLICK_HORIZONTAL_PADDING / 2;
        mCursorView.setLayoutParams(cursorLayout);

        //请求界面刷新
        mHintBackgroundViewLeft.requestLayout();
        mHintBackgroundViewRight.requestLayout();
        mTopLineView.requestLayout();
        mBottomLineView.requestLayout();
        mLeftLineLayout.requestLayout();
        mRightLineLayout.requestLayout();
        mMaskView.requestLayout();
        mLeftTimeHint.requestLayout();
        mRightTimeHint.requestLayout();
        mCursorView.requestLayout();
        // The hint collision check assumes the two hints together are 65 dp wide instead of
        // measuring them.
        int hintNewWidth = DisplayUtils.dpToPx(getContext(), 65);

        // If the hints overlap, the left one moves left; if that would cross the padding, it is
        // pinned at the padding and the right hint's margin becomes the view width minus 55 dp.
        if (leftTimeHintLayoutParam.leftMargin + hintNewWidth + rightTimeHintLayoutParam.rightMargin > getWidth()) {
            leftTimeHintLayoutParam.leftMargin = getWidth() - hintNewWidth - rightTimeHintLayoutParam.rightMargin;
            if (leftTimeHintLayoutParam.leftMargin < mThumbnailPadding) {
                leftTimeHintLayoutParam.leftMargin = mThumbnailPadding;
                rightTimeHintLayoutParam.rightMargin = getWidth() - DisplayUtils.dpToPx(getContext(), 55);
                mLeftTimeHint.setLayoutParams(leftTimeHintLayoutParam);
                mLeftTimeHint.requestLayout();
                mRightTimeHint.setLayoutParams(rightTimeHintLayoutParam);
                mRightTimeHint.requestLayout();
            } else {
                mLeftTimeHint.setLayoutParams(leftTimeHintLayoutParam);
                mLeftTimeHint.requestLayout();
            }
        }
    }

    /**
     * Like setCursorVisibility, this needs the children built at the first layout.
     */
    public void setHintVisibility(int visibility) {
        mLeftTimeHint.setVisibility(visibility);
        mRightTimeHint.setVisibility(visibility);
    }

    /**
     * Stores the source and duration, reloads thumbnails and lays the selection out again; before
     * the first layout both calls return early and initViews picks the values up. The duration is
     * cast to int when it is passed to the thumbnail list.
     */
    public void setVideoInfo(String path, long duration, String token) {
        mVideoPath = path;
        mVideoDuration = duration;
        privateToken = token;
        extractVideo();
        resetView();
    }

    /**
     * Model variant of setVideoInfo; a path set earlier still takes precedence in extractVideo.
     */
    public void setVideoInfo(TemplateModel model, long duration, String token) {
        mVideoModel = model;
        mVideoDuration = duration;
        privateToken = token;
        extractVideo();
        resetView();
    }

    public void setLeftPadding(int left) {

    }

    public void setRightPadding(int right) {

    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public void setOnVideoSelectionChangedListener(OnVideoSelectionChangedListener listener) {
        mVideoSelectionChangedListener = listener;
    }

    /**
     * Takes effect the next time extractVideo runs; the current strip mapping is left as it is.
     */
    public void setMaxSelectedDuration(long maxSelectedDuration) {
        mMaxSelectedDuration = maxSelectedDuration;
    }

    public void setMinClickTime(int minClickTime) {
        mMinClickTime = minClickTime;
        // Once a video is set the value is recomputed from mDurationPerPixel; before that the
        // current value is scaled, assuming it still matches MIN_CLICK_TIME. Example: 186 px at
        // 3000 ms becomes 310 px at 5000 ms. A later extractVideo recomputes it from
        // mMinClickTime.
        if (mDurationPerPixel > 0) {
            mMinTextWidth = (int) Math.round(mMinClickTime / mDurationPerPixel);
        } else {
            mMinTextWidth = Math.round((mMinTextWidth * mMinClickTime * 1.0f) / MIN_CLICK_TIME);
        }
    }

    /**
     * A start below 0 or an end past mVideoDuration leaves that stored time unchanged, while the
     * hints show the numbers passed in; resetView runs even for a null or wrong-length array.
     */
    public void setSelection(long[] selection) {
        if (null != selection && selection.length == 2) {
            if (selection[0] >= 0) {
                mLeftSelectionTime = selection[0];
            }
            if (selection[1] <= mVideoDuration) {
                mRightSelectionTime = selection[1];
            }

            if (mLeftTimeHint != null && mRightTimeHint != null) {
                mLeftTimeHint.setText(df.format(selection[0] * 1.0f / 1000) + "s");
                mRightTimeHint.setText(df.format(selection[1] * 1.0f / 1000) + "s");
            }

        }
        resetView();
    }

    public void updateVideoCursor(int position) {
        if (mCursorView != null) {
            LayoutParams cursorLayout = (LayoutParams) mCursorView.getLayoutParams();
            // position is in ms of the video and is mapped onto the strip with mDurationPerPixel.
            float progress = (float) (position / mDurationPerPixel / mRealThumbnailViewWidth);
            // Example: 6000 ms at 16.13 ms per px is 372 px, so with padding 45 and click padding
            // 30 the margin is 372 + 45 + 15 = 432.
            cursorLayout.leftMargin = (int) (mRealThumbnailViewWidth * progress) + mThumbnailPadding + CLICK_HORIZONTAL_PADDING / 2;
            mCursorView.setLayoutParams(cursorLayout);
        }
    }

    /**
     * The two side overlays are made invisible whatever visibility is passed.
     */
    public void setSelectionVisibility(int visibility) {
        mTopLineView.setVisibility(visibility);
        mBottomLineView.setVisibility(visibility);
        mLeftLineLayout.setVisibility(visibility);
        mRightLineLayout.setVisibility(visibility);
        mMaskView.setVisibility(visibility);
        mHintBackgroundViewLeft.setVisibility(View.INVISIBLE);
        mHintBackgroundViewRight.setVisibility(View.INVISIBLE);
    }

}
