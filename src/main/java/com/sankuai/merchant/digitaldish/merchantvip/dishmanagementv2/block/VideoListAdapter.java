/*
 * A RecyclerView adapter that shows a list of VideoData items in cells of one fixed width and
 * height. Each cell is inflated and sized in onCreateViewHolder, which also gives it the current
 * click listener, and VideoViewHolder fills it with the item and its position. setVideos replaces
 * the list contents, and updateUploadState changes one item's upload state by uuid and refreshes
 * only that row.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoData;

import java.util.LinkedList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    public Context context;
    public List<VideoData> videos;
    public View.OnClickListener itemClickListener;

    public int itemWidth;
    public int itemHeight;

    public VideoListAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        videos = new LinkedList<>();
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent leaves the layout root's XML params unapplied, so lp is
        // usually null here and a new params object carries the fixed size.
        View holderView = LayoutInflater.from(context).inflate(R.layout.video_result_holder, null, false);
        ViewGroup.LayoutParams lp = holderView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            lp.width = itemWidth;
            lp.height = itemHeight;
        }
        holderView.setLayoutParams(lp);
        // The listener is read when the holder is created, so setOnItemClickListener must run
        // before cells are built; holders made earlier keep the listener they already had.
        holderView.setOnClickListener(itemClickListener);
        return new VideoViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(getItem(position), position);
        }
    }

    /**
     * Out-of-range positions give null instead of throwing; with 3 videos, position 3 or -1
     * returns null.
     */
    public VideoData getItem(int position) {
        int itemCount = getItemCount();
        if (position >= 0 && position < itemCount) {
            return videos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    public void setVideos(List<VideoData> videos) {
        if (this.videos == null) {
            this.videos = new LinkedList<>();
        } else {
            this.videos.clear();
        }

        this.videos.addAll(videos);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the first item whose uuid matches is changed; an empty or null uuid, or no match (index
     * stays -1), refreshes nothing.
     */
    public void updateUploadState(String uuid, String uploadState) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        int index = -1;
        for (int i = 0, size = videos.size(); i < size; i ++) {
            VideoData v = videos.get(i);
            if (uuid.equals(v.uuid)) {
                v.uploadState = uploadState;
                videos.set(i, v);
                index = i;
                break;
            }
        }

        if (index >= 0 && index < getItemCount()) {
            notifyItemChanged(index);
        }
    }
}
