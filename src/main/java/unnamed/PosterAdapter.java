/*
 * Shows a horizontal strip of poster bitmaps in a RecyclerView, drawing the selected item at full
 * scale and the others at 0.9. Binding sets the image and a maximum width, then posts
 * applyItemLayout so sizing runs once the image has a measured width; that step enforces a minimum
 * width, pads the RecyclerView so the first item is centered, and sets item margins. The caller
 * owns selection: a click only tells the listener, and selectedPosition changes only through
 * setSelectedPosition. updateItemScale recomputes scales from each item's distance to the strip's
 * center and is meant to be called while scrolling. Set the listener before the first item is laid
 * out, because applyItemLayout calls it for position 0 without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.common.ui.widget.RoundFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

// 适配器
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public List<Bitmap> bitmaps;
    /**
     * Container width in pixels; it drives the image maximum width, the centering padding and the
     * center point in updateItemScale.
     */
    public int width;
    /**
     * Read by onBindViewHolder and onItemClick; only setSelectedPosition changes it.
     */
    public int selectedPosition = 0;
    public float ratio;
    public OnItemSelectListener listener;
    public RecyclerView recyclerView;

    static {
        com.meituan.android.paladin.a.c(3419945933722466126L);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);

        void onItemScrolled(int position);
    }

    public static class PosterViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;
        /**
         * True once applyItemLayout has run for this holder; onBindViewHolder resets it so that a
         * reused holder is sized again.
         */
        public boolean loaded = false;
        /**
         * Image width from the inflated layout, restored before each new sizing pass.
         */
        public int baseWidth;

        public PosterViewHolder(View itemView, ImageView imageView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, imageView}, this, changeQuickRedirect, 5768886)) {
                PatchProxy.accessDispatch(new Object[]{itemView, imageView}, this, changeQuickRedirect, 5768886);
                return;
            }
            this.imageView = imageView;
        }
    }

    public PosterAdapter(Context context, List<Bitmap> data, int width, float ratio, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{context, data, new Integer(width), new Float(ratio), recyclerView}, this, changeQuickRedirect, 14558134)) {
            PatchProxy.accessDispatch(new Object[]{context, data, new Integer(width), new Float(ratio), recyclerView}, this, changeQuickRedirect, 14558134);
            return;
        }
        this.context = context;
        this.bitmaps = data;
        this.width = width;
        this.ratio = ratio;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15937092)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15937092)).intValue();
        }
        return this.bitmaps.size();
    }

    @Override
    @NonNull
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 16322426)) {
            return (PosterViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 16322426);
        }
        View view = LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.share_poster_adapter_layout), parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.posterImage);
        // The 18dp corner radius is applied only when the inflated root is a RoundFrameLayout.
        if (view instanceof RoundFrameLayout) {
            ((RoundFrameLayout) view).setRadius(BitmapConverter.dp2px(context, 18.0f));
        }
        PosterViewHolder holder = new PosterViewHolder(view, imageView);
        // Captured at creation, before applyItemLayout can widen the image, so it keeps the
        // layout's own width.
        holder.baseWidth = imageView.getLayoutParams().width;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 9867909)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 9867909);
            return;
        }
        // For example, if width is 1080 and dp2px gives 300 for 100dp, the image is capped at
        // 780px wide.
        int col = (this.width - BitmapConverter.dp2px(context, 100.0f));
        holder.imageView.setMaxWidth(col);
        holder.imageView.setImageBitmap(this.bitmaps.get(position));
        // Views have no width until laid out, so the sizing runs in a post. A reused holder has
        // its original image width restored and is sized again.
        if (holder.loaded) {
            ViewGroup.LayoutParams baseParams = holder.imageView.getLayoutParams();
            baseParams.width = holder.baseWidth;
            holder.imageView.setLayoutParams(baseParams);
            holder.loaded = false;
        }
        if (!holder.loaded) {
            // The posted task keeps the position from this bind.
            holder.imageView.post(() -> applyItemLayout(holder, position));
        }
        // The 0.9 here matches the smallest scale that updateItemScale sets.
        float scale = position == selectedPosition ? 1.0f : 0.9f;
        holder.itemView.setScaleX(scale);
        holder.itemView.setScaleY(scale);
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    // Enforces a minimum image width, centers the first item and sets item margins once the image is measured
    private void applyItemLayout(PosterViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13973015)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13973015);
            return;
        }
        int imageWidth = holder.imageView.getWidth();
        // Not laid out yet: the method returns with loaded still false, and nothing retries until
        // the holder is bound again.
        if (imageWidth <= 0) return;
        try {
            int minWidth = BitmapConverter.dp2px(context, 150.0f);
            if (imageWidth < minWidth) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.width = minWidth;
                holder.imageView.setLayoutParams(params);
                imageWidth = minWidth;
            }
            if (position == 0) {
                // For example, width 1080 and imageWidth 600 give 240px of padding on each side,
                // which centers item 0.
                int padding = (int) ((this.width - imageWidth) / 2.0f);
                recyclerView.setPadding(padding, 0, padding, 0);
                recyclerView.scrollToPosition(0);
                // Throws if no listener is set; the catch below then skips the margin setup for
                // this item.
                this.listener.onItemScrolled(0);
            }
            // A 0.9 scale removes about 10% of the width, half on each side; e.g. imageWidth 600
            // gives 30px. If dp2px gives 48 for 16dp, marginPx is round((48 - 30) / 2) = 9. An
            // image wider than 960px would give a negative margin.
            float margin = imageWidth * 0.100000024f / 2.0f;
            int marginPx = Math.round((BitmapConverter.dp2px(context, 16.0f) - margin) / 2.0f);
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            // Margins are set only when the item uses RecyclerView.LayoutParams.
            if (itemParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams recyclerParams = (RecyclerView.LayoutParams) itemParams;
                recyclerParams.leftMargin = marginPx;
                recyclerParams.rightMargin = marginPx;
                holder.itemView.requestLayout();
            }
        } catch (Exception ignored) {
        }
        // Set even when an exception was swallowed above, so a partly sized holder is not sized
        // again until it is rebound.
        holder.loaded = true;
    }

    private void onItemClick(int position, View view) {
        if (PatchProxy.isSupport(new Object[]{position, view}, this, changeQuickRedirect, 10617997)) {
            PatchProxy.accessDispatch(new Object[]{position, view}, this, changeQuickRedirect, 10617997);
            return;
        }
        // With no listener, clicks are ignored; clicking the item that is already selected does
        // not notify the listener.
        if (this.listener != null) {
            int currentPosition = this.selectedPosition;
            if (position != currentPosition) {
                this.listener.onItemSelected(position);
            }
        }
    }

    public void updateItemScale(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{layoutManager, recyclerView}, this, changeQuickRedirect, 10497319)) {
            PatchProxy.accessDispatch(new Object[]{layoutManager, recyclerView}, this, changeQuickRedirect, 10497319);
            return;
        }
        int visibleStartPosition = layoutManager.findFirstVisibleItemPosition();
        int visibleEndPosition = layoutManager.findLastVisibleItemPosition();
        for (int i = visibleStartPosition; i <= visibleEndPosition; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof PosterViewHolder) {
                PosterViewHolder posterHolder = (PosterViewHolder) holder;
                View itemView = posterHolder.itemView;
                if (itemView.getVisibility() == View.VISIBLE) {
                    // getLeft is relative to the RecyclerView and is compared with half of width,
                    // so width is taken to be the RecyclerView's own width.
                    int itemCenterX = itemView.getLeft() + (itemView.getWidth() / 2);
                    int screenCenterX = this.width / 2;
                    // For example, a 600px item whose center is 300px off gives a ratio of 0.5 and
                    // a scale of 0.95; at one item width or more away the scale bottoms out at
                    // 0.9.
                    float distanceRatio = (float) Math.abs(screenCenterX - itemCenterX) / (float) itemView.getWidth();
                    float scale = 1.0f - (Math.min(1.0f, distanceRatio) * 0.1f);
                    itemView.setScaleX(Math.max(0.9f, scale));
                    itemView.setScaleY(Math.max(0.9f, scale));
                }
            }
        }
    }

    /**
     * Returns the same value as getSelectedPosition.
     */
    public int getCurrentPosition() {
        return this.selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener2) {
        this.listener = listener2;
    }

    /**
     * Only stores the index; existing items keep their scale until they are rebound or
     * updateItemScale runs.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
