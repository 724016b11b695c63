/*
 * RecyclerView adapter for a list of uploaded videos that can also hold an add-video entry.
 * getItemViewType decides for each position between the add entry (type 1) and a video row (type
 * 2), and onCreateViewHolder inflates the matching layout. onBindViewHolder wires the add buttons
 * itself and hands every other row to the superclass binding; bindItem, overridden here, fills a
 * video row with its thumbnail, its name and either one status label or the duration. Clicks are
 * reported through the inherited listener. The inherited mode field changes the divider, the
 * placeholder name and whether the name is clickable.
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
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;

public class VideoUploadAdapter extends ItemListAdapter<NetVideoData.VideosBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5519229146177428580L);
    }

    /**
     * A patch may take over here, but the superclass constructor has already run, since super must
     * come first.
     */
    public VideoUploadAdapter(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9983498)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9983498);
        }
    }

    @Override
    public void bindItem(VideoViewHolder viewHolder, int position, final NetVideoData.VideosBean video) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position), video}, this, changeQuickRedirect, 7852744)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position), video}, this, changeQuickRedirect, 7852744);
            return;
        }
        super.bindItem(viewHolder, position, video);
        // Mode 0 hides the divider under the row and any other mode shows it; both branches set it
        // because a recycled holder keeps its last visibility.
        if (this.mode == 0) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        // Loads the frame image as a square thumbnail, itemHeight on each side, showing the
        // placeholder drawable while loading and using a cache config that cleans up on exit.
        ImageLoader5.getInstance().load(video.getFrameUrl()).resize(this.itemHeight, this.itemHeight).placeholder(this.dividerHeight).loading(com.meituan.android.paladin.a.d(R.drawable.digitaldish_video_place_holder)).setConfig(new CacheConfig2.Builder().setCleanOnExit(true).build()).into(viewHolder.videoThumb);
        viewHolder.nameText.setText(video.getName());
        // The loading view starts hidden on every row; bindVideoItem then sets the name, labels
        // and duration.
        viewHolder.loadingView.setVisibility(View.GONE);
        bindVideoItem(video, viewHolder, position);
    }

    public void bindVideoItem(final NetVideoData.VideosBean video, VideoViewHolder viewHolder, final int position) {
        if (PatchProxy.isSupport(new Object[]{video, viewHolder, new Integer(position)}, this, changeQuickRedirect, 14543387)) {
            PatchProxy.accessDispatch(new Object[]{video, viewHolder, new Integer(position)}, this, changeQuickRedirect, 14543387);
            return;
        }
        // All four status labels are reset to GONE first so that a recycled holder cannot keep a
        // label from an earlier video; the branch below then makes at most one of them visible.
        viewHolder.reviewFailText.setVisibility(View.GONE);
        viewHolder.underReviewText.setVisibility(View.GONE);
        viewHolder.transcodeFailText.setVisibility(View.GONE);
        viewHolder.transcodingText.setVisibility(View.GONE);
        viewHolder.nameText.setVisibility(View.VISIBLE);
        // The duration is shown only when the video has none of the known statuses
        boolean showDuration = false;
        // Status 0 shows transcodingText, 1 shows transcodeFailText, 2 shows underReviewText and 3
        // shows reviewFailText; any other value, for example 4, shows no label and turns the
        // duration on.
        int status = video.getStatus();
        if (status != 0) {
            if (status != 1) {
                if (status != 2) {
                    if (status != 3) {
                        viewHolder.loadingView.setVisibility(View.GONE);
                        showDuration = true;
                    } else {
                        viewHolder.reviewFailText.setVisibility(View.VISIBLE);
                        viewHolder.reviewFailText.setText("\u672a\u901a\u8fc7");
                    }
                } else {
                    viewHolder.underReviewText.setVisibility(View.VISIBLE);
                    viewHolder.underReviewText.setText("\u5ba1\u6838\u4e2d");
                }
            } else {
                viewHolder.transcodeFailText.setVisibility(View.VISIBLE);
                viewHolder.transcodeFailText.setText("\u8f6c\u7801\u5931\u8d25");
            }
        } else {
            viewHolder.transcodingText.setVisibility(View.VISIBLE);
            viewHolder.transcodingText.setText("\u8f6c\u7801\u4e2d");
        }
        // A null or empty name falls back to a placeholder chosen by mode: one text for mode 0 and
        // another for every other mode.
        String name = video.getName();
        if (TextUtils.isEmpty(name)) {
            if (this.mode == 0) {
                name = "\u672a\u547d\u540d";
            } else {
                name = "\u8bf7\u8f93\u5165\u89c6\u9891\u540d\u79f0";
            }
        }
        viewHolder.nameText.setText(name);
        // Only mode 1 makes the name clickable and reports onItemChanged; other modes clear the
        // listener, because a recycled holder may still carry one from a mode 1 row.
        if (this.mode == 1) {
            viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VideoUploadAdapter.this.listener != null) {
                        VideoUploadAdapter.this.listener.onItemChanged(position, video);
                    }
                }
            });
        } else {
            viewHolder.nameText.setOnClickListener(null);
        }
        if (showDuration) {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            // The duration is multiplied by 1000 before formatting, so a duration of 75 reaches
            // timeFormat as 75000.
            viewHolder.durationText.setText(this.timeFormat.format(Integer.valueOf(video.getDuration() * 1000)));
        } else {
            viewHolder.durationText.setVisibility(View.GONE);
        }
        // A click anywhere on the row reports onItemSelect in every mode, with the position
        // captured at bind time; the listener is checked for null only at click time, so it can be
        // set after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoUploadAdapter.this.listener != null) {
                    VideoUploadAdapter.this.listener.onItemSelect(position, video);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 6810042)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 6810042)).intValue();
        } else if (!ListUtils3.isEmpty(getItems())) {
            // With a non-empty list, an in-range item flagged isAddVideo is type 1 and everything
            // else is type 2, including positions past the end; for example, three items at
            // position 5 gives 2. An empty list gives 1.
            return getItems().size() > position ? getItems().get(position).isAddVideo() ? 1 : 2 : 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The patch check is inverted here: the body runs only when no patch is installed, and
        // otherwise the call is dispatched at the end.
        if (!PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 11175337)) {
            int type = getItemViewType(position);
            // Add entries skip the superclass binding: the add image and the head-video button
            // both just call listener.onStart.
            if (type == 1) {
                // This cast relies on onCreateViewHolder having built a VideoViewHolder3 for type
                // 1.
                VideoViewHolder3 addHandler = (VideoViewHolder3) holder;
                addHandler.videoAddImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (VideoUploadAdapter.this.listener != null) {
                            VideoUploadAdapter.this.listener.onStart();
                        }
                    }
                });
                addHandler.addHeadVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (VideoUploadAdapter.this.listener != null) {
                            VideoUploadAdapter.this.listener.onStart();
                        }
                    }
                });
                return;
            }
            super.onBindViewHolder(holder, position);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 11175337);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 13234272)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 13234272);
        } else if (viewType == 1) {
            return new VideoViewHolder3(LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.video_add_item), parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.video_uploadlist_item), parent, false));
        }
    }
}
