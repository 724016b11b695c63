/*
 * Backs a RecyclerView of media thumbnails in which at most one item is selected. mediaList holds
 * the items and selectedPosition indexes the selected one, or -1 when the list is empty.
 * onBindViewHolder reads both, swaps in any entry from replacements, and sets the border and
 * duration text. A click on an unselected row goes through selectItem, which redraws the old and
 * new rows, and then reports the list item to the listener. setMediaList and replaceMedia change
 * the data and rebind every row; every method except setListener first asks PatchProxy and, if it
 * reports support, runs accessDispatch instead of its own body.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.TimeFormatter;

public class MediaPreviewAdapter extends RecyclerView.Adapter<MediaPreviewAdapter.MediaViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    // 实际媒体数据（替换前的）
    public ArrayList<MediaData> mediaList;
    public Picasso picasso;

    /**
     * Index into mediaList of the selected row, or -1 for no selection; it is not adjusted when
     * mediaList is replaced through the public field.
     */
    public int selectedPosition;

    /**
     * Pixel size read from R.dimen.video_preview_size and passed as both thumbnail dimensions.
     */
    public int thumbnailSize;

    /**
     * Called only from the item click handler, and only when the click changes the selection.
     */
    public OnMediaSelectListener listener;
    /**
     * Keyed by the original MediaData, so lookups depend on MediaData's equals and hashCode;
     * values are shown in place of their key without changing mediaList.
     */
    public Map<MediaData, MediaData> replacements;

    static {
        com.meituan.android.paladin.a.c(-1118171567588984377L);
    }

    /**
     * isSelected is always true in the calls made by this adapter.
     */
    public interface OnMediaSelectListener {
        void onMediaClick(MediaData media, int position, boolean isSelected);
    }

    /**
     * A null list becomes an empty one, so later code can call mediaList.size() without a null
     * check.
     */
    public MediaPreviewAdapter(Context ctx, ArrayList<MediaData> list) {
        Object[] objArr = {ctx, list};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6457382)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6457382);
            return;
        }
        this.selectedPosition = 0;
        context = ctx;
        if (list == null) {
            list = new ArrayList<>();
        }
        mediaList = list;
        // The first item starts selected; an empty list starts with -1, e.g. 3 items give 0 and 0
        // items give -1.
        selectedPosition = mediaList.size() > 0 ? 0 : -1;
        picasso = Picasso.L0(ctx);
        // Read once, so both thumbnail dimensions are fixed for the life of the adapter.
        thumbnailSize = ctx.getResources().getDimensionPixelSize(R.dimen.video_preview_size);
        replacements = new HashMap<>();
    }

    /**
     * Returns a new list holding zero or one item.
     */
    public ArrayList<MediaData> getSelectedItems() {
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5629143)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5629143);
        }
        ArrayList<MediaData> arrayList = new ArrayList<>();
        int i = selectedPosition;
        // The upper bound guards against a selectedPosition left over after mediaList was swapped
        // through the public field.
        if (i != -1 && i < mediaList.size()) {
            arrayList.add(mediaList.get(selectedPosition));
        }
        return arrayList;
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] objArr = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6911088)) {
            return (MediaViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6911088);
        }
        View view = LayoutInflater.from(context).inflate(
                com.meituan.android.paladin.a.d(R.layout.item_media_preview), parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        Object[] objArr = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 900106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 900106);
            return;
        }
        // If a replacement is registered for this item, the replacement is drawn instead;
        // mediaList itself is never changed.
        MediaData mediaData = mediaList.get(position);
        if (replacements.get(mediaData) != null) {
            mediaData = replacements.get(mediaData);
        }
        boolean isSelected = selectedPosition == position;

        // The chain is given the media identifier, thumbnailSize for both dimensions, the
        // placeholder drawable twice, and holder.thumbnailView as its target.
        picasso.x0(mediaData.identifier).C0(picasso).r()
                .v0(thumbnailSize, thumbnailSize).j0
                (com.meituan.android.paladin.a.d(R.drawable.ugc_creator_img_placeholder))
                .D(com.meituan.android.paladin.a.d(R.drawable.ugc_creator_img_placeholder))
                .Q(holder.thumbnailView);

        // Both branches set visibility because holders are reused, and a reused holder would
        // otherwise keep the previous row's border.
        if (isSelected) {
            holder.selectedBorder.setVisibility(View.VISIBLE);
        } else {
            holder.selectedBorder.setVisibility(View.GONE);
        }

        // Only VideoData shows a duration; other media clear the text so a reused holder never
        // shows a stale value.
        if (mediaData instanceof VideoData) {
            VideoData videoData = (VideoData) mediaData;
            holder.durationView.setText(TimeFormatter.formatClock(videoData.duration));
        } else {
            holder.durationView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13016193) ? ((Integer) PatchProxy
                        .accessDispatch(new Object[0], this, changeQuickRedirect, 13016193)).intValue() :
                mediaList.size();
    }

    /**
     * Hands the thumbnail view of the recycled holder to picasso before the holder returns to the
     * pool.
     */
    @Override
    public void onViewRecycled(@NonNull MediaViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11540682)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11540682);
            return;
        }
        picasso.b(holder.thumbnailView);
        super.onViewRecycled(holder);
    }

    /**
     * Redraws the previous and the given row; selectedPosition changes only when notify is true.
     */
    public void selectItem(int position, boolean notify) {
        Object[] objArr = {new Integer(position), new Byte(notify ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8488038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8488038);
            return;
        }
        int old = selectedPosition;
        if (notify) {
            selectedPosition = position;
        }

        // The old row is redrawn only if there was a selection and it differs from the current
        // one, e.g. old 2 and new 5 redraw rows 2 and 5, while old 5 and new 5 redraw only row 5.
        if (old != -1 && old != selectedPosition) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /**
     * Null becomes an empty list, and the selection resets to the first item or -1, exactly as in
     * the constructor.
     */
    public void setMediaList(ArrayList<MediaData> mediaList) {
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mediaList}, this, changeQuickRedirect, 8868172)) {
            PatchProxy.accessDispatch(new Object[]{mediaList}, this, changeQuickRedirect, 8868172);
            return;
        }
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        this.mediaList = mediaList;
        this.selectedPosition = mediaList.size() > 0 ? 0 : -1;
        notifyDataSetChanged();
    }

    /**
     * A second call with the same original overwrites the earlier replacement, since HashMap keeps
     * one value per key.
     */
    public void replaceMedia(MediaData originMediaData, MediaData replaceMediaData) {
        Object[] objArr = {originMediaData, replaceMediaData};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13957775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13957775);
        } else {
            this.replacements.put(originMediaData, replaceMediaData);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnMediaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so the click handler can read and change the adapter's selection and listener.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView thumbnailView;
        public TextView durationView;
        public View selectedBorder;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            Object[] objArr = {MediaPreviewAdapter.this, itemView};
            ChangeQuickRedirect changeQuickRedirect = MediaViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10747076)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10747076);
                return;
            }
            this.thumbnailView = itemView.findViewById(R.id.iv_media);
            this.durationView = itemView.findViewById(R.id.duration);
            this.selectedBorder = itemView.findViewById(R.id.view_selected_border);

            // The position is read at click time rather than bind time, so it stays correct after
            // items move.
            itemView.setOnClickListener((v) -> {
                int adapterPosition = this.getAdapterPosition();
                // NO_POSITION occurs while the item is removed or a layout is pending; without a
                // listener the click changes nothing, not even the selection.
                if (adapterPosition != RecyclerView.NO_POSITION && MediaPreviewAdapter.this.listener != null) {
                    // Clicking the row that is already selected neither changes the selection nor
                    // notifies the listener.
                    boolean lastIsSelected = MediaPreviewAdapter.this.selectedPosition == adapterPosition;
                    if (!lastIsSelected) {
                        MediaPreviewAdapter.this.selectItem(adapterPosition, true);
                        // The listener gets the mediaList entry, never its replacement.
                        MediaData mediaData = MediaPreviewAdapter.this.mediaList.get(adapterPosition);
                        MediaPreviewAdapter.this.listener.onMediaClick(mediaData, adapterPosition, true);
                    }
                }
            });
        }
    }

}
