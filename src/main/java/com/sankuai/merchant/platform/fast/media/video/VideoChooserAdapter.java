/*
 * Supplies the cells of a RecyclerView video chooser. createItemViewHolder forces every inflated
 * cell to the fixed width and height given to the constructor. onBindItem marks the cell from
 * selectedItems, binds the item and hands over chooserListener. For items whose position field
 * equals 2, it also fills the thumbnail from a cached bitmap or loads it from the item's uri. The
 * items list is changed by addItem and clear and walked by release, which drops cached bitmaps so
 * later binds load them again.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.CacheConfig2;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageLoader5;
import unnamed.ViewHolder2;

public class VideoChooserAdapter extends HeaderFooterAdapter<VideoData> {
    public Context context;
    public List<VideoData> items;

    public int itemWidth;
    public int itemHeight;
    public ContentResolver contentResolver;
    public boolean multiSelect;
    /**
     * Insertion-ordered set, so a list given to setSelectedItems keeps its order and loses any
     * duplicates; membership depends on VideoData's equals and hashCode.
     */
    public Set<VideoData> selectedItems = new LinkedHashSet<>();

    public ChooserListener chooserListener;
    private List<VideoData> dataList;

    static {
        com.meituan.android.paladin.a.c(-2157948827906131806L);
    }

    public VideoChooserAdapter(Context context, int itemWidth, int itemHeight, boolean multiSelect) {
        this.context = context;
        // dataList and items point to the same LinkedList, so a change through either field shows
        // in both.
        dataList = items = new LinkedList<>();
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.multiSelect = multiSelect;
        contentResolver = context.getContentResolver();
    }

    /**
     * A null set or null item counts as unchecked instead of throwing.
     */
    private boolean isChecked(VideoData i) {
        return selectedItems != null && i != null && selectedItems.contains(i);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params can come back null; the branch
        // below builds new params in that case and otherwise overwrites the size.
        View v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.media_video_chooser_holder), null, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
        }
        v.setLayoutParams(layoutParams);
        return new VideoItemViewHolder(v);
    }

    public void onReset() {
    }

    @Override
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public void onBindItem(ViewHolder2 holder, VideoData item, int position) {
        if (holder == null || !(holder instanceof VideoItemViewHolder)) {
            return;
        }
        VideoItemViewHolder itemHolder = (VideoItemViewHolder) holder;
        // Selection is set before bind so the holder has the current check state while it binds.
        itemHolder.setSelected(isChecked(item));
        itemHolder.bind(item, position, multiSelect);
        itemHolder.setListener(chooserListener);
        // A bitmap already held on the item is reused; otherwise the loader fetches the uri with
        // centre-crop scaling and a cache marked to clean on exit.
        if (2 == item.position && contentResolver != null) {
            if (item.thumbnail != null) {
                itemHolder.getThumbnail().setImageBitmap(item.thumbnail);
            } else {
                ImageLoader5.getInstance().load(item.uri)
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .setConfig(new CacheConfig2.Builder()
                                .setCleanOnExit(true)
                                .build())
                        .into(itemHolder.getThumbnail());
            }
        }
    }

    /**
     * A location outside 0..getItemCount() is dropped without error, and no notify call is made
     * here.
     */
    public void addItem(int location, VideoData item) {
        if (location >= 0 && location <= getItemCount()) {
            items.add(location, item);
        }
    }

    public void setSelectedItems(List<VideoData> list) {
        // Replaces the whole selection; no rebinding is triggered here, so visible cells show the
        // change only when next bound.
        selectedItems.clear();
        selectedItems.addAll(list);
    }

    /**
     * Called when the chooser's view goes away: drops the listener and the cached thumbnails.
     */
    public void release() {
        chooserListener = null;
        if (items != null) {
            // With thumbnails nulled, any later bind of these items goes through the image loader
            // again.
            for (VideoData item : items) {
                if (item != null) {
                    item.thumbnail = null;
                }
            }
        }
    }

    public void setChooserListener(ChooserListener chooserListener) {
        this.chooserListener = chooserListener;
    }

    public interface ChooserListener {
        boolean onVideoChecked(VideoData videoData, View view);

        void onItemSelectChanged(boolean multiSelect, VideoData videoData);

        void onItemPreview(VideoData videoData, View view);

        void onCameraSelected(View view);
    }
}
