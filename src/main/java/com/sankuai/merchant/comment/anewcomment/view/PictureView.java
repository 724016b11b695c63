/*
 * Shows a comment's pictures as a grid of at most nine square cells and reports taps on them. The
 * host calls setData with the picture list, which hides the view when the list is empty and
 * otherwise passes the list to the inner adapter. setCallback forwards a click listener to that
 * same adapter. The adapter caps the cell count at nine. Each view holder sizes its cell from the
 * total picture count, loads the image, marks video entries and, on the ninth cell, shows the
 * total when more than nine exist. Most methods first ask PatchProxy for a redirect and, when one
 * is reported, hand the call to it instead of running their own body.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.adapter.PictureLayoutManager;
import com.sankuai.merchant.comment.anewcomment.model.CommentPicture;
import com.sankuai.merchant.comment.view.GridSpacingDecoration;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

import java.util.ArrayList;
import java.util.List;

public class PictureView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept here so it can be handed to the adapter; setCallback pushes it into the adapter
     * whenever the adapter exists.
     */
    public OnPictureClickListener callback;
    /**
     * Created in init and installed as this RecyclerView's adapter, so setData and setCallback
     * reach the same instance that renders the cells.
     */
    public PictureAdapter adapter;

    /**
     * Chains to the two-argument constructor, which chains to the three-argument one, so init runs
     * once through that path before this constructor's own patch check.
     */
    public PictureView(Context context) {
        this(context, null);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4ae155869e53eb294807fb19303457da", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4ae155869e53eb294807fb19303457da", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Used by layout inflation; it delegates with a default style of 0 so the real setup stays in
     * one constructor.
     */
    public PictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4108f45e017b411feccbaf67eae6e5e2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4108f45e017b411feccbaf67eae6e5e2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * The only constructor that calls init, and only on the non-redirected branch, so the adapter,
     * layout manager and spacing are set up exactly once per instance.
     */
    public PictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "50020e03c9bd27f1712d58ae9c2fd4a1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, false, "50020e03c9bd27f1712d58ae9c2fd4a1", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        }
        else {
            init();
        }
    }

    /**
     * The listener may be set before or after setData; it is stored on the view and, when the
     * adapter exists, copied into it right away so already bound cells pick it up.
     */
    public void setCallback(OnPictureClickListener callback) {

        if(PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5b1e640aeaaa03d93c8c8437cfeefc9e", 4611686018427387904L, new Class[]{OnPictureClickListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5b1e640aeaaa03d93c8c8437cfeefc9e", new Class[]{OnPictureClickListener.class}, Void.TYPE);
        }
        else {
            this.callback = callback;
            // The adapter is null only if init was skipped by a redirected constructor, so this
            // guard avoids a NullPointerException in that case.
            if (adapter != null) {
                adapter.setListener(this.callback);
            }
        }
    }

    /**
     * Entry point for new content: it toggles visibility first and then replaces the adapter's
     * items.
     */
    public void setData(List<CommentPicture> data) {

        if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "71813154bfe11be069645c786cdae661", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "71813154bfe11be069645c786cdae661", new Class[]{List.class}, Void.TYPE);
        }
        else {
            // A null or empty list collapses the view with GONE so it takes no space. The
            // adapter's setData2 ignores such a list, so the previous pictures remain in the
            // adapter while the view is hidden.
            if (CollectionUtils2.isEmpty(data)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
            if (adapter != null) {
                adapter.setData2(data);
            }
        }
    }

    /**
     * Builds the grid setup in a fixed order: adapter, layout manager, spacing decoration, and
     * finally attaching the adapter.
     */
    private void init() {

        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "de056b94176bce03ee0fa5763c97d72a", 4611686018427387904L, new Class[]{}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "de056b94176bce03ee0fa5763c97d72a", new Class[]{}, Void.TYPE);
        }
        else {
            adapter = new PictureAdapter();
            setLayoutManager(new PictureLayoutManager());
            // Gap between cells is 6dp converted to pixels for the current screen density, used
            // for both the horizontal and vertical spacing.
            int spacing = DisplayUtils.dp2px(getContext(), 6.0f);
            addItemDecoration(new GridSpacingDecoration().setSpacing(spacing, spacing).setEdgeSpacing(-1, -1));
            setAdapter(adapter);
        }
    }

    /**
     * Receives the tapped cell's view, the adapter's full picture list (not only the nine shown)
     * and the tapped index, so a viewer can page through every picture.
     */
    public interface OnPictureClickListener {
        void onPictureClick(View view, List<CommentPicture> data, int position);
    }

    /**
     * Keeps its own list of pictures and renders at most nine of them; the click listener is read
     * from the field at tap time, not at bind time.
     */
    private static class PictureAdapter extends Adapter<PictureViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled by setData2 by clearing and copying elements, so later changes to the caller's
         * list object do not reach this list.
         */
        public List<CommentPicture> items;
        public OnPictureClickListener listener;

        public PictureAdapter() {

            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ff550e25bc4d38c6cc46608eef0ea5c3", 4611686018427387904L, new Class[]{}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ff550e25bc4d38c6cc46608eef0ea5c3", new Class[]{}, Void.TYPE);
            }
            else {
                items = new ArrayList<>();
            }
        }

        /**
         * Plain setter with no redirect check; cells bound earlier read the new listener on their
         * next tap because the click handler looks up the field.
         */
        public void setListener(OnPictureClickListener listener) {
            this.listener = listener;
        }

        @Override
        public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if(PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "73e56bd39fcfcf7cb02095945aeead7a", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, PictureViewHolder.class)){
                return (PictureViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "73e56bd39fcfcf7cb02095945aeead7a", new Class[]{ViewGroup.class, int.class}, PictureViewHolder.class);
            }
            else {
                return new PictureViewHolder(parent);
            }
        }

        /**
         * Example: with 12 pictures getItemCount returns 9, so positions 0 to 8 are bound;
         * position 8 is flagged as last and gets count 12, which makes its count label visible.
         */
        @Override
        public void onBindViewHolder(PictureViewHolder holder, final int position) {

            if(PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "3a1a614dfa6d8643a651f2edf4ec2062", 4611686018427387904L, new Class[]{PictureViewHolder.class, int.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "3a1a614dfa6d8643a651f2edf4ec2062", new Class[]{PictureViewHolder.class, int.class}, Void.TYPE);
            }
            else {
                // the ninth (last visible) cell may show the total picture count
                holder.bind(items.get(position), (position == 8), items.size());
                // A new listener is attached on every bind because recycled holders move between
                // positions; the captured final position makes each tap report the index this
                // holder was last bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {

                        if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f0da384c71639563d8cd1893ae6334b1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f0da384c71639563d8cd1893ae6334b1", new Class[]{View.class}, Void.TYPE);
                        }
                        else {
                            // With no listener set, taps are ignored rather than failing.
                            if (listener != null) {
                                listener.onPictureClick(view, items, position);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Returns min(size, 9): for example, 4 pictures give 4 cells, 9 give 9, and 20 still give
         * 9.
         */
        @Override
        public int getItemCount() {

            if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4bf1772b745b4220908fc141dd30eca2", 4611686018427387904L, new Class[]{}, int.class)){
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4bf1772b745b4220908fc141dd30eca2", new Class[]{}, int.class);
            }
            else {
                return Math.min(items.size(), 9);
            }
        }

        /**
         * Replaces the contents in place and refreshes all cells. An empty or null list returns
         * early, leaving the current items and display unchanged.
         */
        public void setData2(List<CommentPicture> data) {

            if(PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c3b69da44279503b20da572d7051c2eb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c3b69da44279503b20da572d7051c2eb", new Class[]{List.class}, Void.TYPE);
            }
            else {
                if (CollectionUtils2.isEmpty(data)) {
                    return;
                }
                // Clearing first keeps no pictures from an earlier call mixed with the new ones.
                items.clear();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one cell's views plus four pixel sizes read from dimension resources once per holder,
     * so bind only picks between them.
     */
    static class PictureViewHolder extends ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;
        public ImageView videoTag;
        public TextView countText;
        /**
         * smallSize and mediumSize are the square cell edges for many pictures and for a single
         * picture respectively.
         */
        public int smallSize;
        public int mediumSize;
        /**
         * Video badge edges that match the small and the medium cell sizes.
         */
        public int smallVideoTagSize;
        public int videoTagSize;

        /**
         * Inflates the cell layout without attaching it; RecyclerView attaches it itself when the
         * holder is used.
         */
        public PictureViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_view_grid_picture, parent, false));

            if(PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "617d22e713ddb7384851cc88f71a0806", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "617d22e713ddb7384851cc88f71a0806", new Class[]{ViewGroup.class}, Void.TYPE);
            }
            else {
                imageView = (ImageView) itemView.findViewById(R.id.comment_iv_view_grid_picture);
                countText = (TextView) itemView.findViewById(R.id.comment_tv_view_grid_picture);
                videoTag = (ImageView) itemView.findViewById(R.id.comment_video_tag);
                smallSize = parent.getResources().getDimensionPixelOffset(R.dimen.dp_81);
                mediumSize = parent.getResources().getDimensionPixelOffset(R.dimen.dp_168);
                smallVideoTagSize = parent.getResources().getDimensionPixelOffset(R.dimen.dp_35);
                videoTagSize = parent.getResources().getDimensionPixelOffset(R.dimen.dp_55);
            }
        }

        /**
         * isLastItem marks the ninth cell and count is the total number of pictures, not the
         * number shown; both drive sizing and the count label.
         */
        public void bind(CommentPicture picture, boolean isLastItem, int count) {

            if(PatchProxy.isSupport(new Object[]{picture, new Byte(isLastItem ? (byte)1 : 0), count}, this, changeQuickRedirect, false, "2bacc7cf1c5171bc26569a3f13a499d8", 4611686018427387904L, new Class[]{CommentPicture.class, boolean.class, int.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{picture, new Byte(isLastItem ? (byte)1 : 0), count}, this, changeQuickRedirect, false, "2bacc7cf1c5171bc26569a3f13a499d8", new Class[]{CommentPicture.class, boolean.class, int.class}, Void.TYPE);
            }
            else {
                // Falls back to wrap_content params when none are set, so the width and height
                // assignments below always have an object to write to.
                if (itemView.getLayoutParams() == null) {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                if (videoTag.getLayoutParams() == null) {
                    videoTag.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                ViewGroup.LayoutParams itemViewParams = itemView.getLayoutParams();
                ViewGroup.LayoutParams videoTagParams = videoTag.getLayoutParams();

                // Size depends on the total count: one picture is shown as a single medium square
                // with a large video badge, while two or more use small squares with a small
                // badge.
                if (count <= 1) {
                    itemViewParams.width = mediumSize;
                    itemViewParams.height = mediumSize;

                    videoTagParams.width = videoTagSize;
                    videoTagParams.height = videoTagSize;
                } else {
                    itemViewParams.width = smallSize;
                    itemViewParams.height = smallSize;

                    videoTagParams.width = smallVideoTagSize;
                    videoTagParams.height = smallVideoTagSize;
                }

                // Setting the params back makes the view request a new layout, so the changed
                // width and height take effect on recycled holders.
                itemView.setLayoutParams(itemViewParams);

                // Loads the image at the cell's pixel size with center crop, so it fills the
                // square. The same solid color is shown while loading and on failure.
                ImageLoader3.getInstance().load(picture.getUrl())
                        .resize(itemViewParams.width, itemViewParams.height)
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .placeholder(R.color.color_F0F0F0)
                        .error(R.color.color_F0F0F0)
                        .into(imageView);

                // The badge gets its new size only when it is shown; for non-video pictures it is
                // hidden, so a recycled holder never keeps a stale badge.
                if (picture.isVideo()) {
                    videoTag.setLayoutParams(videoTagParams);
                    videoTag.setVisibility(VISIBLE);
                } else {
                    videoTag.setVisibility(GONE);
                }

                // Visibility is reset on every bind because holders are reused. The label appears
                // only on the ninth cell when more than nine pictures exist: 12 pictures show
                // "12", while exactly 9 keep it hidden.
                countText.setVisibility(isLastItem && count > 9 ? VISIBLE : GONE);
                countText.setText(String.valueOf(count));
            }
        }
    }

}
