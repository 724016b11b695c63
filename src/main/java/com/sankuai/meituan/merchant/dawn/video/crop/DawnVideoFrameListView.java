/*
 * Shows a horizontal strip of video thumbnails that the user drags to pick a time, and reports
 * that time in milliseconds. setVideo fills the list from a local path or a TemplateModel through
 * a ThumbnailLoader, whose callbacks post frame indexes to a ThumbAdapter. The adapter puts a
 * transparent spacer at each end so the first and last frames can reach the fill-width mark.
 * Scroll deltas become milliseconds at frameInterval per thumbWidth pixels and go to a
 * FrameScrollListener, while touch down and up mark the start and stop of a drag. The adapter and
 * loader copy size, fill width and placeholder when they are built, so set those before setVideo
 * or setupLoading.
 */
package com.sankuai.meituan.merchant.dawn.video.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.widget.NoFlingRecyclerView;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.merchant.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DisplayUtils2;
import unnamed.LocalVideoFrameProvider;
import unnamed.TemplateThumbnailProvider;
import unnamed.ThumbnailLoader;

/**
 * 视频截帧时的帧列表；
 */
public class DawnVideoFrameListView extends RelativeLayout {
    /**
     * Values for sourceType, set by the setVideo overloads; loadThumbnails picks the loader from
     * them and builds no adapter while sourceType is still -1.
     */
    public final static int SOURCE_TYPE_LOCAL_VIDEO = 1;
    public final static int SOURCE_TYPE_TEMPLATE_VIDEO = 2;
    public int sourceType = -1;
    public String videoPath;
    public TemplateModel templateModel;
    /**
     * Milliseconds of video covered by one thumbnail; together with thumbWidth it fixes the
     * milliseconds-per-pixel rate used for scrolling.
     */
    public int frameInterval = 5_000;
    /**
     * 1 adds no overlay, 2 inflates the single-frame overlay and 3 inflates the segment overlay
     * with side masks.
     */
    public int style = 1;

    public int thumbWidth;
    public int thumbHeight;
    /**
     * Pixel width of each end spacer and of the segment masks; the selected time is the one under
     * x = thumbFillWidth.
     */
    public int thumbFillWidth = 0;
    /**
     * Last reported position in milliseconds, clamped to 0 through clipStartTime + duration;
     * onScrollStop sends this value on touch up.
     */
    public int scrollOffset = 0;
    /**
     * Unrounded position, so sub-millisecond scroll steps add up instead of being lost to
     * per-event rounding.
     */
    private double scrollOffsetExact = 0;
    /**
     * Kept so that a later loadThumbnails can remove it before adding a new one, which stops
     * listeners from stacking.
     */
    private RecyclerView.OnScrollListener offsetScrollListener;

    public FrameScrollListener scrollListener;
    public FrameLinearLayoutManager layoutManager;
    public NoFlingRecyclerView thumbList;
    public ThumbAdapter adapter;

    public Bitmap placeHolderBitmap;

    /**
     * onScrollStart fires on touch down, onScrollTo on every scroll delta with the clamped
     * position, and onScrollStop on touch up with the last position.
     */
    public interface FrameScrollListener {
        void onScrollStop(int position);
        void onScrollStart();
        void onScrollTo(int position);
    }

    public DawnVideoFrameListView(Context context) {
        this(context, null);
    }

