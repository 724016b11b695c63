/*
 * A video range picker built as a FrameLayout: a horizontal RecyclerView of thumbnails sits under
 * two draggable handles, top and bottom bars, and either a hint label with a background
 * (STYLE_DEFAULT) or two side masks (STYLE_DP_EDIT). Nothing is built until the first layout
 * change, which runs initViews and then extractVideo; sizes come from the measured width, and the
 * ms-per-pixel scale comes from the video duration. Handle positions live in their layout margins.
 * getSelection adds the list's accumulated scroll offset to those margins and converts the result
 * to milliseconds. showSelection reports that range to the listener on every scroll and drag step,
 * and again on release. The nested adapter reads bitmaps from a VideoThumbnailProvider and rebinds
 * an item when its fetch completes.
 */
package com.dianping.video.widget;

import android.content.Context;
import com.dianping.video.widget.VideoThumbnailListView.OnVideoSelectionChangedListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.util.DisplayUtils;
import com.dianping.util.LogUtils;
import com.dianping.util.exception.ExceptionUtils;
import com.dianping.video.log.EnvRepository;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.DecimalFormat;

/**
 * Serves as its own layout-change listener, so children are built once the width is known. It is
 * also the touch listener of both handle layouts; touches on any other view return false.
 */
public class VideoThumbnailListView extends FrameLayout implements View.OnLayoutChangeListener, View.OnTouchListener {

    /**
     * Shows a dark background between the handles and a centered label with the selected length in
     * seconds.
     */
    public static final int STYLE_DEFAULT = 0;
    /**
     * Shows no label; two masks in maskColor cover the strip outside the handles instead.
     */
    public static final int STYLE_DP_EDIT = 1;

    static {
        // Runs once when the class loads; the same PaladinResolver maps the handle drawable ids in
        // initViews.
        PaladinResolver.register("b3e1d3dd5c07cb40a9f7ae9c7994149a");
    }

    /**
     * 缩略图最小时间间隔, 单位毫秒
     * 假设视频时长为60秒， 界面上总共显示6张图片，每张图片间隔10秒
     */
    private long mThumbnailInterval = 1000;

    /**
     * Created in initViews on the first layout and null until then; extractVideo returns early
     * while it is null.
     */
    private RecyclerView mThumbnailView;
    /**
     * Item count of the adapter, set in extractVideo from duration and interval.
     */
    private int mThumbnailCount;
    /**
     * The usable strip width divided by mMaxShownThumbnailCount, so that many thumbnails fit
     * between the handles at once; the height is 1.4 times this and also sizes the handles and
     * masks.
     */
    private int mThumbnailWidth;
    private int mThumbnailHeight;

    private TextView mHintBackgroundView;//指示文字背景
    /**
     * Built only in STYLE_DP_EDIT. Their widths follow the handles so that they cover the ranges
     * outside the selection.
     */
    private TextView mHintBackgroundViewLeft;
    private TextView mHintBackgroundViewRight;
    /**
     * Built only in STYLE_DEFAULT; showSelection writes the seconds text into it.
     */
    private TextView mHintView;

    private ImageView mLeftLineImageView;
    private ImageView mRightLineImageView;

    /**
     * White bars along the top and bottom of the selection. onTouch moves their left margin with
     * the left handle and their right margin with the right handle, so they span between the
     * handles' inner edges.
     */
    private View mTopLineView;
    private View mBottomLineView;

    /**
     * Milliseconds to scroll to when the adapter is first created; set by setVideoInfo.
     */
    private long startTime;
    private final static String TAG = "VideoThumbnailListView";
    /**
     * Captured in initViews and stays 0 before the first layout; the right handle's position in
     * initViews, resetView and onTouch is computed from it.
     */
    private int mViewWidth = 0;
    /**
     * Read by the PatchProxy.isSupport guard at the top of most methods. When that guard reports
     * support, the call goes through PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最多显示的缩略图数
     */
    private int mMaxShownThumbnailCount = 10;

    /**
     * 缩略图区域真实宽度
     */
    private int mRealThumbnailViewWidth;

    /**
     * 缩略图当前偏移位置
     */
    private int mThumbnailViewCurrentPositionX = 0;

    /**
     * 时间控件最小宽度
     */
    private int mMinTextWidth = 30;

    /**
     * 夹子宽度
     */
    private int mLineWidth;
    /**
     * 上下线的宽度
     */
    private int mHorLineWidth = 5;

    /**
     * 缩略图左右两端所预留的宽度
     */
    private int mThumbnailPadding;

    /**
     * Raw screen X of the last handled touch on a handle. Each MOVE measures its offset from here
     * and then stores the new X, so a handle follows the finger in whole-pixel steps.
     */
    private int mCurrentSelectPositionX = 0;

    /**
     * Pending callbacks are cleared in onDetachedFromWindow when this is non-null.
     */
    private Handler mHandler;

    /**
     * Created by the first extractVideo call that has both views and a path. Later calls reuse it
     * and swap its provider.
     */
    private ThumbNailViewAdapter mThumbNailViewAdapter;

    /**
     * Touch targets for the handles. Each is mLineWidth + CLICK_HORIZONTAL_PADDING wide and 2 *
     * CLICK_VERTICAL_PADDING taller than a thumbnail, with the extra width on the side facing the
     * selection. Their leftMargin is the stored handle position that getSelection and onTouch
     * read.
     */
    private FrameLayout mLeftLineLayout;
    private FrameLayout mRightLineLayout;

    /**
     * The listener gets onVideoSelectionChanged on each scroll, drag step and release, and
     * onVideoSelectionSelected once per release.
     */
    public void setOnVideoSelectionChangedListener(OnVideoSelectionChangedListener videoSelectionChangedListener) {
        mVideoSelectionChangedListener = videoSelectionChangedListener;
    }

    private OnVideoSelectionChangedListener mVideoSelectionChangedListener;

    /**
     * When this is null or empty, extractVideo does nothing.
     */
    private String mVideoPath;

