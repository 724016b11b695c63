/*
 * Holds one RecyclerView item view and looks up its two image views once, during construction.
 * Binding code can then use the fields without repeated findViewById calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class VideoViewHolder3 extends RecyclerView.ViewHolder {
    public ImageView videoAddImage;
    public ImageView addHeadVideo;
    public static ChangeQuickRedirect changeQuickRedirect;


    static {
        com.meituan.android.paladin.a.c(-8485079840504503947L);

    }
    public VideoViewHolder3(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 10630969)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 10630969);
            return;
        }
        // bindViews needs itemView, which super(itemView) has already set. If a patch handles the
        // constructor, bindViews is not called.
        bindViews();
    }

    private void bindViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4222437)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4222437);
            return;
        }

        // The casts assume both ids name ImageViews in the item layout. An id not found under
        // itemView leaves its field null.
        videoAddImage = (ImageView) itemView.findViewById(R.id.video_add_image);
        addHeadVideo = (ImageView) itemView.findViewById(R.id.add_head_video);
    }
}
