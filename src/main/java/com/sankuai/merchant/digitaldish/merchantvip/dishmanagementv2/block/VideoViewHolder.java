/*
 * Binds one VideoData item to a RecyclerView row. bind copies the data into the thumbnail and
 * upload-state views and keeps it in the video field, which the click listener set up in the
 * constructor later reads. A click on the state text shows the video's videoPath as a toast, but
 * only when a video has been bound, its uploadPrompt equals one fixed text, and the path is
 * non-empty. Before the first bind, or when bind has only received null, clicks do nothing.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.utils.ToastUtils;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each method in the class first asks PatchProxy whether to hand the call to this shared hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView thumbnail;
    private TextView uploadState;
    private View itemView;
    private VideoData video;

    static {
        b.a("40d90aff82ad9983233a1d40027ec5dd");
    }

    public VideoViewHolder(View view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy takes the call, the return skips all view lookups, so thumbnail and
        // uploadState stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7f265b228d7f78e83bcc04c86216eec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7f265b228d7f78e83bcc04c86216eec");
            return;
        }
        this.itemView = view;
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.uploadState = (TextView) view.findViewById(R.id.upload_state);
        this.uploadState.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                Object[] objArr2 = {view2};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "7716f912c8d66d4a163fb3678653a837", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "7716f912c8d66d4a163fb3678653a837");
                } else if (VideoViewHolder.this.video != null && "\u67e5\u770b\u4e0d\u901a\u8fc7\u539f\u56e0".equals(VideoViewHolder.this.video.uploadPrompt) && !TextUtils.isEmpty(VideoViewHolder.this.video.videoPath)) {
                    ToastUtils.showToast(itemView.getContext(), VideoViewHolder.this.video.videoPath);
                }
            }
        });
    }

    public void bind(VideoData videoData, int i) {
        Object[] objArr = {videoData, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a62643b552c53cad243c33091aad88cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a62643b552c53cad243c33091aad88cc");
        } else if (videoData == null) {
        } else {
            this.video = videoData;
            // Stores the bound data on the row's view, so it can be read back from the view alone.
            this.itemView.setTag(videoData);
            // Position 3 loads uploadUrl, with a placeholder shown until it arrives. Otherwise the
            // bitmap is shown directly; if it is null, the ImageView is cleared.
            if (3 == videoData.position) {
                ImageLoader2.getInstance().load(videoData.uploadUrl).placeholderRes(R.mipmap.biz_album_pic_place_holder).into(this.thumbnail);
            } else {
                this.thumbnail.setImageBitmap(videoData.thumbnail);
            }
            // This runs in both branches, so the prompt text always matches the last non-null
            // data.
            this.uploadState.setText(videoData.uploadPrompt);
        }
    }
}
