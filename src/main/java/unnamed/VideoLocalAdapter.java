/*
 * Binds locally stored video items into list rows, showing an upload status label or a loading
 * indicator, plus a thumbnail, for each. bindItem first lets ItemListAdapter do its own binding.
 * It then derives the row state from the item's mediaType and the inherited mode, listener,
 * itemHeight and dividerHeight fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;

public class VideoLocalAdapter extends ItemListAdapter<VideoLocalData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2706691222880858502L);
    }


    /**
     * 本地视频数据适配器
     *
     * @param context 上下文环境
     */
    public VideoLocalAdapter(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = VideoLocalAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2250484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2250484);
        }
    }


    /**
     * Worked cases: mediaType 0 shows 继续上传, and 2 or 3 shows 重新上传. A mediaType of 1 or any other
     * value shows the loading view instead. The row is clickable only when mode is 0 and mediaType
     * is not 1; for example, mode 0 with mediaType 2 selects the item on tap.
     */
    @Override
    public void bindItem(VideoViewHolder holder, int position, VideoLocalData item) {
        Object[] objArr = {holder, new Integer(position), item};
        ChangeQuickRedirect changeQuickRedirect = VideoLocalAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14873644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14873644);
            return;
        }
        super.bindItem(holder, position, item);
        int mediaType = item.mediaType;
        holder.nameText.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.GONE);

        String text = "";
        switch (mediaType) {
            case 0:
                text = "继续上传";
                break;
            case 2:
            case 3:
                text = "重新上传";
                break;
            default:
                break;
        }
        // Each branch sets both the label and the loading view, so exactly one of them is visible.
        if (TextUtils.isEmpty(text)) {
            holder.uploadFailText.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.uploadFailText.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.uploadFailText.setText(text);
        }

        // This decision runs after the label branch and can replace the null listener set above.
        // For example, mode 0 with mediaType 4 shows the loading view yet stays clickable.
        if (0 != mode || 1 == mediaType) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at tap time, so one assigned after binding is still used,
                    // and a null one makes taps do nothing.
                    if (null != listener) {
                        listener.onItemSelect(position, item);
                    }
                }
            });
        }
        holder.durationText.setVisibility(View.GONE);
        // The thumbnail is resized to a square with itemHeight on each side, and its cache entries
        // are marked to be cleaned on exit.
        ImageLoader5.getInstance().load(item.filePath).resize(itemHeight, itemHeight).placeholder(dividerHeight).loading(com.meituan.android.paladin.a.d(R.drawable.video_thum_replace)).setConfig(new CacheConfig2.Builder().setCleanOnExit(true).build()).into(holder.videoThumb);
    }


}
