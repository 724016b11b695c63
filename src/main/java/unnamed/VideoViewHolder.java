/*
 * Holds the views of one video item in a RecyclerView list and switches the item between two
 * looks. The constructor looks up each child view once through bindViews, and onShow and onHide
 * then restyle the same cached views. onHide gives the layout a drawable background, sizes the
 * item to its current width plus 10 in both directions, and hides the delete button and name.
 * onShow clears that background, restores full width with content height, and shows both controls
 * again.
 */
package unnamed;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class VideoViewHolder extends RecyclerView.ViewHolder implements LifecycleCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1137405517195854447L);
    }

    /**
     * Cached child views. Each is null if its id is absent from the item layout. All of them also
     * stay null when the constructor's work was dispatched, since bindViews then never runs.
     */
    public ViewGroup videoLayout;
    public ImageView videoThumb;
    public View videoMask;
    public TextView reviewFailText;
    public TextView durationText;
    public ImageView deleteButton;
    public TextView nameText;
    public View transOverlay;
    public View loadingView;
    public View bottomDivider;

    /**
     * Status views for review, upload and transcoding; this class binds them but never changes
     * them.
     */
    public ConstraintLayout reviewStateLayout;
    public TextView underReviewText;
    public TextView uploadFailText;
    public TextView transcodingText;
    public TextView transcodeFailText;

    /**
     * super(view) stores the view as itemView, which bindViews searches; when PatchProxy
     * dispatches, the lookup is skipped.
     */
    public VideoViewHolder(View view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = VideoViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7378851)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7378851);
        } else {
            bindViews();
        }
    }

    /**
     * Lookups search only within itemView, so each holder caches the views of its own item. The
     * casts throw ClassCastException if the layout uses a different view type for one of these
     * ids.
     */
    private void bindViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9810173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9810173);
            return;
        }
        this.videoLayout = (ViewGroup) this.itemView.findViewById(R.id.video_layout);
        this.videoThumb = (ImageView) this.itemView.findViewById(R.id.video_thumb);
        this.videoMask = this.itemView.findViewById(R.id.view_video_mask);
        this.reviewFailText = (TextView) this.itemView.findViewById(R.id.video_review_fail);
        this.durationText = (TextView) this.itemView.findViewById(R.id.video_duration);
        this.deleteButton = (ImageView) this.itemView.findViewById(R.id.btn_delete);
        this.nameText = (TextView) this.itemView.findViewById(R.id.video_name);
        this.transOverlay = this.itemView.findViewById(R.id.trans_overlay);
        this.loadingView = this.itemView.findViewById(R.id.loading);
        this.bottomDivider = this.itemView.findViewById(R.id.bottom_divider);
        this.reviewStateLayout = (ConstraintLayout) this.itemView.findViewById(R.id.video_review_state_layout);
        this.underReviewText = (TextView) this.itemView.findViewById(R.id.video_under_review);
        this.uploadFailText = (TextView) this.itemView.findViewById(R.id.video_upload_fail);
        this.transcodingText = (TextView) this.itemView.findViewById(R.id.video_transcoding);
        this.transcodeFailText = (TextView) this.itemView.findViewById(R.id.video_transcode_fail);
    }

    @Override
    public void onShow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12260143)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12260143);
            return;
        }
        // Removes the background that onHide sets.
        this.videoLayout.setBackground(null);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Full width, with height following the
        // content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.itemView.setLayoutParams(layoutParams);
        // Brings back the controls that onHide removes.
        this.deleteButton.setVisibility(View.VISIBLE);
        this.nameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14268335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14268335);
            return;
        }
        this.videoLayout.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.video_item_drag_bg));
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Width and height both take the last measured width plus 10 pixels, making the item
        // square; an item 300 wide becomes 310 by 310. Before the first layout getWidth returns 0,
        // giving 10 by 10.
        layoutParams.width = this.itemView.getWidth() + 10;
        layoutParams.height = this.itemView.getWidth() + 10;
        this.itemView.setLayoutParams(layoutParams);
        // The delete button gives up its space, while the name keeps
        // its space but is not drawn.
        this.deleteButton.setVisibility(View.GONE);
        this.nameText.setVisibility(View.INVISIBLE);
    }

    /**
     * Visibility changes are ignored; only onShow and onHide change how the item looks.
     */
    @Override
    public void onVisibilityChanged(boolean z) {
    }
}
