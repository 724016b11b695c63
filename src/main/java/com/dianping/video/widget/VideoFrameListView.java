/*
 * Shows a horizontal strip of video thumbnails for a local file or a template model, and reports
 * where the user has scrolled, in the time units of the thumbnail interval. Setters store the
 * size, fill width, placeholder and style. setVideo then passes these into setupAdapter, which
 * builds a ThumbnailLoader and a FrameListAdapter, wires the loader's callbacks to refresh cells,
 * and installs scroll and touch listeners. The adapter pads the thumbnails with one transparent
 * filler cell at each end, so list position p shows thumbnail p - 1. Scrolled pixels become time
 * through the ratio mThumbnailInterval / mThumbWidth, kept in mScrollPosition.
 */
package com.dianping.video.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dianping.video.template.model.TemplateModel;
import com.sankuai.meituan.merchant.R;

import unnamed.TemplateThumbnailProvider;
import unnamed.DisplayUtils3;
import unnamed.LocalVideoFrameProvider;
import unnamed.VideoMediaUtils;
import unnamed.AppGlobals;
import unnamed.BitmapDecodeUtils;
import unnamed.ThumbnailLoader;

/**
 * Description : 视频选帧控件
 */

public class VideoFrameListView extends RelativeLayout {

    /**
     * setStyle acts only on STYLE_FRAME_SELECT and STYLE_SEGMENT_SELECT; any other value,
     * STYLE_NONE included, adds no overlay.
     */
    public static final int STYLE_NONE = 1;
    public static final int STYLE_SEGMENT_SELECT = 3;
    public static final int STYLE_FRAME_SELECT = 2;
    /**
     * Picks the loader branch in setupAdapter; mVideoType starts at -1, which matches neither type
     * until a setVideo overload runs.
     */
    public static final int VIDEO_TYPE_LOCAL = 1;
    public FrameListAdapter mAdapter;
    public OnFrameFetchListener mFrameFetchListener;
    public Bitmap mHolderImage;
    public FrameLinearLayoutManager mLayoutManager;
    public String mLocalPath;
    public OnScrollListener mScrollListener;
    /**
     * Kept in the same units as mThumbnailInterval and clamped by the scroll listener to the range
     * 0 to startTime + duration.
     */
    public int mScrollPosition; // 当前滚动位置
    public int mStyle;
    public TemplateModel mTemplateModel;
    /**
     * Width of the two filler cells. It also sets the segment overlay margins and the restore
     * offset. Adapters copy it when they are built, so set it before setVideo or setupLoading.
     */
    public int mThumbFillWidth; // 缩略图左右填充空白大小
    public int mThumbHeight;
    public NoFlingRecyclerView mThumbListView;
    public int mThumbWidth;
    /**
     * Time covered by one thumbnail. Duration is divided by it to count thumbnails, and it sets
     * the time per scrolled pixel, so it must not be zero.
     */
    public int mThumbnailInterval;
    public int mVideoType;
    public static final int VIDEO_TYPE_TEMPLATE = 2;
    /**
     * Held so that a later setupAdapter call can remove the listener it added earlier instead of
     * stacking a second one.
     */
    private RecyclerView.OnScrollListener mInternalScrollListener;

  public VideoFrameListView(Context context) {
        this(context, null);
    }