    /**
     * 整个视频时长
     */
    private long mVideoDuration;

    //每个像素对应的时长, 可以是视频时长除以像素数，也可以是最长选择时长除以像素数
    private double mDurationPerPixel;

    /**
     * 按下的模式
     */
    private int mSelectMode = 0;

    /**
     * Values of mSelectMode. DOWN on a handle sets left or right, and UP resets it to idle.
     */
    private final static int MODE_IDLE = 0;
    private final static int MODE_SELECT_LEFT = 1;
    private final static int MODE_SELECT_RIGHT = 2;

    private static final int MIN_CLICK_TIME = 3000;

    /**
     * 设置一个区间的最小时间
     */
    private int mMinClickTime = 3000;

    /**
     * 上下多出的点击区域
     */
    private int CLICK_VERTICAL_PADDING = 20;

    /**
     * Raw pixels, not dp, of extra touch width inside each handle layout. It is part of every
     * handle formula: the right handle's inner edge is its leftMargin plus this value, while the
     * left handle's inner edge is its leftMargin plus mLineWidth.
     */
    private static final int CLICK_HORIZONTAL_PADDING = 20;
    /**
     * initViews builds only the views for the style in effect at the first layout, and resetView,
     * onTouch and showSelection then branch on the same value, so set it before that layout.
     */
    private int mStyle;
    /**
     * For videos at least this long, the full strip width stands for this many milliseconds and
     * the rest of the video is reached by scrolling.
     */
    private long mMaxSelectedDuration = 15000;//允许选择的最大时长，默认15秒

    private int maskColor = 0xb1000000;//遮罩层颜色或透明度

