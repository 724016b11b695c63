/*
 * Draws a fixed row of itemCount ImageViews as an indicator in which one position, selectedIndex,
 * is marked. The constructor reads sizes and colors from ItemStyle and substitutes small dp
 * defaults for non-positive values. Each bind picks icon, tint and width from whether its position
 * equals selectedIndex, and setSelectedIndex changes that field and rebinds everything. Methods
 * other than getItemCount first offer the call to PatchProxy and return early when it handles it.
 */
package unnamed;

import android.content.res.Resources;
import unnamed.ImageSelectAdapter.ImageViewHolder2;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int itemCount;
    public int selectedIndex;
    /**
     * Color strings for Color.parseColor; an empty or unparsable value leaves the item untinted.
     */
    public String selectedColor;
    public String normalColor;
    public int itemHeight;
    public int itemWidth;
    public int margin;
    public IconResources iconProvider;

    static {
        com.meituan.android.paladin.a.c(7252908250886987425L);
    }

    public ImageSelectAdapter(IconResources iconProvider, ItemStyle style) {
        Object[] objArr = {iconProvider, style};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9043896)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9043896);
            return;
        }
        this.selectedIndex = 0;

        this.itemCount = style.getCount();
        this.selectedColor = style.getSelectedColor();
        this.normalColor = style.getNormalColor();
        // Half the spacing goes on each side of every item, so neighbours end up a full spacing
        // apart: spacing 10 gives margin 5 px. Spacing 0 or 1 halves to 0 and falls back to 2 dp.
        this.margin = style.getSpacing() / 2 > 0 ? style.getSpacing() / 2 : dpToPx(2);

        this.iconProvider = iconProvider;
        int w = style.getSelectedWidth();
        int h = style.getItemHeight();
        // At density 2.0 the fallbacks come to 12 px wide and 6 px high.
        this.itemWidth = (w > 0) ? w : dpToPx(6);
        this.itemHeight = (h > 0) ? h : dpToPx(3);
    }

    private int dpToPx(int dp) {
        Object[] objArr = {new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8072718)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8072718)).intValue();
        }
        // Uses the system display metrics rather than a Context, and the cast truncates: 3 dp at
        // density 1.5 gives 4.5, then 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private ViewGroup.LayoutParams buildLayoutParams(View view, boolean selected) {
        Object[] objArr = {view, new Byte(selected ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14752172)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14752172);
        }
        if (itemWidth <= 0 || itemHeight <= 0) {
            return null;
        }
        // The existing params are edited in place, so the side margins set in onCreateViewHolder
        // survive while width and height are overwritten.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The selected item is drawn wider; the others are as wide as they are high.
        params.height = itemHeight;
        params.width = selected ? itemWidth : itemHeight;
        return params;
    }

    @Override
    public ImageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 39511)) {
            return (ImageViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 39511);
        }
        ImageView imageView = new ImageView(parent.getContext());
        // This height is replaced by buildLayoutParams on each bind when both sizes are positive.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(layoutParams);
        return new ImageViewHolder2(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder2 holder, int position) {
        Object[] objArr = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6143794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6143794);
            return;
        }
        ImageView img = (ImageView) holder.itemView;
        // Icon, tint and width all use the same test, so the selected item differs in all three at
        // once.
        img.setImageResource(selectedIndex == position ? iconProvider.getFallbackIconResId() : iconProvider.getIconResId());
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        String color = selectedIndex == position ? selectedColor : normalColor;
        // Clearing first stops a recycled view keeping its previous tint when the new color is
        // empty or fails to parse.
        img.clearColorFilter();
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws on an unknown format; the exception is swallowed and the
                // item stays untinted.
                img.setColorFilter(Color.parseColor(color));
            } catch (Exception e) {
            }
        }
        img.setLayoutParams(buildLayoutParams(img, selectedIndex == position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the style and does not depend on selectedIndex.
        return itemCount;
    }

    public void setSelectedIndex(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13755136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13755136);
            return;
        }
        // No range check: an index outside 0..itemCount-1 leaves no item marked.
        selectedIndex = index;
        // A full rebind redraws both the old and new selected items without tracking the previous
        // index.
        notifyDataSetChanged();
    }

    protected static class ImageViewHolder2 extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageViewHolder2(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 594519)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 594519);
            }
        }
    }
}
