/*
 * Drives a grid picker of local photos and videos as a RecyclerView adapter, and shows a single
 * full-row cell instead when there is nothing to list: a permission prompt, a loading cell or an
 * empty-state cell. Selection order lives in a 30-slot id array in which "-1" marks a free slot.
 * setSelectedIds syncs each item's selected flag from that array, and the cells show their 1-based
 * slot as the order number. Taps on a cell's selection area pass through a touch state machine
 * that plays a press and release scale animation and reports the selection when the release
 * animation starts. Video durations load in the background, and refreshItem rebinds the affected
 * cell.
 */
package com.meituan.android.dz.ugc.mrn.imagepickerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.dianping.video.widget.VideoCoverImageView;
import com.meituan.android.dz.ugc.widget.UGCLocalCacheableImageView;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BitmapLruCache;
import unnamed.DisplayUtils2;
import unnamed.DurationFormatter;
import unnamed.ImageItem2;
import unnamed.ImageResult;
import unnamed.ImageViewHolder2;
import unnamed.LocalAlbumCache;
import unnamed.MediaDurationLoader;
import unnamed.NoOpImageDownloadListener;
import unnamed.SnackbarBuilder;

/**
 * View types are 1 video, 2 photo, 3 empty, 4 missing storage permission and 5 loading. Types 3 to
 * 5 appear only as the single cell shown when the item list is null or empty.
 */
public class AlbumAdapter2 extends RecyclerView.Adapter<ImageViewHolder2> {

    static {
        com.meituan.android.paladin.a.c(1123103346403499486L);
    }

    private Context context;
    private ArrayList<ImageItem2> mediaItems;
    private int spanCount;

    private boolean hasMore = false;
    /**
     * When true, only already selected items remain selectable, and new touches on the selection
     * area are ignored.
     */
    private boolean selectionLocked = false;
    /**
     * When true, the selection area is hidden, and tapping the thumbnail selects the item instead
     * of opening the preview.
     */
    private boolean hideSelector = false;

    private GridLayoutManager layoutManager;
    private SelectionListener selectionListener;
    private BitmapLruCache<String, Bitmap> imageCache;
    private int itemWidth;
    private int itemHeight;
    private ThreadPoolExecutor coverExecutor;
    private MediaDurationLoader durationLoader;

    private String privacyToken;
    private String emptyText;

    /*已选择的ID数组*/
    private String[] selectedIds;
    private int firstEmptySlot = 0;
    private int maxSelectCount = 30;

    /**
     * Stays true until setItems runs, so an empty list shows the loading cell (type 5) rather than
     * the empty text (type 3).
     */
    private boolean initialLoading = true;

    /**
     * Callbacks raised from the cells. This adapter always passes isEdit as true, and onPreview
     * receives the adapter position recorded at the last full bind.
     */
    public interface SelectionListener {
        void onSelect(ImageItem2 item, boolean isEdit);

        void onPreview(ImageItem2 item, int position);
    }

    /**
     * The executors and cache are shared with the video cover views. Cell size is computed once
     * here and again only when setSpanCount is called.
     */
    public AlbumAdapter2(Context aContext, int spanCount, BitmapLruCache<String, Bitmap> imageCache, ThreadPoolExecutor coverExecutor) {
        this.context = aContext;
        this.spanCount = spanCount;
        this.imageCache = imageCache;
        this.coverExecutor = coverExecutor;
        // Slots start as null. setSelectedIds fills them all with "-1" before storing ids, and the
        // lookups below read these slots.
        selectedIds = new String[30];

        updateItemSize();

        final ThreadPoolExecutor executor = Jarvis.newThreadPoolExecutor("MediaDuration", 0, 2, 1, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>());
        // When a video's duration becomes available, the cell holding that item is rebound through
        // refreshItem, so its duration text and invalid mask update.
        durationLoader = new MediaDurationLoader(context, executor, new MediaDurationLoader.DurationListener() {
            @Override
            public void onDurationReady(ImageItem2 item) {
                refreshItem(item);
            }
        });
    }