    public VideoFrameListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside the constructor, so mThumbListView and mLayoutManager exist before any
     * setter that uses them.
     */
    public VideoFrameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoType = -1;
        mThumbnailInterval = 1000;
        mScrollPosition = 0;
        mThumbFillWidth = 0;
        mStyle = STYLE_NONE;
        initView();
    }

    private void initFrameSelectStyle() {
        // Inflates the frame-selection overlay into the stub and pushes the strip down by 5 dp
        // below it.
        setOverlayView(com.meituan.android.paladin.a.d(R.layout.video_frame_list_select_frame));
        setTopMargin(DisplayUtils3.dpToPx(getContext(), 5.0f));
    }

    /**
     * Reads mThumbHeight and mThumbFillWidth at call time, so setThumbSize and setThumbFillWidth
     * must come before setStyle. Each mask and select view is placed fill - selectWidth from its
     * side. For example, with a fill of 100 and a selectWidth of 6, the margins are 94, so a
     * 6-pixel band is left between each mask and the first or last thumbnail.
     */
    private void initSegmentSelectStyle() {
        int selectWidth = DisplayUtils3.dpToPx(getContext(), 2.0f);
        setOverlayView(com.meituan.android.paladin.a.d(R.layout.video_frame_list_select_segment));
        setTopMargin(DisplayUtils3.dpToPx(getContext(), 5.0f));
        View overlayView = findViewById(R.id.video_select_segment_overlay);
        ViewGroup.LayoutParams layoutParams = overlayView.getLayoutParams();
        // The overlay is made 10 dp taller than the thumbnail strip.
        layoutParams.height = mThumbHeight + DisplayUtils3.dpToPx(getContext(), 10.0f);
        overlayView.setLayoutParams(layoutParams);
        View mask = findViewById(R.id.video_select_left_margin);
        LayoutParams layoutParams1 = (LayoutParams) mask.getLayoutParams();
        layoutParams1.width = mThumbFillWidth - selectWidth;
        mask.setLayoutParams(layoutParams1);
        mask = findViewById(R.id.video_select_right_margin);
        layoutParams1 = (LayoutParams) mask.getLayoutParams();
        layoutParams1.width = mThumbFillWidth - selectWidth;
        mask.setLayoutParams(layoutParams1);
        View selectView = findViewById(R.id.video_segment_left);
        LayoutParams selectLayoutParams = (LayoutParams) selectView.getLayoutParams();
        selectLayoutParams.leftMargin = mThumbFillWidth - selectWidth;
        selectView.setLayoutParams(selectLayoutParams);
        selectView = findViewById(R.id.video_segment_right);
        selectLayoutParams = (LayoutParams) selectView.getLayoutParams();
        selectLayoutParams.rightMargin = mThumbFillWidth - selectWidth;
        selectView.setLayoutParams(selectLayoutParams);
        selectView = findViewById(R.id.video_select_top_line);
        selectLayoutParams = (LayoutParams) selectView.getLayoutParams();
        selectLayoutParams.leftMargin = mThumbFillWidth - selectWidth;
        selectLayoutParams.rightMargin = mThumbFillWidth - selectWidth;
        selectView.setLayoutParams(selectLayoutParams);
        selectView = findViewById(R.id.video_select_bottom_line);
        selectLayoutParams = (LayoutParams) selectView.getLayoutParams();
        selectLayoutParams.leftMargin = mThumbFillWidth - selectWidth;
        selectLayoutParams.rightMargin = mThumbFillWidth - selectWidth;
        selectView.setLayoutParams(selectLayoutParams);
    }

    private void initView() {
        // Inflates the layout with this view as parent, so its children become direct children of
        // this RelativeLayout and findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(
                com.meituan.android.paladin.a.d(R.layout.video_frame_list_view), this);
        mThumbListView = (NoFlingRecyclerView) findViewById(R.id.ugc_select_frame_thumb_list);
        mLayoutManager = new FrameLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThumbListView.setLayoutManager(mLayoutManager);

        // Default sizes used until setThumbSize replaces them.
        mThumbWidth = DisplayUtils3.dpToPx(getContext(), 40.0f);
        mThumbHeight = DisplayUtils3.dpToPx(getContext(), 55.0f);

        LayoutParams layoutParams = (LayoutParams) mThumbListView.getLayoutParams();
        layoutParams.height = mThumbHeight;
        mThumbListView.setLayoutParams(layoutParams);

        // Zero durations and no change animations let notifyItemChanged swap in a loaded thumbnail
        // at once rather than fading or moving the cell.
        mThumbListView.getItemAnimator().setAddDuration(0);
        mThumbListView.getItemAnimator().setMoveDuration(0);
        mThumbListView.getItemAnimator().setChangeDuration(0);
        mThumbListView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mThumbListView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Builds the loader and adapter for the current mVideoType, then restores the scroll to
     * originScrollPos. If mVideoType matches neither type, the old adapter stays but the listeners
     * are still replaced.
     */
    private void setupAdapter(int originScrollPos, final int startTime, final int duration, String workspacePath) {
        ThumbnailLoader thumbnailLoader = null;
        if (mVideoType == VIDEO_TYPE_LOCAL) {
            // Integer division drops any partial interval: a duration of 5500 with an interval of
            // 1000 gives 5 thumbnails.
            final int thumbCount = duration / mThumbnailInterval;
            thumbnailLoader = new LocalVideoFrameProvider(getContext(), mLocalPath, mThumbnailInterval, mThumbHeight,
                    mThumbWidth, startTime, thumbCount);
            mAdapter = new FrameListAdapter(thumbnailLoader, thumbCount, mThumbWidth, mThumbHeight, mThumbFillWidth);
            // A recycled placeholder is skipped, so cells stay empty until their thumbnails load.
            if (mHolderImage != null && !mHolderImage.isRecycled()) {
                mAdapter.setImagePlaceHolder(mHolderImage);
            }
            mThumbListView.setAdapter(mAdapter);
            thumbnailLoader.setCallback(new ThumbnailLoader.Callback2() {
                @Override
                public void onFetchThumbnailFailed(final int position) {
                    if (mFrameFetchListener != null) {
                        mFrameFetchListener.onFetchThumbnailFailed(position);
                    }
                }

                @Override
                public void onFetchThumbnailListComplete() {
                    if (mFrameFetchListener != null) {
                        mFrameFetchListener.onFetchThumbnailListComplete();
                    }
                }

                @Override
                public void onFetchThumbnailComplete(final int position, Bitmap thumbnail) {
                    // Only the completion callback is posted to the list's queue before notifying
                    // the adapter; the failure and list-complete callbacks go straight to
                    // mFrameFetchListener on whatever thread the loader uses.
                    mThumbListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.onFetchThumbnailComplete(position);
                        }
                    });
                }
            });
        } else if (mVideoType == VIDEO_TYPE_TEMPLATE) {
            AppGlobals.setContext(getContext());
            thumbnailLoader =
                    new TemplateThumbnailProvider(mTemplateModel, mThumbnailInterval, mThumbHeight, mThumbWidth,
                            0, workspacePath);

            // Unlike the local branch, this rounds: 5500 / 1000 gives 5.5, which rounds to 6
            // thumbnails, and 5400 gives 5.
            mAdapter = new FrameListAdapter(thumbnailLoader, Math.round(1.0f * duration / mThumbnailInterval),
                    mThumbWidth, mThumbHeight, mThumbFillWidth);
            if (mHolderImage != null && !mHolderImage.isRecycled()) {
                mAdapter.setImagePlaceHolder(mHolderImage);
            }
            mThumbListView.setAdapter(mAdapter);

            thumbnailLoader.setCallback(new ThumbnailLoader.Callback2() {
                @Override
                public void onFetchThumbnailFailed(final int position) {
                    if (mFrameFetchListener != null) {
                        mFrameFetchListener.onFetchThumbnailFailed(position);
                    }
                }

                @Override
                public void onFetchThumbnailListComplete() {
                    if (mFrameFetchListener != null) {
                        mFrameFetchListener.onFetchThumbnailListComplete();
                    }
                }

                @Override
                public void onFetchThumbnailComplete(final int position, Bitmap thumbnail) {
                    mThumbListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.onFetchThumbnailComplete(position);
                        }
                    });
                }
            });
        }
        // Time per pixel of scroll. With an interval of 1000 and thumbnails 120 px wide, one pixel
        // is about 8.33 units.
        final double durationPerPixel = 1.0 * mThumbnailInterval / mThumbWidth;
        // The previous scroll listener is replaced on every setupAdapter call.
        if (mInternalScrollListener != null) {
            mThumbListView.removeOnScrollListener(mInternalScrollListener);
        }
        mInternalScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The compound assignment narrows the double sum back to int on every scroll
                // event.
                mScrollPosition += dx * durationPerPixel;
                if (mScrollPosition < 0) {
                    mScrollPosition = 0;
                }
                // Upper bound is startTime + duration, not duration alone, so the reported
                // position can exceed the local range by startTime.
                if (mScrollPosition > startTime + duration) {
                    mScrollPosition = startTime + duration;
                }
                if (mScrollListener != null) {
                    mScrollListener.onScrollTo(mScrollPosition);
                }
            }
        };
        mThumbListView.addOnScrollListener(mInternalScrollListener);
        // Returns false so the RecyclerView still handles the event and scrolls. Only ACTION_DOWN
        // and ACTION_UP are reported, so a cancelled gesture sends no onScrollEnd.
        mThumbListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollStart();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollEnd();
                    }
                }
                return false;
            }
        });
        // Restoring the position from originScrollPos happens after the listener is added. With
        // 8.33 units per pixel, 2500 gives scrollPixel 300.
        mScrollPosition = originScrollPos;
        int scrollPixel = (int) (mScrollPosition / durationPerPixel);
        // The + 1 skips the leading filler. With 300 pixels and a width of 120, this targets
        // thumbnail cell 3.
        int scrollPos = scrollPixel / mThumbWidth + 1;
        // The target cell starts the filler width in from the left, shifted back by the 60-pixel
        // remainder from the example, so the strip lands mid-thumbnail.
        int scrollOffset = mThumbFillWidth - scrollPixel % mThumbWidth;
        // 滚动到上次位置
        mLayoutManager.scrollToPositionWithOffset(scrollPos, scrollOffset);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            mAdapter.exit();
        }
    }

    /**
     * Decodes the placeholder at the current thumbnail size, so call it after setThumbSize and
     * before setVideo. On an exception the stack trace is printed, mHolderImage keeps its previous
     * value, and AppGlobals.release is not reached.
     */
    public void setHolderImagePath(String path, String taskName) {
        try {
            mHolderImage = BitmapDecodeUtils.decodeBitmap(path, mThumbWidth, mThumbHeight, getContext(), taskName);
            AppGlobals.release(taskName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stub is replaced by the layout it inflates, so only the first overlay set on a view
     * finds the stub.
     */
    public void setOverlayView(@LayoutRes int layoutRes) {
        ViewStub stub = (ViewStub) findViewById(R.id.ugc_select_frame_overlay);
        stub.setLayoutResource(layoutRes);
        stub.inflate();
    }

  /**
   * Clips the strip to a rounded rectangle sized to the list at the time the outline is taken. A
   * radius of zero or less leaves any earlier outline in place.
   */
  public void setRadius(final int radius) {
      if (radius > 0) {
          this.mThumbListView.setOutlineProvider(new ViewOutlineProvider() {
              @Override
              public void getOutline(View view, Outline outline) {
                  outline.setRoundRect(0, 0, VideoFrameListView.this.mThumbListView.getWidth(), 
                      VideoFrameListView.this.mThumbListView.getHeight(), radius);
              }
          });
          this.mThumbListView.setClipToOutline(true);
      }
    }

    /**
     * The value is stored even when no overlay matches it; calling it again with a selecting style
     * inflates a second overlay.
     */
    public void setStyle(int frameListViewStyle) {
        mStyle = frameListViewStyle;
        switch (mStyle) {
            case STYLE_FRAME_SELECT:
                initFrameSelectStyle();
                break;
            case STYLE_SEGMENT_SELECT:
                initSegmentSelectStyle();
                break;
            default:
                break;
        }
    }

    /**
     * 设置缩略图尺寸
     * @param thumbHeight 缩略图高度
     * @param thumbWidth 缩略图等比例后实际宽度
     */
    public void setThumbSize(int thumbHeight, int thumbWidth) {
        // Only the height is applied to the layout now. The width takes effect in the next
        // adapter, in the time-per-pixel ratio and in placeholder decoding.
        mThumbHeight = thumbHeight;
        mThumbWidth = thumbWidth;
        LayoutParams layoutParams = (LayoutParams) mThumbListView.getLayoutParams();
        layoutParams.height = mThumbHeight;
        mThumbListView.setLayoutParams(layoutParams);
    }

    public void setTopMargin(int topMargin) {
        LayoutParams layoutParams = (LayoutParams) mThumbListView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mThumbListView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the current mThumbnailInterval and uses selectStartTime as the restore position. The
     * clip start and duration come from the model.
     */
    public void setVideo(TemplateModel videoSource, int selectStartTime, String filterPath) {
        mTemplateModel = videoSource;
        mVideoType = VIDEO_TYPE_TEMPLATE;
        setupAdapter(selectStartTime, videoSource.getClipStartTime(), videoSource.getDuration(), filterPath);
    }

    /**
     * 设置本地视频
     * @param path 需要设置缩略图的本地视频路径
     * @param originScrollPos 上次滚动到当前视频的位置
     * @param startTime 待分析视频的开始时间
     * @param duration 待分析视频的分析时长
     * @param interval 缩略图之间的间隔
     */
    public void setVideo(String path, int originScrollPos, int startTime, int duration, int interval,
                         String workspace) {
        // When the path cannot be read, nothing changes: the previous type, path, interval and
        // adapter stay.
        if (!VideoMediaUtils.canReadPath(getContext(), path, workspace)) {
            return;
        }
        mLocalPath = path;
        mVideoType = VIDEO_TYPE_LOCAL;
        mThumbnailInterval = interval;
        setupAdapter(originScrollPos, startTime, duration, workspace);
    }

    /**
     * 设置缩略图尺寸
     * @param thumbHeight 缩略图高度
     * @param scaledThumbWidth 缩略图等比例后实际宽度
     * @param thumbFillWidth 缩略图列表宽度
     */
    public void setThumbSize(int thumbHeight, int scaledThumbWidth, int thumbFillWidth) {
        // Also fixes the list's width to thumbFillWidth, unlike the two-argument overload.
        mThumbHeight = thumbHeight;
        mThumbWidth = scaledThumbWidth;
        LayoutParams layoutParams = (LayoutParams) mThumbListView.getLayoutParams();
        layoutParams.height = mThumbHeight;
        layoutParams.width = thumbFillWidth;
        mThumbListView.setLayoutParams(layoutParams);
    }

    /**
     * 设置模板视频
     * @param videoSource 模板数据
     * @param originScrollPos 上次滚动到当前视频的位置
     * @param startTime 待分析视频的开始时间
     * @param duration 待分析视频的分析时长
     * @param interval 缩略图之间的间隔
     * @param workspacePath 工作目录
     */
    public void setVideo(TemplateModel videoSource, int originScrollPos, int startTime, int duration,
                         int interval, String workspacePath) {
        mTemplateModel = videoSource;
        mVideoType = VIDEO_TYPE_TEMPLATE;
        mThumbnailInterval = interval;
        setupAdapter(originScrollPos, startTime, duration, workspacePath);
    }

    /**
     * 滚动锁定
     */
    public void disableScroll() {
        // Blocks scrolling through the layout manager's gate; the touch listener still reports
        // start and end.
        mLayoutManager.setScrollEnabled(false);
    }

    /**
     * 滚动解锁
     */
    public void enableScroll() {
        mLayoutManager.setScrollEnabled(true);
    }

    /**
     * 设置图片加载监听器
     * @param listener
     */
    public void setFrameFetchListener(OnFrameFetchListener listener) {
        mFrameFetchListener = listener;
    }

    public void setHolderImageBitmap(Bitmap bitmap) {
        mHolderImage = bitmap;
    }

    /**
     * 设置滚动监听器
     * @param listener
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * 缩略图左右填充空白区域宽度
     * @param thumbFillWidth 缩略图左右填充空白大小
     */
    public void setThumbFillWidth(int thumbFillWidth) {
        mThumbFillWidth = thumbFillWidth;
    }

    /**
     * Shows thumbnail cells before a video is set up. No loader is given, so every content cell
     * shows the placeholder. Any scroll listener added earlier by setupAdapter stays attached.
     */
    public void setupLoading(int duration, int thumbnailInterval) {
        mThumbnailInterval = thumbnailInterval;
        int thumbCount = duration / mThumbnailInterval;
        mAdapter = new FrameListAdapter(null,
                thumbCount, mThumbWidth, mThumbHeight, mThumbFillWidth);
        if (mHolderImage != null && !mHolderImage.isRecycled()) {
            mAdapter.setImagePlaceHolder(mHolderImage);
        }
        mThumbListView.setAdapter(mAdapter);
        mThumbListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollStart();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollEnd();
                    }
                }
                return false;
            }
        });
    }

    // 首尾填充空白
    private static class FillerViewHolder extends RecyclerView.ViewHolder {
        public FillerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lets the view turn horizontal scrolling on and off without detaching the adapter;
     * scrollHorizontallyBy only delegates.
     */
    private class FrameLinearLayoutManager extends LinearLayoutManager {

        public boolean isScrollEnabled = true;

        public FrameLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            // A false value makes the RecyclerView ignore horizontal drags and scroll requests
            // that check this flag.
            return isScrollEnabled && super.canScrollHorizontally();
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        public void setScrollEnabled(boolean enable) {
            this.isScrollEnabled = enable;
        }
    }

    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbNailView;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lays out filler, then mThumbnailCount image cells, then filler. Bitmaps are pulled from the
     * loader on each bind rather than stored in the adapter.
     */
    private static class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int ITEM_TYPE_CONTENT = 1;
        public static final int ITEM_TYPE_FILLER = 0;
        public Bitmap mPlaceHolderBitmap;
        public int mPhotoHeight;
        public int mPhotoWidth;
        public int mThumbFillWidth;
        public int mThumbnailCount;
        public ThumbnailLoader mVideoFrameProvider;

        public FrameListAdapter(ThumbnailLoader profider, int thumbnailCount,
                                int pPhotoWidth, int pPhotoHeight, int thumbFillWidth) {
            mThumbnailCount = thumbnailCount;
            mPhotoWidth = pPhotoWidth;
            mPhotoHeight = pPhotoHeight;
            mVideoFrameProvider = profider;
            mThumbFillWidth = thumbFillWidth;
        }

        public void exit() {
            // Does nothing for adapters built without a loader.
            if (mVideoFrameProvider != null) {
                mVideoFrameProvider.loadList();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ContentViewHolder) {
                if (mVideoFrameProvider != null) {
                    // List positions are one ahead of thumbnail indices because of the leading
                    // filler. A null result, or a missing loader, falls back to the placeholder.
                    Bitmap pic = mVideoFrameProvider.fetchThumbnail(position - 1);
                    if (pic != null) {
                        ((ContentViewHolder) holder).thumbNailView.setImageBitmap(pic);
                        return;
                    }
                }
                ((ContentViewHolder) holder).thumbNailView.setImageBitmap(mPlaceHolderBitmap);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == ITEM_TYPE_CONTENT) {
                ImageView thumbnailView = new ImageView(parent.getContext());
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnailView.setImageBitmap(mPlaceHolderBitmap);
                // Each image cell is exactly thumbnail width by height; CENTER_CROP fills it when
                // the bitmap's aspect ratio differs.
                thumbnailView.setLayoutParams(new RecyclerView.LayoutParams(mPhotoWidth, mPhotoHeight));
                viewHolder = new ContentViewHolder(thumbnailView);
                ((ContentViewHolder) viewHolder).thumbNailView = thumbnailView;
            } else {
                View fillerView = new View(parent.getContext());
                // Transparent filler cells let the first and last thumbnails scroll to the strip's
                // inner edges.
                fillerView.setLayoutParams(new RecyclerView.LayoutParams(mThumbFillWidth, mPhotoHeight));
                fillerView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder = new FillerViewHolder(fillerView);
            }
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Two extra items for the fillers, so a count of zero still yields two filler cells.
            return mThumbnailCount + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 thumbnails, positions 1 to 5 are content, and positions 0 and 6 are fillers.
            return position >= 1 && position < mThumbnailCount + 1 ? ITEM_TYPE_CONTENT : ITEM_TYPE_FILLER;
        }

        public void onFetchThumbnailComplete(int position) {
            // Maps the loader's thumbnail index to a list position, matching the - 1 in
            // onBindViewHolder.
            notifyItemChanged(position + 1);
        }

        public void setImagePlaceHolder(Bitmap bitmap) {
            mPlaceHolderBitmap = bitmap;
        }
    }

    /**
     * Receives the loader's failure and end-of-list events as forwarded by setupAdapter; the
     * position is the loader's thumbnail index, not the list position.
     */
    public interface OnFrameFetchListener {
        void onFetchThumbnailFailed(final int position);

        void onFetchThumbnailListComplete();
    }

    /**
     * onScrollStart and onScrollEnd come from touch down and up, and onScrollTo comes from each
     * scroll event, with the clamped mScrollPosition.
     */
    public interface OnScrollListener {
        void onScrollEnd();

        void onScrollStart();

        void onScrollTo(int scrollPosition);
    }
}
