/*
 * RecyclerView adapter that shows a list of VideoData in fixed-size cells. setVideos replaces the
 * list contents, and updateItemField changes the status text of one entry and refreshes only that
 * row. Each item view gets the click listener and the width and height given to the constructor
 * when its holder is created.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoData;

import java.util.LinkedList;
import java.util.List;

public class VideoResultAdapter extends RecyclerView.Adapter<VideoViewHolder2> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4163019131891550294L);
    }

    public Context context;
    /**
     * A LinkedList, so get(position) walks the list; getItem and updateItemField pay that cost per
     * lookup.
     */
    public List<VideoData> videos;
    /**
     * Read only in onCreateViewHolder, so setOnClickListener must be called before views are
     * created; views that already exist keep the listener they were built with.
     */
    public View.OnClickListener clickListener;
    public int itemWidth;
    public int itemHeight;

    public VideoResultAdapter(Context ctx, int width, int height) {
        Object[] args = {ctx, Integer.valueOf(width), Integer.valueOf(height)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8784368)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8784368);
            return;
        }
        context = ctx;
        videos = new LinkedList<VideoData>();
        itemWidth = width;
        itemHeight = height;
    }

    public VideoData getItem(int position) {
        Object[] args = {Integer.valueOf(position)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7887702)) {
            return (VideoData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7887702);
        }
        int count = getItemCount();
        // Out-of-range positions, including any position when the list is empty, return null
        // instead of throwing.
        if (position < 0 || position >= count) {
            return null;
        }
        return videos.get(position);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder2 holder, int position) {
        Object[] args = {holder, Integer.valueOf(position)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3751392)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3751392);
            return;
        }
        if (holder != null) {
            VideoData data = getItem(position);
            // data can be null when getItem rejects the position, and it is passed to bind as is.
            holder.bind(data, position);
        }
    }

    @Override
    public VideoViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] args = {viewGroup, Integer.valueOf(i)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4489600)) {
            return (VideoViewHolder2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4489600);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the view may have no layout params; the branch below then
        // creates them.
        View itemView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.video_result_holder), null, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Either way the cell ends up exactly itemWidth by itemHeight pixels, ignoring any size
        // from the layout file.
        if (params == null) {
            params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            params.width = itemWidth;
            params.height = itemHeight;
        }
        itemView.setLayoutParams(params);
        itemView.setOnClickListener(clickListener);
        return new VideoViewHolder2(itemView);
    }

    public void setVideos(List<VideoData> results) {
        Object[] args = {results};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3393023)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3393023);
            return;
        }
        // The list is refilled in place rather than swapped, and no change notification is sent
        // here. results must not be null, since addAll is called on it.
        if (videos == null) {
            videos = new LinkedList<VideoData>();
        } else {
            videos.clear();
        }
        videos.addAll(results);
    }

    public void updateItemField(String videoId, String text) {
        Object[] args = {videoId, text};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16669912)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16669912);
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int position = -1;
        // Searches by comparing videoId with each entry's filePath and stops at the first match.
        // For example, with filePaths a, b and c and videoId "b", index 1 gets the new statusText
        // and notifyItemChanged(1) refreshes only that row.
        for (int i = 0, count = videos.size(); i < count; i++) {
            VideoData data = videos.get(i);
            if (videoId.equals(data.filePath)) {
                data.statusText = text;
                videos.set(i, data);
                position = i;
                break;
            }
        }
        // position stays -1 when nothing matched, so no refresh is sent for an unknown id.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1453240)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1453240);
        }
        // Returns 0 when videos is null.
        return videos != null ? videos.size() : 0;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