    /**
     * @return 第一个空位的下标，没有空位返回-1
     */
    private int findFirstEmptySlot() {
        for (int i = 0; i < selectedIds.length; i++) {
            final String selectedId = selectedIds[i];
            if ("-1".equals(selectedId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回在已选择数组中的下标，未选择返回-1
     */
    private int indexOfSelected(ImageItem2 item) {
        for (int i = 0; i < selectedIds.length; i++) {
            final String selectedId = selectedIds[i];
            if (selectedId.equals(item.id + "")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null whenever the list is null or empty. The single placeholder cell at position 0
     * is therefore bound with a null item.
     */
    private ImageItem2 getItem(int position) {
        if (mediaItems != null && mediaItems.size() > 0) {
            return mediaItems.get(position);
        }
        return null;
    }

    /**
     * Splits the screen width into equal square cells after subtracting 1dp gaps between columns.
     * Example: a width of 1080px, 4 columns and 1dp = 3px gives (1080 - 9) / 4 = 267 after integer
     * division.
     */
    private void updateItemSize() {
        final int screenWidth = DisplayUtils2.getScreenWidth(context);

        final int colWidth = DisplayUtils2.dp2px(context, 1f);
        itemHeight = itemWidth = (screenWidth - (spanCount - 1) * colWidth) / spanCount;
    }

    /**
     * Holders already created keep the old cell size, because size is applied only in the
     * MediaViewHolder constructor.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // A new manager with the new span count is built and cached only if one was built before.
        // This code does not set it on any RecyclerView.
        if (layoutManager != null) {
            layoutManager = null;
            getLayoutManager();
        }
        updateItemSize();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Precondition: ids.size() must not exceed the 30 slots, or the copy loop indexes past the
     * array. The list order becomes the displayed order numbers.
     */
    public void setSelectedIds(final List<String> ids) {
        if (ids == null) {
            return;
        }

        // 全置为-1
        Arrays.fill(selectedIds, "-1");
        // 保存selectedID
        for (int i = 0; i < ids.size(); i++) {
            selectedIds[i] = ids.get(i);
        }

        if (mediaItems == null) {
            return;
        }
        // 更新已选中的View
        for (int i = 0; i < mediaItems.size(); i++) {
            final ImageItem2 item = mediaItems.get(i);
            if (item != null) {
                boolean before = item.isSelected();
                boolean after = ids.contains(String.valueOf(item.id));
                // Only items whose selected state flipped are notified here. The payload makes
                // them take the bindSelection path instead of a full rebind.
                if (before != after) {
                    item.setSelected(after);
                    notifyItemChanged(i, item);
                }
            }
        }
        firstEmptySlot = findFirstEmptySlot();
        // Every cell is refreshed with a payload because order numbers can shift without any
        // change in selection. Example: deselecting the item in slot 0 moves the others up, so a
        // cell that showed "3" must now show "2".
        notifyItemRangeChanged(0, getItemCount(), 0x01);
    }

    public void setSelectionLocked(boolean selectionLocked) {
        this.selectionLocked = selectionLocked;
        // Needs a full rebind so every cell re-evaluates its invalid mask against the new lock
        // state.
        notifyDataSetChanged();
    }

    public void setInitialLoading(boolean initialLoading) {
        this.initialLoading = initialLoading;
    }

    public void setPrivacyToken2(String token2) {
        this.privacyToken = token2;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public int getItemViewType(int position) {
        if (mediaItems == null || mediaItems.size() == 0) {
            // The permission check runs on every call for the empty case, so granting storage
            // access in settings changes the cell type on the next layout. A result below zero
            // counts as denied.
            boolean denied = Privacy.createPermissionGuard().checkPermission(context, "Storage.read", privacyToken) < 0;
            if (denied) {
                return 4;
            } else {
                if (initialLoading || mediaItems == null) {
                    return 5;
                } else {
                    return 3;
                }
            }
        } else {
            if (mediaItems.get(position).isImage()) {
                return 2;
            }
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when there is nothing to list, so the placeholder cell has a position to
        // occupy.
        if (mediaItems == null || mediaItems.size() == 0) {
            return 1;
        }
        return mediaItems.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder2 holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder2 holder, int position, List<Object> payloads) {
        // Any non-empty payload, such as those sent by setSelectedIds, only refreshes the
        // selection badge and mask. Placeholder holders ignore payloads.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (holder instanceof MediaViewHolder) {
            ((MediaViewHolder) holder).bindSelection(getItem(position));
        }
    }

    /**
     * Returns a cached manager. Its span lookup gives the single placeholder cell the full row and
     * one column to each media cell.
     */
    public GridLayoutManager getLayoutManager() {
        if (layoutManager != null) {
            return layoutManager;
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {/*占满*/
                if (mediaItems == null || mediaItems.size() == 0) {
                    return spanCount;
                }
                return 1;
            }
        });
        layoutManager = gridLayoutManager;
        return layoutManager;
    }

    @Override
    public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder2 viewHolder = null;
        // Types 3 and 5 share the empty layout. The loading cell gets null text, and a type
        // outside 1 to 5 yields a null holder.
        switch (viewType) {
            case 1:
                final View videoView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.ugc_picker_item_video), parent, false);
                viewHolder = new VideoViewHolder(videoView);
                break;
            case 2:
                final View photoView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.ugc_picker_item_photo), parent, false);
                viewHolder = new PhotoViewHolder(photoView);
                break;
            case 3:
                final View emptyView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.ugc_picker_item_empty), parent, false);
                viewHolder = new EmptyViewHolder(emptyView, emptyText);
                break;
            case 4:
                final View permissionView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.ugc_picker_item_no_permission), parent, false);
                viewHolder = new PermissionViewHolder(permissionView);
                break;
            case 5:
                final View initView = LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.ugc_picker_item_empty), parent, false);
                viewHolder = new EmptyViewHolder(initView, null);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen. Clearing initialLoading lets an empty result show the empty text.
     */
    public void setItems(ArrayList<ImageItem2> items) {
        initialLoading = false;
        if (mediaItems == null) {
            mediaItems = new ArrayList<>();
        }
        mediaItems.clear();
        mediaItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * indexOf relies on ImageItem2 equality. When a match is found, the cell is rebound fully,
     * without a payload.
     */
    public void refreshItem(ImageItem2 item) {/*uses item to find index*/
        if (mediaItems == null)
            return;
        int index = mediaItems.indexOf(item);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * The context must be an Activity, because it is cast directly. Every toast in this adapter
     * goes through here.
     */
    private void showToast(final String msg) {
        new SnackbarBuilder((Activity) context, msg, -1).show();
    }

    public class EmptyViewHolder extends ImageViewHolder2 {

        /**
         * The text is fixed when the holder is created. A holder reused after the empty text
         * changes keeps its old text.
         */
        public EmptyViewHolder(View itemView, String text) {
            super(itemView);
            final TextView textView = itemView.findViewById(R.id.album_empty_text);
            textView.setText(text);
            textView.getPaint().setFakeBoldText(true);
        }

        @Override
        public ImageView getImageView() {
            return null;
        }
    }

    public class PermissionViewHolder extends ImageViewHolder2 {

        public PermissionViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.album_permission_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system app-details settings screen for this application, where
                    // storage permission can be granted.
                    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + v.getContext().getApplicationContext().getPackageName()));
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public ImageView getImageView() {
            return null;
        }
    }

    /**
     * Shared cell logic for photos and videos: sizing, the selection badge, the invalid mask,
     * click debouncing and the animated selection touch handling. Subclasses supply the image view
     * and the canSelect rules.
     */
    private abstract class MediaViewHolder extends ImageViewHolder2 implements View.OnClickListener {

        TextView countText;
        View selectedMask;
        View selectLayout;
        View invalidMask;

        private Animation pressAnimation;
        private Animation releaseAnimation;
        private long animDuration;
        private long lastClickTime;

        protected ImageItem2 currentItem;
        protected int position;

        MediaViewHolder(View itemView) {
            super(itemView);
            animDuration = 300;
            lastClickTime = 0;

            // Press shrinks the thumbnail to 85% around its centre, and release scales it back to
            // full size.
            pressAnimation = new ScaleAnimation(1f, 0.85f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            releaseAnimation = new ScaleAnimation(0.85f, 1f, 0.85f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // Forces each media cell to the square size computed by updateItemSize.
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            countText = itemView.findViewById(R.id.ugc_album_item_select);
            countText.setBackground(context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.ugc_item_count_bg_default)));
            invalidMask = itemView.findViewById(R.id.ugc_album_item_invalid_mask);
            invalidMask.setOnClickListener(this);

            // The press animation holds its shrunken end state (fillAfter) until the release
            // animation replaces it.
            pressAnimation.setDuration(48);
            pressAnimation.setFillAfter(true);
            releaseAnimation.setDuration(72);
            releaseAnimation.setFillAfter(false);

            selectedMask = itemView.findViewById(R.id.ugc_album_item_selected);
            selectLayout = itemView.findViewById(R.id.ugc_album_item_select_layout);
            selectLayout.setVisibility(hideSelector ? View.GONE : View.VISIBLE);
            // Touch state machine: a press starts the shrink animation after 100 ms or on release,
            // and release waits for that shrink to finish. Selection is reported as the release
            // animation starts, and new presses are accepted again when it ends.
            selectLayout.setOnTouchListener(new View.OnTouchListener() {
                // Message 0x1BF starts the release animation once the press animation has
                // finished. Until animEnded is set, the message re-posts itself on the main
                // looper, so release never cuts the shrink short.
                private final Handler handler = new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        switch (msg.what) {
                            case 0x1BF:
                                if (animEnded) {
                                    animEnded = false;
                                    getImageView().startAnimation(releaseAnimation);
                                } else {
                                    this.sendEmptyMessage(0x1BF);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
                // Marks the gesture as a long press and starts the shrink. It is either posted
                // with a 100 ms delay or run directly on a quick tap.
                private final Runnable longPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        longPressed = true;
                        getImageView().startAnimation(pressAnimation);
                    }
                };
                private boolean animEnded = false;
                private boolean tracking = false;
                private boolean longPressed = false;
                // False from the moment a gesture starts until its release animation ends, so
                // overlapping gestures on one cell are ignored.
                private boolean touchReady = true;
                // Set only by a release inside the view. The release animation's start callback
                // consumes it, so one tap yields at most one selection.
                private boolean pendingSelect = false;

                {
                    pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            animEnded = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    releaseAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (pendingSelect) {
                                pendingSelect = false;
                                onSelectClick(selectLayout);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            touchReady = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The lock blocks only new gestures. A gesture already running (touchReady
                    // false) still finishes its animations.
                    if (selectionLocked && touchReady) {
                        return false;
                    }
                    final int action = event.getAction();
                    // Action 0 is ACTION_DOWN.
                    if (action == 0) {
                        if (touchReady) {
                            touchReady = false;
                            tracking = true;
                            longPressed = false;
                            this.handler.postDelayed(this.longPressRunnable, 100);
                        }
                    } else if (tracking) {
                        final int width = v.getWidth();
                        final int height = v.getHeight();
                        final float x = event.getX();
                        final float y = event.getY();
                        // Leaving the view's bounds during a move abandons the gesture. If the
                        // shrink already started it is reversed; otherwise the pending shrink is
                        // cancelled.
                        if (action == MotionEvent.ACTION_MOVE) {
                            boolean inside = (0.0f < x && width > x) && (0.0f < y && height > y);
                            if (!inside) {
                                tracking = false;
                                if (longPressed) {
                                    this.handler.sendEmptyMessage(0x1BF);
                                } else {
                                    touchReady = true;
                                    this.handler.removeCallbacks(this.longPressRunnable);
                                }
                            }
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            tracking = false;
                            boolean inside = (0.0f < x && width > x) && (0.0f < y && height > y);
                            // On a quick tap the delayed shrink is cancelled and run at once, so
                            // press and release still play in order before the selection is
                            // reported.
                            if (inside && action == MotionEvent.ACTION_UP) {
                                pendingSelect = true;
                                if (!longPressed) {
                                    this.handler.removeCallbacks(longPressRunnable);
                                    this.longPressRunnable.run();/*executed now*/
                                }
                                this.handler.sendEmptyMessage(0x1BF);
                            } else {
                                if (longPressed) {
                                    this.handler.sendEmptyMessage(0x1BF);
                                } else {
                                    this.handler.removeCallbacks(this.longPressRunnable);
                                    touchReady = true;
                                }
                            }
                        }
                    }
                    // Consumes every event, so the view's own click handling never sees these
                    // touches.
                    return true;
                }
            });
            selectLayout.setOnClickListener(this);
        }

        @Override
        public void bind(ImageItem2 item, int position) {
            super.bind(item, position);
            this.currentItem = item;
            this.position = position;
            this.getImageView().setOnClickListener(this);
            // Unselectable items get the invalid mask, which takes clicks itself. Those clicks
            // match neither branch of onSelectClick and do nothing.
            invalidMask.setVisibility(isSelectable(item) ? View.GONE : View.VISIBLE);
            if (item.isSelected()) {
                // The badge shows the 1-based slot from indexOfSelected. Example: an item stored
                // in slot 2 shows "3".
                countText.setText((indexOfSelected(item) + 1) + "");
                countText.setBackground(context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.ugc_item_count_bg_red)));
            } else {
                countText.setText("");
                countText.setBackground(context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.ugc_item_count_bg_default)));
            }
        }

        @Override
        public void onClick(View v) {
            final long now = Calendar.getInstance().getTimeInMillis();
            // Ignores clicks within 300 ms of the last accepted one. Example: with a click
            // accepted at t=1000, a click at t=1200 is dropped because 200 is not greater than
            // 300.
            if (now - lastClickTime > animDuration) {
                lastClickTime = now;

                onSelectClick(v);
            }
        }

        public boolean isSelectable(ImageItem2 item) {
            // While locked, only items that are already selected stay selectable, so they can
            // still be deselected.
            return !selectionLocked || item.isSelected();
        }

        public void onSelectClick(View v) {
            // A thumbnail tap opens the preview, unless the selection area is hidden, in which
            // case it selects after validation. The selection area always validates first, showing
            // a toast on failure.
            if (v == this.getImageView()) {
                if (hideSelector) {
                    if (canSelect(currentItem, true) && selectionListener != null) {
                        selectionListener.onSelect(currentItem, true);
                    }
                } else {
                    if (selectionListener != null) {
                        selectionListener.onPreview(currentItem, position);
                    }
                }
            } else if (v == selectLayout) {/*选择*/
                if (selectionListener == null) {
                    return;
                }

                if (!canSelect(currentItem, true)) {
                    return;
                }

                selectionListener.onSelect(currentItem, true);
            }
        }

        /**
         * Payload-path counterpart of bind: updates only the badge and mask and leaves the image
         * untouched. Unlike bind, it does not update the recorded position.
         */
        public void bindSelection(ImageItem2 item) {
            this.currentItem = item;
            invalidMask.setVisibility(isSelectable(item) ? View.GONE : View.VISIBLE);
            if (item.isSelected()) {
                countText.setText((indexOfSelected(item) + 1) + "");
                countText.setBackground(context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.ugc_item_count_bg_red)));
            } else {
                countText.setText("");
                countText.setBackground(context.getDrawable(com.meituan.android.paladin.a.d(R.drawable.ugc_item_count_bg_default)));
            }
        }

        public abstract boolean canSelect(ImageItem2 item, boolean showToast);
    }

    public class VideoViewHolder extends MediaViewHolder {
        TextView durationText;
        VideoCoverImageView videoCover;

        public VideoViewHolder(View itemView) {
            super(itemView);
            durationText = (TextView) itemView.findViewById(R.id.ugc_album_item_video_duration);
            videoCover = (VideoCoverImageView) itemView.findViewById(R.id.ugc_album_item_video_thumbnail_image);
            videoCover.setPrivacyToken(privacyToken);
            videoCover.setCache(imageCache, LocalAlbumCache.getCoverCache(itemView.getContext()));
            videoCover.setCoverExecutor(coverExecutor);
            videoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void bind(ImageItem2 item, int position) {
            super.bind(item, position);

            // A duration is requested only for durations from 0 to 999 that are not yet loaded.
            // The loader's callback then rebinds this cell through refreshItem.
            if (item.duration >= 0 && item.duration < 1000) {
                if (!item.durationLoaded) { /* duration not loaded */
                    durationLoader.loadDuration(item);
                }
            }

            // 如果视频过短，就不允许选择了吧
            if (item.duration < 1000) {
                // Overrides the mask set by the parent bind: any duration below 1000, including
                // negative ones, shows the cell as unselectable.
                invalidMask.setVisibility(View.VISIBLE);
            }

            videoCover.setVideoInfo((int) item.id, item.getPath());
            durationText.setText(DurationFormatter.formatDuration(item.duration));
        }

        @Override
        public boolean canSelect(ImageItem2 mediaItem, boolean toast) {
            // Checks run in order: file missing, then video validity, then duration. The first
            // failure shows its toast (when asked) and returns false.
            if (mediaItem.isFileMissing(context, privacyToken)) {/*not exist*/
                if (toast) showToast(context.getString(R.string.ugc_toast_material_deleted));
                NovaCodeLog.a(AlbumAdapter2.class, "file is not exist ");
                return false;
            }

            Boolean validFile = mediaItem.valid;/*may be null*/
            // Validity is probed only once per item and then kept in item.valid, so later taps
            // reuse the stored result.
            if (validFile == null) {
                validFile = DurationFormatter.isVideoValid(context, mediaItem.getPath());
            }
            mediaItem.valid = validFile;

            if (!validFile) {/*invalid video*/
                if (toast) showToast(context.getString(R.string.ugc_toast_video_invalid));
                return false;
            }

            if (mediaItem.duration < 1000) {
                if (toast)
                    showToast(context.getString(R.string.ugc_toast_video_duration_limit_hint, 1));
                return false;
            }
            return true;
        }

        @Override
        public boolean isSelectable(ImageItem2 item) {
            // Also treats videos with a duration below 1 as unselectable, so durations of 0 or
            // less show the invalid mask.
            return super.isSelectable(item) && item.duration >= 1;
        }

        @Override
        public ImageView getImageView() {
            return videoCover;
        }
    }

    public class PhotoViewHolder extends MediaViewHolder {
        UGCLocalCacheableImageView photoImage;
        TextView gifTag;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            gifTag = (TextView) itemView.findViewById(R.id.ugc_album_item_photo_gif);
            photoImage = (UGCLocalCacheableImageView) itemView.findViewById(R.id.ugc_album_item_photo_imageView);
            photoImage.setImageSize(itemWidth, itemHeight);
            photoImage.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void bind(final ImageItem2 item, int position) {
            super.bind(item, position);

            // A new listener is set on each bind because it captures the item now shown. A failed
            // load marks the item invalid, and canSelect later rejects it.
            photoImage.setImageDownloadListener(new NoOpImageDownloadListener() {
                @Override
                public void onDownloadSucceed(BaseImageRequest request, ImageResult result) {
                    // The GIF tag appears only when the loaded result is a GIF and hasMore is
                    // true. In every other case it is hidden.
                    if (result.getImageType() == ImageTypeHelper.ImageType.GIF && hasMore) {
                        item.gif = true;
                        gifTag.setVisibility(View.VISIBLE);
                    } else {
                        gifTag.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onDownloadFailed(BaseImageRequest request, ImageResult result) {
                    item.valid = Boolean.FALSE;
                }
            });
            photoImage.setToken(privacyToken);
            photoImage.setImageWithThumbCache(item.getPath(), item.id, 1);
        }

        /**
         * Only items present in the current list are checked; any other item returns false without
         * a toast. Validity is judged from the item.valid flag set by a failed image load.
         */
        @Override
        public boolean canSelect(ImageItem2 mediaItem, boolean toast) {
            /*exists*/
            if (mediaItem.isFileMissing(context, privacyToken)) {
                if (toast) showToast(context.getString(R.string.ugc_toast_material_deleted));
                NovaCodeLog.a(AlbumAdapter2.class, "file is not exist ");
                return false;
            }

            if (mediaItems != null && mediaItems.contains(mediaItem)) {
                if (mediaItem.valid != null && !mediaItem.valid.booleanValue()) {/*invalid*/
                    if (toast) showToast(context.getString(R.string.ugc_toast_photo_invalid));
                    return false;
                }

                /*size*/
                mediaItem.loadSize(context, privacyToken);
                if (mediaItem.width != -1 && mediaItem.height != -1) {
                    if (mediaItem.width < 100 || mediaItem.height < 100) {
                        if (toast)
                            showToast(context.getString(R.string.ugc_toast_photo_toosmall));
                        return false;
                    }
                    return true;
                }
                if (toast) showToast(context.getString(R.string.ugc_toast_photo_invalid));
            }
            return false;
        }

        @Override
        public ImageView getImageView() {
            return photoImage;
        }
    }
}