    public DawnVideoFrameListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DawnVideoFrameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout and finds thumbList; every other method assumes thumbList is already
        // set.
        initViews();
    }

    /**
     * currentPosition is the starting time in milliseconds, clipStartTime goes to the loader and
     * to the upper scroll clamp, and duration with thumbnailInterval sets the frame count.
     */
    public void setVideo(String localPath, int currentPosition, int clipStartTime, int duration, int thumbnailInterval) {
        videoPath = localPath;
        sourceType = SOURCE_TYPE_LOCAL_VIDEO;
        frameInterval = thumbnailInterval;

        loadThumbnails(currentPosition, clipStartTime, duration);
    }

    public void setVideo(TemplateModel templateModel, int currentPosition, int clipStartTime, int duration, int thumbnailInterval) {
        this.templateModel = templateModel;
        sourceType = SOURCE_TYPE_TEMPLATE_VIDEO;
        this.frameInterval = thumbnailInterval;

        loadThumbnails(currentPosition, clipStartTime, duration);
    }

    /**
     * Keeps the current frameInterval, which is 5,000 unless an earlier call changed it, and takes
     * the clip start and duration from the model.
     */
    public void setVideo(TemplateModel templateModel, int currentPosition) {
        this.templateModel = templateModel;
        sourceType = SOURCE_TYPE_TEMPLATE_VIDEO;

        loadThumbnails(currentPosition, templateModel.getClipStartTime(), templateModel.getDuration());
    }


    public void setupLoading(int duration, int thumbnailInterval) {
        this.frameInterval = thumbnailInterval;
        // Integer division, so 14,000 / 5,000 gives 2 frames, while loadThumbnails rounds 2.8 up
        // to 3; thumbnailInterval of 0 throws.
        int frameCount = duration / thumbnailInterval;

        // The loader is null, so every thumbnail slot shows the placeholder; no scroll listener is
        // added here, so onScrollTo never fires for this adapter.
        adapter = new ThumbAdapter(null, frameCount, thumbWidth, thumbHeight, thumbFillWidth);
        if (placeHolderBitmap != null && !placeHolderBitmap.isRecycled()) {
            adapter.setImagePlaceHolder(placeHolderBitmap);
        }
        thumbList.setAdapter(adapter);
        thumbList.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStart();
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStop(scrollOffset);
                    }
                }
                // Returning false lets RecyclerView still get the event, so dragging keeps
                // scrolling the list.
                return false;
            }
        });
    }

    /**
     * 从x方向平移多少
     * @param screenWidth 填充长度，又称为剩余空间长度。
     * */
    public void setThumbFillWidth(int screenWidth) {
        // Read later as the spacer width when an adapter is built and as the mask width by
        // setStyle(3), so it only takes effect for objects built after this call.
        this.thumbFillWidth = screenWidth;
    }

    /**
     * 设置封面尺寸
     * */
    public void setThumbSize(int height, int width) {
        this.thumbHeight = height;
        this.thumbWidth = width;

        // Only the list height changes now; the new width applies to the next adapter and loader.
        RelativeLayout.LayoutParams listParam = (RelativeLayout.LayoutParams) thumbList.getLayoutParams();
        listParam.height = thumbHeight;

        thumbList.setLayoutParams(listParam);
    }

    public void setStyle(int listStyle) {
        this.style = listStyle;

        // Each of these styles inflates the one ViewStub, and ViewStub takes itself out of the
        // hierarchy on inflate, so only one call with 2 or 3 can succeed.
        if (style == 2) {
            showFrameOverlay();
        } else if (style == 3) {
            showSegmentOverlay();
        }
    }

    /**
     * 设置蒙层布局
     * @param layoutId 布局id
     * */
    public void setOverlayView(@LayoutRes int layoutId) {
        // Looked up by id each time, so this finds the stub only until it has been inflated once.
        ViewStub stub = findViewById(R.id.dawn_select_frame_overlay);

        stub.setLayoutResource(layoutId);
        stub.inflate();
    }

    /**
     * 设置顶上margin
     * @param top 顶部margin px
     * */
    public void setTopMargin(int top) {
        RelativeLayout.LayoutParams listParam = (RelativeLayout.LayoutParams) thumbList.getLayoutParams();
        listParam.topMargin = top;

        thumbList.setLayoutParams(listParam);
    }

    private void showFrameOverlay() {
        setOverlayView(R.layout.dawn_frame_list_select_frame);
        setTopMargin(DisplayUtils2.dp2px(getContext(), 5));
    }

    private void showSegmentOverlay() {
        // With thumbFillWidth 300 px and 2 dp equal to 6 px, the masks and border offsets below
        // come out to 294 px.
        int edgeInset = DisplayUtils2.dp2px(getContext(), 2); // 保证与两个半透明蒙层用这个间隔

        setOverlayView(R.layout.dawn_frame_list_select_segment);
        setTopMargin(DisplayUtils2.dp2px(getContext(), 5));

        //根据封面区间高度修改包含segment的容器的高度，使segment边框位于封面区间之外
        View segmentOverlay = findViewById(R.id.dawn_video_select_segment_overlay);
        ViewGroup.LayoutParams llParams = segmentOverlay.getLayoutParams();
        // With thumbHeight 165 px and 10 dp equal to 30 px the container is 195 px; together with
        // the 5 dp list top margin this leaves room for a border above and below the thumbnails.
        llParams.height = thumbHeight + DisplayUtils2.dp2px(getContext(), 10); //封面高度 + 上下边框的高度
        segmentOverlay.setLayoutParams(llParams);

        // 左侧蒙层
        View leftMargin = findViewById(R.id.dawn_video_select_left_margin);
        RelativeLayout.LayoutParams leftMarginParam = (RelativeLayout.LayoutParams) leftMargin.getLayoutParams();
        // The mask stops edgeInset short of the fill mark, so the left border placed at the same
        // offset sits just outside the frame area.
        leftMarginParam.width = thumbFillWidth - edgeInset;
        leftMargin.setLayoutParams(leftMarginParam);

        // 右侧蒙层
        View rightMargin = findViewById(R.id.dawn_video_select_right_margin);
        RelativeLayout.LayoutParams rightMarginParam = (RelativeLayout.LayoutParams) rightMargin.getLayoutParams();
        rightMarginParam.width = thumbFillWidth - edgeInset;
        rightMargin.setLayoutParams(rightMarginParam);

        // 左侧边框
        View bdL = findViewById(R.id.dawn_video_segment_left);
        RelativeLayout.LayoutParams bdLParam = (RelativeLayout.LayoutParams) bdL.getLayoutParams();
        bdLParam.leftMargin = thumbFillWidth - edgeInset;
        bdL.setLayoutParams(bdLParam);

        // 右侧边框
        View bdR = findViewById(R.id.dawn_video_segment_right);
        RelativeLayout.LayoutParams bdRParam = (RelativeLayout.LayoutParams) bdR.getLayoutParams();
        // Mirrors the left border by inset from the right edge, so the segment spans the list
        // width minus a mask on each side.
        bdRParam.rightMargin = thumbFillWidth - edgeInset;
        bdR.setLayoutParams(bdRParam);

        // 设置上下线条的宽度和位置，形成段落宽度
        View topLine = findViewById(R.id.dawn_video_select_top_line);
        RelativeLayout.LayoutParams topLineParam = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
        // The top and bottom lines share the border margins, so they join the two side borders
        // into one rectangle.
        topLineParam.leftMargin = thumbFillWidth - edgeInset;
        topLineParam.rightMargin = thumbFillWidth - edgeInset;
        topLine.setLayoutParams(topLineParam);

        View bottomLine = findViewById(R.id.dawn_video_select_bottom_line);
        RelativeLayout.LayoutParams bottomLineParam = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomLineParam.leftMargin = thumbFillWidth - edgeInset;
        bottomLineParam.rightMargin = thumbFillWidth - edgeInset;
        bottomLine.setLayoutParams(bottomLineParam);
    }

    // 初始化列表、横向布局以及默认的封面尺寸
    private void initViews() {
        // Inflated with this view as parent, so the layout's children are attached directly under
        // this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.dawn_video_frame_list_view, this);
        thumbList = findViewById(R.id.dawn_select_frame_thumb_list);

        layoutManager = new FrameLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(layoutManager);

        // Default thumbnail size in pixels from 40 dp by 55 dp; setThumbSize overrides it.
        thumbWidth = DisplayUtils2.dp2px(getContext(), 40);
        thumbHeight = DisplayUtils2.dp2px(getContext(), 55);

        RelativeLayout.LayoutParams listParam = (RelativeLayout.LayoutParams) thumbList.getLayoutParams();
        listParam.height = thumbHeight;
        thumbList.setLayoutParams(listParam);

        // Zero durations make each notifyItemChanged from an arriving thumbnail swap the bitmap
        // immediately instead of animating.
        thumbList.getItemAnimator().setAddDuration(0);
        thumbList.getItemAnimator().setMoveDuration(0);
        thumbList.getItemAnimator().setChangeDuration(0);
        thumbList.getItemAnimator().setRemoveDuration(0);
        //关闭条目变化动画
        ((SimpleItemAnimator) thumbList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void loadThumbnails(int currentPosition, final int clipStartTime, final int duration) {
        // Rounded, so a duration of 12,400 ms at 5,000 ms per frame gives 2 frames and 12,600 ms
        // gives 3; frameInterval must be positive.
        final int frameCount = Math.round(duration * 1.0f / frameInterval);
        if (sourceType == SOURCE_TYPE_LOCAL_VIDEO) {
            // The local loader gets clipStartTime, while the template loader below gets 0 in that
            // position.
            ThumbnailLoader thumbnailProvider = new LocalVideoFrameProvider(getContext(), videoPath, frameInterval, thumbHeight, thumbWidth, clipStartTime);
            adapter = new ThumbAdapter(thumbnailProvider, frameCount, thumbWidth, thumbHeight, thumbFillWidth);

            if (placeHolderBitmap != null && !placeHolderBitmap.isRecycled()) {
                adapter.setImagePlaceHolder(placeHolderBitmap);
            }
            // The adapter is attached before the callback is set; frames bound before any callback
            // arrives show the placeholder until notified.
            thumbList.setAdapter(adapter);
            thumbnailProvider.setCallback(new ThumbnailLoader.Callback2() {
                @Override
                public void onFetchThumbnailComplete(final int index, final Bitmap bitmap) {
                    // The callback's bitmap is not used: the post puts the change notice on the UI
                    // thread, and the rebind fetches the bitmap again through fetchThumbnail.
                    thumbList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onFetchThumbnailComplete(index);
                        }
                    });
                }
                @Override
                public void onFetchThumbnailListComplete() { }
                @Override
                public void onFetchThumbnailFailed(final int index) { }
            });
        } else if (sourceType == SOURCE_TYPE_TEMPLATE_VIDEO) {
            ThumbnailLoader thumbnailProvider = new TemplateThumbnailProvider(templateModel, frameInterval, thumbHeight, thumbWidth, 0, "dd-1cf1f58a50dd5696");
            adapter = new ThumbAdapter(thumbnailProvider, frameCount, thumbWidth, thumbHeight, thumbFillWidth);

            if (placeHolderBitmap != null && !placeHolderBitmap.isRecycled()) {
                adapter.setImagePlaceHolder(placeHolderBitmap);
            }
            thumbList.setAdapter(adapter);

            thumbnailProvider.setCallback(new ThumbnailLoader.Callback2() {
                @Override
                public void onFetchThumbnailComplete(final int index, final Bitmap bitmap) {
                    thumbList.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onFetchThumbnailComplete(index);
                        }
                    });
                }
                @Override
                public void onFetchThumbnailListComplete() { }
                @Override
                public void onFetchThumbnailFailed(final int index) { }
            });
        }
        // Milliseconds per scrolled pixel; a 5,000 ms interval with 100 px thumbnails gives 50, so
        // dx of 4 moves the position by 200 ms.
        final double msPerPixel = (double) frameInterval / thumbWidth;
        // Removes the listener from any earlier load so one scroll is not counted twice.
        if (offsetScrollListener != null) {
            thumbList.removeOnScrollListener(offsetScrollListener);
        }
        offsetScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The exact offset keeps fractional milliseconds between events. The offset is then kept
                // within 0 and clipStartTime + duration before listeners see it.
                scrollOffsetExact = Math.max(0, Math.min(clipStartTime + duration, scrollOffsetExact + dx * msPerPixel));
                // Rounded only when reporting; for 120 px thumbnails each pixel is 41.67 ms and
                // the fractions stay in scrollOffsetExact.
                scrollOffset = (int) Math.round(scrollOffsetExact);
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > clipStartTime + duration) {
                    scrollOffset = clipStartTime + duration;
                }

                if (scrollListener != null) {
                    scrollListener.onScrollTo(scrollOffset);
                }
            }
        };
        thumbList.addOnScrollListener(offsetScrollListener);

        // 按下时通知开始滑动，抬起时回调当前位置
        thumbList.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStart();
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStop(scrollOffset);
                    }
                }
                return false;
            }
        });

        // Both offsets start at the requested time so that later scroll deltas are added on top of
        // it.
        scrollOffset = currentPosition;
        scrollOffsetExact = currentPosition;
        // Turns the start time into a pixel distance; 7,500 ms at 50 ms/px is 150 px.
        int scrollX = (int)(currentPosition / msPerPixel);
        // Adds 1 to skip the leading spacer, so 150 px with 100 px thumbnails gives adapter
        // position 2, which is frame index 1.
        int pos = scrollX / thumbWidth + 1;
        // Puts that item's left edge at thumbFillWidth - 50 px, so the 7,500 ms point lines up
        // with the fill mark.
        int offset = (thumbFillWidth - scrollX % thumbWidth);
        layoutManager.scrollToPositionWithOffset(pos, offset);
    }

    public void setOnScrollListener(FrameScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Holds the ImageView of one frame; onCreateViewHolder sets thumbImage right after
     * construction.
     */
    private static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public ThumbViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a blank spacer view with no data to bind.
     */
    private static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Item 0 and item frameCount + 1 are spacers and items in between are frames, so adapter
     * position p shows frame p - 1.
     */
    private static class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ThumbnailLoader thumbSource;
        public int frameCount;
        public int frameWidth;
        public int frameHeight;
        public int spacerWidth;
        public Bitmap placeHolder;

        /**
         * leftMargin becomes the width of both spacers, matching thumbFillWidth.
         */
        public ThumbAdapter(ThumbnailLoader loader, int count, int width, int height, int leftMargin) {
            frameCount = count;
            frameWidth = width;
            frameHeight = height;
            thumbSource = loader;
            spacerWidth = leftMargin;
        }

        public void setImagePlaceHolder(Bitmap placeHolder) { this.placeHolder = placeHolder; }

        /**
         * Hands off to the loader's loadList when the adapter has a loader; adapters from
         * setupLoading have none.
         */
        public void exit() {
            if (thumbSource != null) {
                thumbSource.loadList();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Frames start with the placeholder as their image, so a slot is never empty before
            // binding.
            if (viewType == 1) {
                final ImageView thumb = new ImageView(parent.getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setImageBitmap(placeHolder);

                thumb.setLayoutParams(new RecyclerView.LayoutParams(frameWidth, frameHeight));
                ThumbViewHolder holder = new ThumbViewHolder(thumb);
                holder.thumbImage = thumb;
                return holder;
            } else {
                View spacer = new View(parent.getContext());
                spacer.setLayoutParams(new RecyclerView.LayoutParams(spacerWidth, frameHeight));
                spacer.setBackgroundColor(Color.TRANSPARENT);
                return new SpacerViewHolder(spacer);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ThumbViewHolder) {
                Bitmap thumbnail = null;
                if (thumbSource != null) {
                    // Subtracts 1 for the leading spacer; a null result from the loader falls back
                    // to the placeholder.
                    thumbnail = thumbSource.fetchThumbnail(position - 1);
                    if (thumbnail != null) {
                        ((ThumbViewHolder) holder).thumbImage.setImageBitmap(thumbnail);
                        return;
                    }
                }
                ((ThumbViewHolder) holder).thumbImage.setImageBitmap(placeHolder);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With frameCount 3, positions 1 to 3 are frames and positions 0 and 4 are spacers.
            return position >= 1 && position < (frameCount + 1) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return frameCount + 2;
        }

        public void onFetchThumbnailComplete(final int index) {
            // Maps the loader's frame index to its adapter position past the leading spacer.
            notifyItemChanged(index + 1);
        }
    }

    /**
     * 缩略图列表使用的横向 LayoutManager
     * */
    private class FrameLinearLayoutManager extends LinearLayoutManager {
        public boolean scrollEnabled = true;
        public FrameLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            return scrollEnabled && super.canScrollHorizontally();
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    /**
     * Doubles the factor while the halved size still covers the request: 1080×1920 for 100×138
     * steps 1, 2, 4, 8 and stops at 8, since 960/8 = 120 is below 138, giving 135×240.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Opens the image twice, once to read only its bounds and again to decode with a sample size
     * from them, so the full-size bitmap is never built.
     */
    private static Bitmap decodeThumbnail(Context context, String imagePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsIn = null;
        try {
            boundsIn = Privacy.createContentResolver(context, "dd-1cf1f58a50dd5696").k(Uri.parse(imagePath));
            BitmapFactory.decodeStream(boundsIn, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(boundsIn);
        }

        // When the bounds read fails, outWidth and outHeight stay 0 and the sample size stays 1.
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        InputStream bitmapIn = null;
        try {
            bitmapIn = Privacy.createContentResolver(context, "dd-1cf1f58a50dd5696").k(Uri.parse(imagePath));
            // decodeStream returns null when the data cannot be decoded, and a missing file also
            // gives null, so callers must accept a null placeholder.
            return BitmapFactory.decodeStream(bitmapIn, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(bitmapIn);
        }
    }

    /**
     * Close failures are ignored because the bitmap is already decoded or the read has already
     * failed.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Only stored; adapters built after this call copy it, and an adapter already attached keeps
     * its old placeholder.
     */
    public void setHolderImageBitmap(Bitmap bitmap){
        placeHolderBitmap = bitmap;
    }

    public void setHolderImagePath(String path) {
        // Decoded at the current thumbnail size, so call this after setThumbSize and before
        // setVideo or setupLoading.
        placeHolderBitmap = decodeThumbnail(getContext(), path, thumbWidth, thumbHeight);

    }

    @Override
    public void onDetachedFromWindow() {
        // Lets the current adapter's loader react to detach through exit; nothing is done when no
        // adapter was ever built.
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.exit();
        }
    }

}
