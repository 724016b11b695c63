/*
 * Binds a list of media collections to rows of a RecyclerView, showing each collection's cover,
 * tag and item count. The popup creates the adapter with its collection list and click listener,
 * optionally calls setSelectedPosition, and then attaches it. Each DirectoryViewHolder wires a row
 * click back to that listener with the row's position. SwitchHolder.getEnabled() is read in both
 * the adapter and the holder to pick one of two row layouts and to decide whether the selection
 * marker and the parenthesised count are used. Every method first defers to PatchProxy when a
 * patch is registered for its numeric id.
 */
package com.sankuai.waimai.ugc.creator.ability.album.directory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.SwitchHolder;
import unnamed.MediaCollection;

public class AlbumDirectoryAdapter extends RecyclerView.Adapter<AlbumDirectoryAdapter.DirectoryViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1138388349485991740L);
    }

    /**
     * Handed to each holder on bind; it may be null, in which case row clicks do nothing.
     */
    public AlbumDirectoryListPopup.OnDirectoryClickListener listener;
    public List<MediaCollection> directories;
    /**
     * Index of the row that shows the selection marker; the -1 set by the constructor matches no
     * row, and the field is only read when the switch is enabled.
     */
    public int selectedPosition;

    public AlbumDirectoryAdapter(List<MediaCollection> directories, AlbumDirectoryListPopup.OnDirectoryClickListener listener) {
        Object[] objArr = {directories, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8990558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8990558);
            return;
        }
        this.selectedPosition = -1;
        this.directories = directories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DirectoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10219010)) {
            return (DirectoryViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10219010);
        }
        View itemView;
        // Both branches inflate with attachToRoot false, because RecyclerView attaches the row
        // itself; only the layout resource differs with the switch.
        if (SwitchHolder.getEnabled()) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.ugc_media_picker_item_directory), parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(a.d(R.layout.wm_ugc_media_picker_item_directory), parent, false);
        }
        return new DirectoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryViewHolder holder, int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12798276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12798276);
            return;
        }
        MediaCollection collection = directories.get(position);
        // Null entries are skipped rather than bound.
        if (collection != null) {
            holder.bind(collection, listener, position);
            if (SwitchHolder.getEnabled()) {
                // selectedView is only looked up when the switch is on, so this same check keeps
                // the null field from being touched. INVISIBLE rather than GONE keeps the marker's
                // space in the layout.
                holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public void setSelectedPosition(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8969052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8969052);
            return;
        }
        // Only the row at the new position is rebound. The popup calls this before attaching the
        // adapter, so every row's first bind already sees the value.
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4535122)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4535122)).intValue();
        }
        // directories is used as given, so it must not be null once the adapter is attached.
        return directories.size();
    }

    /**
     * Holds the views of one directory row; bind fills them for a given collection and position.
     */
    public static class DirectoryViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView coverView;
        public TextView countView;
        public TextView nameView;
        public ImageView selectedView;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 329112)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 329112);
                return;
            }
            coverView = itemView.findViewById(R.id.iv_dir_cover);
            nameView = itemView.findViewById(R.id.tv_dir_name);
            countView = itemView.findViewById(R.id.tv_dir_count);

            // With the switch off, selectedView stays null, which onBindViewHolder accounts for by
            // checking the switch again.
            if (SwitchHolder.getEnabled()){
                selectedView = itemView.findViewById(R.id.ugc_album_selected_btn);
                Picasso.L0(itemView.getContext())
                    .z0("ugc_ic_selected.png")
                    .Q(selectedView);
            }
        }

        /**
         * position is captured in the click listener at bind time, so the reported index is the
         * one this row was last bound at.
         */
        public void bind(@NonNull final MediaCollection directory, final AlbumDirectoryListPopup.OnDirectoryClickListener listener, final int position) {
            Object[] objArr = {directory, listener, Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3882299)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3882299);
                return;
            }
            // An empty directory clears coverView. Otherwise the first item is cast to MediaData
            // and its localPath is used.
            if (CollectionUtils.isNotEmpty(directory.getMediaList())) {
                Picasso.L0(itemView.getContext())
                        .x0(directory.getMediaList().get(0).localPath)
                        .Q(coverView);
            } else {
                coverView.setImageDrawable(null);
            }
            nameView.setText(directory.getTag());
            // The plain count is set first and then, with the switch on, overwritten in
            // parentheses: a collection of 12 items shows 12, or (12) with the switch on.
            countView.setText(String.valueOf(directory.getMediaList().size()));
            if (SwitchHolder.getEnabled()) {
                String text = "(" + directory.getMediaList().size() + ")";
                countView.setText(text);
            }

            // A new listener replaces the old one on each bind, so a recycled row reports its
            // current position rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDirectorySelected(position);
                    }
                }
            });
        }
    }
}