    public VideoThumbnailListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a8dc6a866bba93489f2d824439faad70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a8dc6a866bba93489f2d824439faad70");
        } else {
            // Only converts dp sizes and registers the layout listener; no child views exist until
            // the first layout change.
            init();
        }
    }

    public VideoThumbnailListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68833452c98327b8bfde15d24ea7826d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68833452c98327b8bfde15d24ea7826d");
        } else {
            // Same as the single-argument constructor; the attributes are passed only to the
            // superclass.
            init();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b47cfcc8037af90762bda6c8a23af3fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b47cfcc8037af90762bda6c8a23af3fd");
            return;
        }
        super.onFinishInflate();
    }

    public void setMaxSelectedDuration(long maxSelectedDuration) {
        if (PatchProxy.isSupport(new Object[]{new Long(maxSelectedDuration)}, this, changeQuickRedirect, false, "6f5306c22756b7af4b48b621125a8187", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(maxSelectedDuration)}, this, changeQuickRedirect, false, "6f5306c22756b7af4b48b621125a8187");
            return;
        }
        // Read only in extractVideo, so a new value takes effect on the next setVideoInfo or on
        // the first layout.
        mMaxSelectedDuration = maxSelectedDuration;
    }

    public void setVideoInfo(final String videoPath, final long videoDuration) {
        if (PatchProxy.isSupport(new Object[]{videoPath, new Long(videoDuration)}, this, changeQuickRedirect, false, "d3e800b1d34e2e7b5b6240f0f45d88b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPath, new Long(videoDuration)}, this, changeQuickRedirect, false, "d3e800b1d34e2e7b5b6240f0f45d88b1");
            return;
        }
        // A start time of 0 makes the delayed initial scroll in extractVideo move by 0 px.
        setVideoInfo(videoPath, videoDuration, 0);
    }

    public void setVideoInfo(final String videoPath, final long videoDuration, long startTime) {
        if (PatchProxy.isSupport(new Object[]{videoPath, new Long(videoDuration), new Long(startTime)}, this, changeQuickRedirect, false, "dffd7c8174f06c3f0681fb56db5f96f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPath, new Long(videoDuration), new Long(startTime)}, this, changeQuickRedirect, false, "dffd7c8174f06c3f0681fb56db5f96f1");
            return;
        }
        mVideoPath = videoPath;
        mVideoDuration = videoDuration;
        this.startTime = startTime;

        // Before the first layout, both calls return early because the views are still null, and
        // initViews later runs extractVideo with the stored values. After the layout, extractVideo
        // swaps in a new provider and resetView moves the handles back to the full strip.
        extractVideo();
        resetView();
    }

    /**
     * 设置UI风格，默认是通用界面
     *
     * @param style
     */
    public void setStyle(int style) {
        mStyle = style;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25042cbbe2675f8079b4ebcf8f977fba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25042cbbe2675f8079b4ebcf8f977fba");
            return;
        }
        // At a density of 3, 10 dp gives a 30 px handle and 15 dp gives 45 px padding; the
        // examples below use these numbers.
        mLineWidth = DisplayUtils.dp2px(getContext(), 10);
        mThumbnailPadding = DisplayUtils.dp2px(getContext(), 15);//缩略图和剪切边的间距

        // Every size depends on getWidth(), so building waits for the first layout change.
        addOnLayoutChangeListener(this);

    }

    /**
     * 设置遮罩层颜色或者透明度
     *
     * @param maskColor
     */
    public void setMaskColor(int maskColor) {
        // Applied to the STYLE_DP_EDIT masks when initViews builds them and again in resetView.
        this.maskColor = maskColor;
    }

    /**
     * 设置竖线宽度
     *
     * @param lineWidth
     */
    public void setLineWidth(float lineWidth) {
        if (PatchProxy.isSupport(new Object[]{new Float(lineWidth)}, this, changeQuickRedirect, false, "bfca3832f39e6f487e1e741bb506eb5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(lineWidth)}, this, changeQuickRedirect, false, "bfca3832f39e6f487e1e741bb506eb5b");
            return;
        }
        // Takes dp. initViews derives the strip and thumbnail widths from it once, so later calls
        // move only the margins that resetView sets.
        mLineWidth = DisplayUtils.dp2px(getContext(), lineWidth);
    }

    /**
     * 设置横线的宽度
     *
     * @param horLineWidth
     */
    public void setHorLineWidth(float horLineWidth) {
        if (PatchProxy.isSupport(new Object[]{new Float(horLineWidth)}, this, changeQuickRedirect, false, "60f78c1cee813838c1b046e30bda8661", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(horLineWidth)}, this, changeQuickRedirect, false, "60f78c1cee813838c1b046e30bda8661");
            return;
        }
        // Takes dp, while the field's default of 5 is raw pixels; it sets the thickness of the top
        // and bottom bars.
        mHorLineWidth = DisplayUtils.dp2px(getContext(), horLineWidth);
    }

    public void setLeftPadding(final int leftPadding) {
    }

    public void setRightPadding(final int rightPadding) {
    }

    /**
     * 设置缩略图左右两边的边距
     *
     * @param padding
     */
    public void setThumbnailPadding(final int padding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, "2a255959d08f3b1147f74359debfdaac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, "2a255959d08f3b1147f74359debfdaac");
            return;
        }
        // Takes dp. It enters every handle, bar and mask margin, but the strip width computed from
        // it is recomputed only in initViews.
        mThumbnailPadding = DisplayUtils.dp2px(getContext(), padding);
    }

    /**
     * 设置上下多出的一块点击区域，方便在控件外上下也能点中边框
     *
     * @param paddingValue
     */
    public void setVerticalPadding(int paddingValue) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paddingValue)}, this, changeQuickRedirect, false, "c9c1f1491bfdfa65b542d094db6cfa82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(paddingValue)}, this, changeQuickRedirect, false, "c9c1f1491bfdfa65b542d094db6cfa82");
            return;
        }
        // Takes dp, while the field's initial 20 is raw pixels. It is read when initViews and
        // resetView build the handle and bar params.
        CLICK_VERTICAL_PADDING = DisplayUtils.dp2px(getContext(), paddingValue);
    }

    /**
     * 设置区间的最小时长
     *
     * @param minClickTime
     */
    public void setMinClickTime(int minClickTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minClickTime)}, this, changeQuickRedirect, false, "4d60fb20a9d52a1575c0da1a7f88a10a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(minClickTime)}, this, changeQuickRedirect, false, "4d60fb20a9d52a1575c0da1a7f88a10a");
            return;
        }
        mMinClickTime = minClickTime;
        // Scales the current mMinTextWidth by minClickTime / 3000; for example, 30 px at 6000 ms
        // becomes 60 px. Each call multiplies the current value, and extractVideo later replaces
        // it with a width derived from the strip width.
        mMinTextWidth = (int) (mMinTextWidth * mMinClickTime * 1.0f / 3000);
    }

    /**
     * 设置时间轴可以看到的微缩图数量
     *
     * @param maxShownThumbnailCount
     */
    public void setMaxShownThumbnailCount(int maxShownThumbnailCount) {
        // Divides the strip width in initViews and the interval in extractVideo, so it must be
        // positive and set before the first layout.
        mMaxShownThumbnailCount = maxShownThumbnailCount;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2410d175936896ca225ab4109da9be69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2410d175936896ca225ab4109da9be69");
            return;
        }
        // Runs from onLayoutChange, so the width is the measured one.
        mViewWidth = getWidth();

        //缩略图真实宽度
        mRealThumbnailViewWidth = mViewWidth - mLineWidth - mLineWidth - mThumbnailPadding * 2;

        // Example: a 1080 px view with 30 px handles and 45 px padding gives a strip of 1080 - 60
        // - 90 = 930 px. With 10 shown thumbnails, each is 93 px wide and (int)(93 * 1.4) = 130 px
        // high.
        mThumbnailWidth = mRealThumbnailViewWidth / mMaxShownThumbnailCount;
        mThumbnailHeight = (int) (mThumbnailWidth * 1.4);//高宽比为1.4

        mThumbnailView = new RecyclerView(getContext());
        // Only horizontal scroll matters here. Adding each dx to mThumbnailViewCurrentPositionX
        // keeps a running offset that getSelection adds to the handle positions, and the new range
        // is reported right away.
        mThumbnailView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "f2aa9c7c1ff42646a1a9f3e1da7fae5b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "f2aa9c7c1ff42646a1a9f3e1da7fae5b");
                    return;
                }
                mThumbnailViewCurrentPositionX += dx;
                showSelection(false);
            }
        });
        // The list fills the full width. Its first and last items carry margins of mLineWidth +
        // mThumbnailPadding from the adapter, so at either scroll end the outer thumbnails line up
        // with the handles' inner edges.
        LayoutParams thumbNailLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
        thumbNailLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        thumbNailLayoutParams.leftMargin = 0;
        thumbNailLayoutParams.rightMargin = 0;

        this.addView(mThumbnailView, thumbNailLayoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThumbnailView.setLayoutManager(linearLayoutManager);

        // Children are stacked in add order: thumbnails first, then masks, bars, handles and the
        // label on top.
        if (mStyle == STYLE_DEFAULT) {
            mHintBackgroundView = new TextView(getContext());
            mHintBackgroundView.setBackgroundColor(Color.parseColor("#B1000000"));
            LayoutParams backgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            backgroundLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            // The background sits between the handles' inner edges, with the same margins as the
            // bars.
            backgroundLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
            backgroundLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;
            this.addView(mHintBackgroundView, backgroundLayoutParams);
        } else if (mStyle == STYLE_DP_EDIT) {
            // The masks start as wide as one handle plus the padding, covering only the area
            // outside the initial handles; onTouch widens them as the handles move inward.
            mHintBackgroundViewLeft = new TextView(getContext());
            mHintBackgroundViewLeft.setBackgroundColor(maskColor);
            LayoutParams leftBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            leftBackgroundLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftBackgroundLayoutParams.width = mLineWidth + mThumbnailPadding;
            this.addView(mHintBackgroundViewLeft, leftBackgroundLayoutParams);

            mHintBackgroundViewRight = new TextView(getContext());
            mHintBackgroundViewRight.setBackgroundColor(maskColor);
            LayoutParams rightBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            rightBackgroundLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightBackgroundLayoutParams.width = mLineWidth + mThumbnailPadding;
            this.addView(mHintBackgroundViewRight, rightBackgroundLayoutParams);
        }


        // The bar margins put its ends at the handles' inner edges; onTouch and resetView rewrite
        // these same params.
        mTopLineView = new View(getContext());
        mTopLineView.setBackgroundColor(Color.WHITE);
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHorLineWidth);


        topLayoutParams.topMargin = CLICK_VERTICAL_PADDING;
        topLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
        topLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;
        topLayoutParams.gravity = Gravity.TOP;
        this.addView(mTopLineView, topLayoutParams);

        mBottomLineView = new View(getContext());
        mBottomLineView.setBackgroundColor(Color.WHITE);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHorLineWidth);
        bottomLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
        bottomLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;

        bottomLayoutParams.bottomMargin = CLICK_VERTICAL_PADDING;
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        this.addView(mBottomLineView, bottomLayoutParams);


        // The handle image sits at the outer side of the wider layout, so the extra touch width
        // lies toward the selection.
        mLeftLineLayout = new FrameLayout(getContext());
        mLeftLineLayout.setOnTouchListener(this);
        mLeftLineImageView = new ImageView(getContext());
        mLeftLineImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLeftLineImageView.setImageResource(PaladinResolver.resolve(R.drawable.video_clip_left));
        LayoutParams mLeftLineViewLayoutParams = new LayoutParams(mLineWidth, mThumbnailHeight);
        mLeftLineViewLayoutParams.leftMargin = 0;
        mLeftLineViewLayoutParams.rightMargin = CLICK_HORIZONTAL_PADDING;
        mLeftLineViewLayoutParams.topMargin = CLICK_VERTICAL_PADDING;
        mLeftLineViewLayoutParams.bottomMargin = CLICK_VERTICAL_PADDING;
        mLeftLineViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLeftLineLayout.addView(mLeftLineImageView, mLeftLineViewLayoutParams);

        // With leftMargin mThumbnailPadding, the image spans 45 to 75 px in the example and ends
        // where the first thumbnail begins at zero scroll.
        LayoutParams leftLayoutParams = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        leftLayoutParams.leftMargin = mThumbnailPadding;
        leftLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.addView(mLeftLineLayout, leftLayoutParams);


        mRightLineLayout = new FrameLayout(getContext());
        mRightLineLayout.setOnTouchListener(this);
        mRightLineImageView = new ImageView(getContext());
        mRightLineImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRightLineImageView.setImageResource(PaladinResolver.resolve(R.drawable.video_clip_right));
        LayoutParams mRightLineViewLayoutParams = new LayoutParams(mLineWidth, mThumbnailHeight);
        mRightLineViewLayoutParams.leftMargin = CLICK_HORIZONTAL_PADDING;
        mRightLineViewLayoutParams.rightMargin = 0;
        mRightLineViewLayoutParams.topMargin = CLICK_VERTICAL_PADDING;
        mRightLineViewLayoutParams.bottomMargin = CLICK_VERTICAL_PADDING;

        mRightLineViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mRightLineLayout.addView(mRightLineImageView, mRightLineViewLayoutParams);

        LayoutParams rightLayoutParams = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        // Example: 1080 - 30 - 45 - 20 = 985. The image, inset by 20 px, starts at 1005 = 75 +
        // 930, the end of the strip. leftMargin + width + rightMargin = 985 + 50 + 45 = 1080, a
        // sum that onTouch keeps when the handle moves.
        rightLayoutParams.leftMargin = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING;
        rightLayoutParams.rightMargin = mThumbnailPadding;

        // Positioned by leftMargin with LEFT gravity, like the left handle, so getSelection reads
        // both the same way.
        rightLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.addView(mRightLineLayout, rightLayoutParams);


        if (mStyle == STYLE_DEFAULT) {
            mHintView = new TextView(getContext());
            mHintView.setTextColor(Color.WHITE);
            mHintView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mHintView.setShadowLayer(DisplayUtils.dp2px(getContext(), 3), 0f, DisplayUtils.dp2px(getContext(), 2), Color.parseColor("#5a000000"));
            mHintView.setTextSize(DisplayUtils.scaleTextSize(getContext(), 5));
            mHintView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mHintView.setSingleLine(true);

            // The label spans between the handles' outer edges; onTouch moves its margins with
            // them.
            LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            labelLayoutParams.leftMargin = mThumbnailPadding;
            labelLayoutParams.rightMargin = mThumbnailPadding;
            this.addView(mHintView, labelLayoutParams);
        }

        // Publishes the initial range and label text for the handles just placed.
        showSelection(true);

        // Builds the adapter now if setVideoInfo ran before the layout.
        extractVideo();
    }

    private void extractVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25c90e4dac4feb825cbe92667fdbfdc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25c90e4dac4feb825cbe92667fdbfdc3");
            return;
        }
        // A call from setVideoInfo before the layout lands here, and initViews retries it with the
        // stored path.
        if (mThumbnailView == null || TextUtils.isEmpty(mVideoPath)) {
            return;
        }

        // The strip spans the whole video when the video is shorter than mMaxSelectedDuration;
        // otherwise it spans mMaxSelectedDuration. Example with a 930 px strip: a 10000 ms video
        // gives a 1000 ms interval, a minimum gap of 930 * 3000 / 10000 = 279 px and about 10.75
        // ms per px. A 60000 ms video with a 15000 ms maximum gives a 1500 ms interval, 186 px and
        // about 16.13 ms per px.
        if (mVideoDuration < mMaxSelectedDuration) {
            mThumbnailInterval = mVideoDuration / mMaxShownThumbnailCount;
            mMinTextWidth = (int) (mRealThumbnailViewWidth * mMinClickTime / mVideoDuration);
            mDurationPerPixel = mVideoDuration * 1.0 / mRealThumbnailViewWidth;
        } else {
            mThumbnailInterval = mMaxSelectedDuration / mMaxShownThumbnailCount;
            mMinTextWidth = (int) (mRealThumbnailViewWidth * mMinClickTime / mMaxSelectedDuration);
            mDurationPerPixel = mMaxSelectedDuration * 1.0 / mRealThumbnailViewWidth;
        }

        // Integer division. A duration below mMaxShownThumbnailCount ms makes the interval 0, and
        // this division then throws ArithmeticException. Example: 60000 / 1500 = 40 thumbnails.
        mThumbnailCount = (int) (mVideoDuration / mThumbnailInterval);

        //剩余的duration
        long leftDuration = mVideoDuration - mThumbnailCount * mThumbnailInterval;
        // A tail longer than one second gets one more thumbnail. For example, 62600 ms at a 1500
        // ms interval is 41 full intervals with 1100 ms left, so 42; at 62500 ms the 1000 ms tail
        // adds none.
        if (leftDuration > 1000) {
            mThumbnailCount += 1;
        }
        // On reuse, the old provider is stopped before the new one replaces it. The list keeps its
        // scroll offset, and no scroll to startTime is scheduled.
        if (mThumbNailViewAdapter != null) {
            mThumbNailViewAdapter.exit();
            VideoThumbnailProvider provider = new VideoThumbnailProvider(mVideoPath, mThumbnailInterval, mThumbnailHeight);
            mThumbNailViewAdapter.updateAdapter(provider, mThumbnailCount, mThumbnailWidth, mThumbnailHeight);
            mThumbNailViewAdapter.setHeaderPadding(mLineWidth + mThumbnailPadding);
        } else {
            VideoThumbnailProvider provider = new VideoThumbnailProvider(mVideoPath, mThumbnailInterval, mThumbnailHeight);
            mThumbNailViewAdapter = new ThumbNailViewAdapter(provider, mThumbnailCount, mThumbnailWidth, mThumbnailHeight);
            // The header padding equals the handle width plus padding, so the first thumbnail
            // starts at the left handle's inner edge.
            mThumbNailViewAdapter.setHeaderPadding(mLineWidth + mThumbnailPadding);
            mThumbnailView.setAdapter(mThumbNailViewAdapter);

            //延迟滚动到起始时间对应的位置
            mThumbnailView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e1398789ee9fcfb222dd02ba4683e18", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e1398789ee9fcfb222dd02ba4683e18");
                        return;
                    }
                    // Scrolls by the same share of the total thumbnail width as startTime is of
                    // the duration. For example, 40 * 93 = 3720 px at 15000 of 60000 ms gives 930
                    // px. The scroll reaches mThumbnailViewCurrentPositionX through onScrolled.
                    mThumbnailView.scrollBy((int) (mThumbnailCount * mThumbnailWidth * startTime * 1.0f / mVideoDuration), 0);
                }
            }, 100);
        }

    }


    /**
     * Moves the handles, bars and masks back to the full-strip positions that initViews set, using
     * the stored sizes. It returns early before the first layout and reports no new selection
     * itself.
     */
    public void resetView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eba997ad2d07884e932e11b961be72fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eba997ad2d07884e932e11b961be72fb");
            return;
        }
        if (mTopLineView == null || mBottomLineView == null || mLeftLineLayout == null || mRightLineLayout == null) {
            return;
        }


        if (mStyle == STYLE_DEFAULT) {
            LayoutParams backgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            backgroundLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            backgroundLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
            backgroundLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;
            mHintBackgroundView.setLayoutParams(backgroundLayoutParams);


            LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            labelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            labelLayoutParams.leftMargin = mThumbnailPadding;
            labelLayoutParams.rightMargin = mThumbnailPadding;
            mHintView.setLayoutParams(labelLayoutParams);
        } else if (mStyle == STYLE_DP_EDIT) {
            mHintBackgroundViewLeft.setBackgroundColor(maskColor);
            LayoutParams leftBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            leftBackgroundLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftBackgroundLayoutParams.width = mLineWidth + mThumbnailPadding;
            // The mask color is reapplied, so setMaskColor after the layout takes effect here. A
            // mask without a parent is added again; otherwise it only gets fresh params.
            if (mHintBackgroundViewLeft.getParent() != null) {
                mHintBackgroundViewLeft.setLayoutParams(leftBackgroundLayoutParams);
            } else {
                this.addView(mHintBackgroundViewLeft, leftBackgroundLayoutParams);
            }

            LayoutParams rightBackgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mThumbnailHeight);
            rightBackgroundLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightBackgroundLayoutParams.width = mLineWidth + mThumbnailPadding;
            if (mHintBackgroundViewRight.getParent() != null) {
                mHintBackgroundViewRight.setLayoutParams(rightBackgroundLayoutParams);
            } else {
                this.addView(mHintBackgroundViewRight, rightBackgroundLayoutParams);
            }
        }

        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHorLineWidth);
        topLayoutParams.topMargin = CLICK_VERTICAL_PADDING;
        topLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
        topLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;
        topLayoutParams.gravity = Gravity.TOP;
        mTopLineView.setLayoutParams(topLayoutParams);

        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHorLineWidth);
        bottomLayoutParams.leftMargin = mLineWidth + mThumbnailPadding;
        bottomLayoutParams.rightMargin = mLineWidth + mThumbnailPadding;
        bottomLayoutParams.bottomMargin = CLICK_VERTICAL_PADDING;
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        mBottomLineView.setLayoutParams(bottomLayoutParams);

        LayoutParams leftLayoutParams = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        leftLayoutParams.leftMargin = mThumbnailPadding;
        leftLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mLeftLineLayout.setLayoutParams(leftLayoutParams);


        LayoutParams rightLayoutParams = new LayoutParams(mLineWidth + CLICK_HORIZONTAL_PADDING, mThumbnailHeight + CLICK_VERTICAL_PADDING + CLICK_VERTICAL_PADDING);
        rightLayoutParams.leftMargin = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING;
        rightLayoutParams.rightMargin = mThumbnailPadding;

        rightLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mRightLineLayout.setLayoutParams(rightLayoutParams);

        if (mStyle == STYLE_DEFAULT) {
            mHintBackgroundView.requestLayout();
            mHintView.requestLayout();
        } else if (mStyle == STYLE_DP_EDIT) {
            mHintBackgroundViewLeft.requestLayout();
            mHintBackgroundViewRight.requestLayout();
        }
        mTopLineView.requestLayout();
        mBottomLineView.requestLayout();
        mLeftLineLayout.requestLayout();
        mRightLineLayout.requestLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{v, motionEvent}, this, changeQuickRedirect, false, "ba203094e6482584db70714224a39231", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, motionEvent}, this, changeQuickRedirect, false, "ba203094e6482584db70714224a39231");
        }
        int action = motionEvent.getAction();
        // Returning true for a handle consumes the gesture, so its MOVE and UP events keep
        // arriving here.
        if (mLeftLineLayout == v || mRightLineLayout == v) {
            if (action == MotionEvent.ACTION_DOWN) {
                // The mode is chosen by which layout was touched. Offsets use raw screen X, so
                // they are not changed by the handle moving under the finger.
                setSelectMode(mLeftLineLayout == v ? MODE_SELECT_LEFT : MODE_SELECT_RIGHT);
                mCurrentSelectPositionX = (int) motionEvent.getRawX();
            } else if (MotionEvent.ACTION_MOVE == action) {

                int offsetPositonX = (int) (motionEvent.getRawX()) - mCurrentSelectPositionX;

                // Both values are whole pixels, so this skips moves of zero without touching any
                // view.
                if (Math.abs(offsetPositonX) < 1) {
                    return true;
                }

                if (mSelectMode == MODE_SELECT_LEFT) {
                    int newLeftPadding = ((FrameLayout.LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin + offsetPositonX;

                    int mLeftRightMargin = ((FrameLayout.LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin;

                    // Keeps the left handle's inner edge at least mMinTextWidth before the right
                    // handle's inner edge. Example: right leftMargin 985, 30 px handle, 186 px
                    // minimum gives a largest leftMargin of 985 + 20 - 30 - 186 = 789; the
                    // resulting 186 px gap is about 3000 ms.
                    if (newLeftPadding + mLineWidth + mMinTextWidth > mLeftRightMargin + CLICK_HORIZONTAL_PADDING) {
                        newLeftPadding = mLeftRightMargin + CLICK_HORIZONTAL_PADDING - mLineWidth - mMinTextWidth;
                    }

                    // Applied after the upper clamp, so the strip's left bound wins if the two
                    // conflict.
                    if (newLeftPadding < mThumbnailPadding) {
                        newLeftPadding = mThumbnailPadding;
                    }

                    LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) mLeftLineLayout.getLayoutParams();
                    leftLayoutParams.leftMargin = newLeftPadding;
                    mLeftLineLayout.setLayoutParams(leftLayoutParams);

                    LayoutParams topLayoutParams = (FrameLayout.LayoutParams) mTopLineView.getLayoutParams();
                    // The bars start at the left handle's inner edge.
                    topLayoutParams.leftMargin = newLeftPadding + mLineWidth;
                    mTopLineView.setLayoutParams(topLayoutParams);

                    LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) mBottomLineView.getLayoutParams();
                    bottomLayoutParams.leftMargin = newLeftPadding + mLineWidth;
                    mBottomLineView.setLayoutParams(bottomLayoutParams);

                    if (mStyle == STYLE_DEFAULT) {
                        LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) mHintBackgroundView.getLayoutParams();
                        backgroundLayoutParams.leftMargin = newLeftPadding + mLineWidth;
                        mHintBackgroundView.setLayoutParams(backgroundLayoutParams);

                        LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) mHintView.getLayoutParams();
                        // The label starts at the handle's outer edge, so it spans from handle to
                        // handle.
                        labelLayoutParams.leftMargin = newLeftPadding;
                        mHintView.setLayoutParams(labelLayoutParams);
                    } else if (mStyle == STYLE_DP_EDIT) {
                        LayoutParams leftBackgroundParams = (FrameLayout.LayoutParams) mHintBackgroundViewLeft.getLayoutParams();
                        // The mask runs from the view's left edge to the left handle's inner edge
                        // and covers everything left of the selection.
                        leftBackgroundParams.width = newLeftPadding + mLineWidth;
                        mHintBackgroundViewLeft.setLayoutParams(leftBackgroundParams);

                    }

                    // Reports during the drag; the release is reported on UP.
                    showSelection(false);

                } else {
                    LogUtils.debug(TAG, "move right line offsetPositonX="+offsetPositonX);
                    int rightOldLeftPadding = ((FrameLayout.LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin;
                    int rightOldRightPadding = ((FrameLayout.LayoutParams) mRightLineLayout.getLayoutParams()).rightMargin;

                    // Held as a float through the clamps and cast back to int when stored.
                    float newLeftPadding = rightOldLeftPadding + offsetPositonX;

                    int leftOldLeftPadding = ((FrameLayout.LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin;

                    // Mirror of the left clamp: keeps the right handle's inner edge (leftMargin +
                    // 20) at least mMinTextWidth past the left handle's inner edge.
                    if (leftOldLeftPadding + mLineWidth + mMinTextWidth > newLeftPadding + CLICK_HORIZONTAL_PADDING) {
                        newLeftPadding = leftOldLeftPadding + mLineWidth + mMinTextWidth - CLICK_HORIZONTAL_PADDING;
                        LogUtils.info(TAG, "check 1 newLeftPadding="+newLeftPadding);
                    }

                    // This bound equals the position initViews gave the handle, so it cannot pass
                    // the end of the strip.
                    if (newLeftPadding > mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING){
                        newLeftPadding = mViewWidth - mLineWidth - mThumbnailPadding - CLICK_HORIZONTAL_PADDING;

                        LogUtils.info(TAG, "check 2 newLeftPadding="+newLeftPadding);
                    }

                    // Holds leftMargin + rightMargin constant, so rightMargin stays the distance
                    // from the layout's right side to the view's right edge. Example: starting at
                    // 985/45, a 100 px move left gives 885/145.
                    float newRightPadding = rightOldLeftPadding + rightOldRightPadding - newLeftPadding;
                    LogUtils.debug(TAG, "move right newLeftPadding="+newLeftPadding);
                    LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) mRightLineLayout.getLayoutParams();
                    rightLayoutParams.leftMargin = (int) newLeftPadding;
                    rightLayoutParams.rightMargin = (int) newRightPadding;
                    mRightLineLayout.setLayoutParams(rightLayoutParams);

                    LayoutParams topLayoutParams = (FrameLayout.LayoutParams) mTopLineView.getLayoutParams();
                    // The bars end at the handle's inner edge. In the example, 145 + 30 = 175 px
                    // from the right edge puts that end at 905 = 885 + 20.
                    topLayoutParams.rightMargin = (int) (newRightPadding + mLineWidth);
                    mTopLineView.setLayoutParams(topLayoutParams);

                    LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) mBottomLineView.getLayoutParams();
                    bottomLayoutParams.rightMargin = (int) (newRightPadding + mLineWidth);
                    mBottomLineView.setLayoutParams(bottomLayoutParams);

                    if (mStyle == STYLE_DEFAULT) {
                        LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) mHintBackgroundView.getLayoutParams();
                        backgroundLayoutParams.rightMargin = (int) (newRightPadding + mLineWidth);
                        mHintBackgroundView.setLayoutParams(backgroundLayoutParams);

                        LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) mHintView.getLayoutParams();
                        labelLayoutParams.rightMargin = (int) newRightPadding;
                        mHintView.setLayoutParams(labelLayoutParams);
                    } else if (mStyle == STYLE_DP_EDIT) {
                        LayoutParams rightBackgroundParams = (FrameLayout.LayoutParams) mHintBackgroundViewRight.getLayoutParams();
                        // The mask width runs from the view's right edge to the handle's inner
                        // edge.
                        rightBackgroundParams.width = (int) (newRightPadding + mLineWidth);
                        mHintBackgroundViewRight.setLayoutParams(rightBackgroundParams);
                    }
                    showSelection(false);

                }
                // Stored even when a clamp limited the move, so finger travel past a limit is
                // dropped, and reversing moves the handle at once.
                mCurrentSelectPositionX = (int) (motionEvent.getRawX());

            } else if (MotionEvent.ACTION_UP == action) {
                // On release, the mode returns to idle and the final range is reported, followed
                // by onVideoSelectionSelected.
                setSelectMode(MODE_IDLE);
                mCurrentSelectPositionX = 0;
                showSelection(true);
                if (mVideoSelectionChangedListener != null) {
                    mVideoSelectionChangedListener.onVideoSelectionSelected();
                }
            }
            return true;
        }

        return false;

    }

    private void setSelectMode(int selectMode) {
        mSelectMode = selectMode;
    }

    /**
     * Turns the handles' inner edges into milliseconds from the video start. At rest the start
     * pixel is 45 - 45 + 0 = 0 and the end pixel is 985 + 20 - 30 - 45 = 930, about 0 to 15000 ms
     * at 16.13 ms per px. Both values are truncated to long.
     */
    private long[] getSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a34b6073653c149d8c43ee1fd9802b3", 4611686018427387904L)) {
            return (long[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a34b6073653c149d8c43ee1fd9802b3");
        }
        int selectStartPosition = ((FrameLayout.LayoutParams) mLeftLineLayout.getLayoutParams()).leftMargin - mThumbnailPadding + mThumbnailViewCurrentPositionX;
        int selectEndPosition = ((FrameLayout.LayoutParams) mRightLineLayout.getLayoutParams()).leftMargin + CLICK_HORIZONTAL_PADDING - mLineWidth - mThumbnailPadding + mThumbnailViewCurrentPositionX;

        long mSelectStartTime = (long) (mDurationPerPixel * selectStartPosition);
        long mSelectEndTime = (long) (mDurationPerPixel * selectEndPosition);

        return new long[]{mSelectStartTime, mSelectEndTime};
    }

    private void showSelection(boolean isUserActionFinished) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUserActionFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d19d2a9f63e16a79f24d22dab7c5f06c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUserActionFinished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d19d2a9f63e16a79f24d22dab7c5f06c");
            return;
        }
        long[] selections = getSelection();
        long selectDuration = selections[1] - selections[0];

        // Seconds as a float keep the fraction for the label below.
        float durationInSeconds = selectDuration / 1000f;
        if (mStyle == STYLE_DEFAULT) {
            // Up to one second, the label shows whole seconds; above that, it shows one decimal.
            // For example, 0.6 s becomes "1" and 4.26 s becomes "4.3".
            DecimalFormat decimalFormat = durationInSeconds <= 1 ? new DecimalFormat("##0") : new DecimalFormat("##0.0");
            String timeStr = decimalFormat.format(durationInSeconds);

            float selectTime = 0;
            try {
                // Parsed back to compare with the minimum. A parse failure leaves 0 and is logged,
                // and the formatted text is still shown.
                selectTime = Float.parseFloat(timeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                EnvRepository.getInstance().log(VideoThumbnailListView.class, TAG, ExceptionUtils.getStackTraceString(e));
            }

            // Integer division: with the default 3000 ms, "3.0" becomes "3", so the label reads 3s
            // at the minimum gap.
            if (selectTime == mMinClickTime / 1000) {
                timeStr = String.valueOf(mMinClickTime / 1000);
            }

            mHintView.setText(timeStr + "s");
        }

        // The end pixel can map past the video's end. The end is then pinned to the duration and
        // the length is kept; for example, a 10000 ms video with a 3000 ms range ending at 10200
        // gives 7000 to 10000.
        if (selections[1] > mVideoDuration) {
            selections[1] = mVideoDuration;
            selections[0] = mVideoDuration - (long) (durationInSeconds * 1000);
        }

        if (mVideoSelectionChangedListener != null) {
            // The listener gets the clamped values, while the label above uses the length, which
            // clamping does not change.
            mVideoSelectionChangedListener.onVideoSelectionChanged(selections[0], selections[1]);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2849eca1aec34d45056e29efb92acaf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2849eca1aec34d45056e29efb92acaf1");
            return;
        }
        super.onDetachedFromWindow();
        if (mThumbNailViewAdapter != null) {
            // Stops the current provider's work when the view leaves the window.
            mThumbNailViewAdapter.exit();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "a5f725873ac9a949fdc45124c796955f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "a5f725873ac9a949fdc45124c796955f");
            return;
        }
        // Removed first, so the children are built once; later layout changes do not rebuild them
        // or recompute sizes.
        removeOnLayoutChangeListener(this);
        initViews();
    }


    /**
     * Both times are milliseconds from the start of the video.
     */
    public interface OnVideoSelectionChangedListener {
        void onVideoSelectionChanged(long leftExactTime, long rightExactTime);

        void onVideoSelectionSelected();
    }

    /**
     * Item i shows thumbnail i from the provider, in a fixed-size image. When the provider
     * finishes fetching an index, notifyItemChanged rebinds that item, and onBindViewHolder picks
     * up the bitmap.
     */
    public static class ThumbNailViewAdapter extends RecyclerView.Adapter<ViewHolder> implements VideoThumbnailProvider.OnFetchThumbnailCompleteListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mThumbnailCount;
        private int mPhotoWidth;
        private int mPhotoHeight;
        private VideoThumbnailProvider mVideoThumbnailProvider;
        private int mHeaderPadding;

        public ThumbNailViewAdapter(VideoThumbnailProvider provider, int count, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{provider, new Integer(count), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "982ccca7e704a4c49b469eed5976fc70", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{provider, new Integer(count), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "982ccca7e704a4c49b469eed5976fc70");
                return;
            }
            mVideoThumbnailProvider = provider;
            // Registered as the completion listener, so each fetched bitmap causes its position to
            // be rebound.
            mVideoThumbnailProvider.setFetchThumbnailCompleteListener(this);
            mThumbnailCount = count;
            mPhotoWidth = width;
            mPhotoHeight = height;
        }

        /**
         * Swaps the provider and sizes and then rebinds every item; extractVideo exits the
         * previous provider before calling this.
         */
        public void updateAdapter(VideoThumbnailProvider provider, int count, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{provider, new Integer(count), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "f9276379699d3a29a4e19daa92037545", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{provider, new Integer(count), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "f9276379699d3a29a4e19daa92037545");
                return;
            }
            mVideoThumbnailProvider = provider;
            mVideoThumbnailProvider.setFetchThumbnailCompleteListener(this);
            mThumbnailCount = count;
            mPhotoWidth = width;
            mPhotoHeight = height;
            notifyDataSetChanged();
        }

        public void setHeaderPadding(int headerPadding) {
            mHeaderPadding = headerPadding;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "2df5a97f30c87ca927e97d0642ab5c7c", 4611686018427387904L)) {
                return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "2df5a97f30c87ca927e97d0642ab5c7c");
            }
            // CENTER_CROP fills the fixed width and height whatever the bitmap's aspect ratio.
            ImageView thumbNailView = new ImageView(parent.getContext());
            thumbNailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbNailView.setLayoutParams(new RecyclerView.LayoutParams(mPhotoWidth, mPhotoHeight));
            ViewHolder holder = new ViewHolder(thumbNailView);
            holder.thumbNailView = thumbNailView;
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a37cf24a4df4256ae43f1b78cf72b654", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a37cf24a4df4256ae43f1b78cf72b654");
                return;
            }

            // Null until the provider has this bitmap. The null branch clears any image left in a
            // recycled holder, and onFetchThumbnailComplete rebinds the position later.
            Bitmap thumbBitmap = mVideoThumbnailProvider.getThumbnailByIndex(position);
            if (thumbBitmap != null) {
                holder.thumbNailView.setImageBitmap(thumbBitmap);
            } else {
                holder.thumbNailView.setImageBitmap(null);
            }

            // Margins are set in every branch, so a recycled view drops the margin from its
            // previous position. The new params copy the current width and height. With a single
            // item, only the first-position margin applies.
            if (position == 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.thumbNailView.getLayoutParams());
                lp.setMargins(mHeaderPadding, 0, 0, 0);
                holder.thumbNailView.setLayoutParams(lp);
            } else if (position == mThumbnailCount - 1) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.thumbNailView.getLayoutParams());
                lp.setMargins(0, 0, mHeaderPadding, 0);
                holder.thumbNailView.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.thumbNailView.getLayoutParams());
                lp.setMargins(0, 0, 0, 0);
                holder.thumbNailView.setLayoutParams(lp);
            }
        }

        @Override
        public int getItemCount() {
            return mThumbnailCount;
        }

        @Override
        public void onFetchThumbnailComplete(int index, Bitmap thumbNail) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index), thumbNail}, this, changeQuickRedirect, false, "2a52023573c6f5ae9b12899a24ddc85b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(index), thumbNail}, this, changeQuickRedirect, false, "2a52023573c6f5ae9b12899a24ddc85b");
                return;
            }
            LogUtils.debug(TAG, "onFetchThumbnailComplete index=" + index);
            // index is the adapter position to rebind.
            notifyItemChanged(index);
        }

        public void exit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7f2a6ce66641f3af35f23b29f72100c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7f2a6ce66641f3af35f23b29f72100c");
                return;
            }
            // Stops the current provider; it is called before a provider is replaced and on
            // detach.
            mVideoThumbnailProvider.exit();
        }
    }

    /**
     * thumbNailView is assigned by onCreateViewHolder right after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView thumbNailView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
