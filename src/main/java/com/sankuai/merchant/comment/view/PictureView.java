/*
 * Shows the media attached to a comment as a grid of at most nine square thumbnails. PictureView
 * builds its adapter, layout manager and 6dp spacing decoration once, at construction. Callers
 * then pass a list through setData and a click callback through setCallback, and both are
 * forwarded to the adapter. PictureAdapter keeps its own copy of the list, caps the cell count at
 * nine and binds each cell through PictureViewHolder. The holder sizes the cell from the total
 * count, loads the image, marks videos and shows the total on the ninth cell. Most methods first
 * ask PatchProxy whether to dispatch the call elsewhere, and if so they skip their own body.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.adapter.PictureLayoutManager;
import com.sankuai.merchant.comment.model.CommentMedia;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends RecyclerView {
    /**
     * Read by each method's PatchProxy.isSupport check and passed on to accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in initView, so it stays null if the three-argument constructor dispatches
     * away before initView runs; setCallback and setData check for that null.
     */
    public PictureAdapter adapter;
    /**
     * Kept here as well as in the adapter, so a callback set before the adapter exists is not lost
     * on this side.
     */
    public OnPictureClickListener listener;

    static {
        com.meituan.android.paladin.b.a("ee3cad16e413de5b392c84c787bc9d79");
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, so initView runs
     * once. The PatchProxy check runs only after that chain has finished, which is why it has no
     * return.
     */
    public PictureView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da5eb70608248922cf015889a8d6d428", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da5eb70608248922cf015889a8d6d428");
        }
    }

    public PictureView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9bf50e43a8549004a53482958876beb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9bf50e43a8549004a53482958876beb");
        }
    }

    /**
     * The only constructor that calls initView; the other two reach it through this().
     */
    public PictureView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "251f180311e77da3f3710ecc99d4e826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "251f180311e77da3f3710ecc99d4e826");
            return;
        }
        initView();
    }

    /**
     * The adapter reads its own listener field when a click happens, not when a cell is bound, so
     * a new callback takes effect on the next click without rebinding any cell.
     */
    public void setCallback(OnPictureClickListener onPictureClickListener) {
        Object[] objArr = {onPictureClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d001dba7833739eed2b7f14ee920b43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d001dba7833739eed2b7f14ee920b43");
            return;
        }
        this.listener = onPictureClickListener;
        PictureAdapter pictureAdapter = this.adapter;
        if (pictureAdapter != null) {
            pictureAdapter.setListener(this.listener);
        }
    }

    /**
     * Visibility follows the list, but setItems ignores empty lists. For example, setData with
     * three items and then setData with an empty list hides the view while the adapter still holds
     * the three items.
     */
    public void setData(List<CommentMedia> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a6bc7a9da17c1e822dc1b1c6cd34cb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a6bc7a9da17c1e822dc1b1c6cd34cb0");
            return;
        }
        // A null or empty list collapses the view rather than showing
        // an empty grid.
        if (CollectionUtils2.isEmpty(list)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        PictureAdapter pictureAdapter = this.adapter;
        if (pictureAdapter != null) {
            pictureAdapter.setItems(list);
        }
    }

    /**
     * The adapter is created before setAdapter so the field and the attached adapter are the same
     * object, which setCallback and setData rely on.
     */
    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f9439f6176eb7d82856b809c2222322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f9439f6176eb7d82856b809c2222322");
            return;
        }
        this.adapter = new PictureAdapter();
        setLayoutManager(new PictureLayoutManager());
        // The same pixel value is used for horizontal and vertical gaps, converted from 6dp for
        // the screen density.
        int spacing = DensityUtils.dip2px(getContext(), 6.0f);
        addItemDecoration(new GridSpacingDecoration().setSpacing(spacing, spacing).setEdgeSpacing(-1, -1));
        setAdapter(this.adapter);
    }

    /**
     * Receives the clicked cell, the adapter's full item list (which can hold more than the nine
     * shown) and the position of the cell.
     */
    public interface OnPictureClickListener {
        void onItemClick(View view, List<CommentMedia> list, int i);
    }

    public static class PictureAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<CommentMedia> items;
        public OnPictureClickListener listener;

        /**
         * Private, so only PictureView creates it; items starts as an empty list unless the call
         * is dispatched.
         */
        private PictureAdapter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "641499571a0f7a67e44f74ad02b58f3e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "641499571a0f7a67e44f74ad02b58f3e");
            } else {
                this.items = new ArrayList();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder always returns a PictureViewHolder; there
            // is a single view type and viewType is not used.
            bindPictureHolder((PictureViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createPictureHolder(viewGroup, i);
        }

        public void setListener(OnPictureClickListener onPictureClickListener) {
            this.listener = onPictureClickListener;
        }

        public PictureViewHolder createPictureHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d057b6a8afbf22c753853b0c15a5d112", 4611686018427387904L)) {
                return (PictureViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d057b6a8afbf22c753853b0c15a5d112");
            }
            return new PictureViewHolder(viewGroup);
        }

        /**
         * Passes the full list size rather than the capped cell count, so the holder can pick the
         * cell size and the count label from the real total.
         */
        public void bindPictureHolder(PictureViewHolder pictureViewHolder, final int i) {
            Object[] objArr = {pictureViewHolder, Integer.valueOf(i)};
            boolean z = true;
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2749ee1907c8c00272ce7738f79f7922", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2749ee1907c8c00272ce7738f79f7922");
                return;
            }
            CommentMedia commentMedia = this.items.get(i);
            // The ninth cell is the last one shown
            if (i != 8) {
                z = false;
            }
            pictureViewHolder.bind(commentMedia, z, this.items.size());
            // The anonymous listener captures the position given at bind time and replaces any
            // listener left on a recycled cell.
            pictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3296351e260bbe1a85d72e42379203d8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3296351e260bbe1a85d72e42379203d8");
                    } else if (PictureAdapter.this.listener != null) {
                        PictureAdapter.this.listener.onItemClick(view, PictureAdapter.this.items, i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5fa493d203877c36582aa0fd191b5f1", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5fa493d203877c36582aa0fd191b5f1")).intValue();
            }
            // At most nine pictures are shown
            return Math.min(this.items.size(), 9);
        }

        /**
         * Copies the references into the adapter's own list, so later changes to the caller's list
         * do not alter what is shown. A null or empty list leaves the current items and skips the
         * refresh.
         */
        public void setItems(List<CommentMedia> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4568e09cee9932b803970e6be1fdae2d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4568e09cee9932b803970e6be1fdae2d");
                return;
            }
            if (!CollectionUtils2.isEmpty(list)) {
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView countView;
        public int largeSize;
        public int largeTagSize;
        public ImageView pictureImage;
        public int smallSize;
        public int smallTagSize;
        public ImageView videoTagView;

        public PictureViewHolder(ViewGroup viewGroup) {
            // Inflated with attachToRoot set to false, because RecyclerView attaches item views
            // itself.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.comment_view_grid_picture), viewGroup, false));
            Object[] objArr = {viewGroup};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ab57c08d23dc71700262864928bc3af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ab57c08d23dc71700262864928bc3af");
                return;
            }
            this.pictureImage = (ImageView) this.itemView.findViewById(R.id.comment_iv_view_grid_picture);
            this.countView = (TextView) this.itemView.findViewById(R.id.comment_tv_view_grid_picture);
            this.videoTagView = (ImageView) this.itemView.findViewById(R.id.comment_video_tag);
            // The four sizes are read once per holder in whole pixels: two for the cell (single
            // picture or grid) and two for the video tag.
            this.smallSize = viewGroup.getResources().getDimensionPixelOffset(R.dimen.dp_81);
            this.largeSize = viewGroup.getResources().getDimensionPixelOffset(R.dimen.dp_168);
            this.smallTagSize = viewGroup.getResources().getDimensionPixelOffset(R.dimen.dp_35);
            this.largeTagSize = viewGroup.getResources().getDimensionPixelOffset(R.dimen.dp_55);
        }

        /**
         * Here z marks the ninth cell and i is the total number of items, not the position.
         */
        public void bind(CommentMedia commentMedia, boolean z, int i) {
            Object[] objArr = {commentMedia, new Byte(z ? (byte) 1 : 0), Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b9a0488ca534275e5494458caf833c6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b9a0488ca534275e5494458caf833c6");
                return;
            }
            // Params may be missing on a freshly inflated view; wrap_content defaults give the
            // code below an object whose width and height it can overwrite.
            if (this.itemView.getLayoutParams() == null) {
                this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (this.videoTagView.getLayoutParams() == null) {
                this.videoTagView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = this.videoTagView.getLayoutParams();
            // A single picture is shown large, several ones as small cells
            if (i <= 1) {
                layoutParams.width = this.largeSize;
                layoutParams.height = this.largeSize;
                layoutParams2.width = this.largeTagSize;
                layoutParams2.height = this.largeTagSize;
            } else {
                layoutParams.width = this.smallSize;
                layoutParams.height = this.smallSize;
                layoutParams2.width = this.smallTagSize;
                layoutParams2.height = this.smallTagSize;
            }
            this.itemView.setLayoutParams(layoutParams);
            // The request is resized to the chosen cell size and center-cropped, so a wide or tall
            // image fills the square. The same color is used while loading and on failure.
            ImageLoader2.getInstance().load(commentMedia.getImageUrl()).resize(layoutParams.width, layoutParams.height).scaleType(ImageView.ScaleType.CENTER_CROP).placeholder(R.color.color_F0F0F0).error(R.color.color_F0F0F0).into(this.pictureImage);
            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a picture cell could keep the tag left by an earlier video.
            if (commentMedia.isVideo()) {
                this.videoTagView.setLayoutParams(layoutParams2);
                this.videoTagView.setVisibility(View.VISIBLE);
            } else {
                this.videoTagView.setVisibility(View.GONE);
            }
            // The last cell shows the total count when there are more pictures than cells
            this.countView.setVisibility((!z || i <= 9) ? View.GONE : View.VISIBLE);
            // The text is set even when the label is hidden, so it always matches the current
            // total.
            this.countView.setText(String.valueOf(i));
        }
    }
}
