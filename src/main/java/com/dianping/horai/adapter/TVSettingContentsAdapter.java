/*
 * Shows a list of MediaInfo items as rows with a name and a cover image loaded from the item URL.
 * The isEdit flag chooses between edit rows (delete and sort icons) and plain rows (a recycle
 * label). Taps and deletes are passed to an ItemClickListerner with the position and item. A drag
 * helper can call itemMove and clearView, which reorder the shared list in place and notify the
 * same listener. The adapter keeps the caller's list reference rather than a copy, so callers see
 * every reorder through their own reference or getSortedList.
 */
package com.dianping.horai.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.model.MediaInfo;
import com.dianping.horai.utils.ImageLoadUtils;

import java.util.Collections;
import java.util.List;

public class TVSettingContentsAdapter extends RecyclerView.Adapter {
    private List<MediaInfo> mSortedList;
    /**
     * Optional; every callback checks it for null before use.
     */
    public ItemClickListerner itemClickListerner;
    //是否为播放列表编辑
    public boolean isEdit = true;

    public List<MediaInfo> getSortedList() {
        return mSortedList;
    }

    public interface ItemClickListerner {
        void onItemClick(int position, MediaInfo mediaInfo);
        void itemMove(int fromPosition, int toPosition, List<MediaInfo> mediaInfos);
        void clearView();
        void onDelete(int position, MediaInfo mediaInfo);
    }

    public void setItemClickListerner(ItemClickListerner itemClickListerner) {
        this.itemClickListerner = itemClickListerner;
    }

    public TVSettingContentsAdapter(List<MediaInfo> musicList) {
        this.mSortedList = musicList;
    }

    /**
     * Passing false shows the recycle label in place of the delete and sort icons.
     */
    public TVSettingContentsAdapter(boolean isPlayListEdit, List<MediaInfo> musicList) {
        this.isEdit = isPlayListEdit;
        this.mSortedList = musicList;
    }

    public void setSortedList(List<MediaInfo> sortedList) {
        mSortedList = sortedList;
        // Redraws every row because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_setting_playcontents, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(position, mSortedList.get(position));
       }
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView contentCover;
        public TextView contentName;
        public ImageView del;
        public ImageView sort;
        public TextView recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            contentCover = (ImageView) itemView.findViewById(R.id.contentCover);
            contentName = (TextView) itemView.findViewById(R.id.contentName);
            del = (ImageView) itemView.findViewById(R.id.delete);
            sort = (ImageView) itemView.findViewById(R.id.sort);
            recycler = (TextView) itemView.findViewById(R.id.recycle);
        }

        /**
         * pos is fixed at bind time, so after itemMove the click handlers report old positions
         * until the rows are bound again.
         */
        public void bind(final int pos, final MediaInfo item){
            String name = item.getDisplayName();
            contentName.setText(name);
            // Shows icon_landscape while the image loads and wifi_error_icon if it fails.
            ImageLoadUtils.loadImageWithNetVideoUrl(itemView.getContext(), item.getUrl(), contentCover, R.drawable.icon_landscape, R.drawable.wifi_error_icon);
            if (isEdit) {
                del.setVisibility(View.VISIBLE);
                sort.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.GONE);
                sort.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListerner != null) {
                        itemClickListerner.onItemClick(pos, item);
                    }
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListerner != null) {
                        itemClickListerner.onDelete(pos, item);
                    }
                }
            });

        }
    }

    /**
     * Moves one element by adjacent swaps, shifting those in between by one: moving 1 to 3 in
     * [a,b,c,d,e] gives [a,c,d,b,e], and moving 3 to 1 gives [a,d,b,c,e]. Equal positions swap
     * nothing but still notify. No notifyItemMoved is sent here, so the caller must update the
     * view. Positions must be in range or Collections.swap throws.
     */
    public void itemMove(int fromPosition, int toPosition){
        if (fromPosition < toPosition){
            for (int i = fromPosition; i < toPosition; i++){
                Collections.swap(mSortedList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--){
                Collections.swap(mSortedList, i, i-1);
            }
        }
        if (itemClickListerner != null){
            // Passes the reordered list itself, not a copy.
            itemClickListerner.itemMove(fromPosition, toPosition, mSortedList);
        }
    }

    /**
     * Only forwards to the listener; the adapter keeps no drag state of its own.
     */
    public void clearView(){
        if (itemClickListerner != null){
            itemClickListerner.clearView();
        }
    }
}
