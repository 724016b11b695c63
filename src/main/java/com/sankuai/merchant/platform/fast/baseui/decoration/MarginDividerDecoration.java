package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A {@link FlexibleDividerDecoration} whose left and right divider margins come from a {@link SizeProvider}.
 * The divider size comes from the paint, size or drawable provider of {@link FlexibleDividerDecoration}.
 */

public class MarginDividerDecoration extends FlexibleDividerDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(308569674652233985L);
    }

    /**
     * Interface for controlling divider margins.
     */
    public interface SizeProvider {
        /**
         * Returns left margin of the divider for a given position
         *
         * @param position the position of an item in the RecyclerView
         * @param parent   the RecyclerView to which the item decoration is being applied
         * @return left margin in pixels
         */
        int getLeftMargin(int position, RecyclerView parent);

        /**
         * Returns right margin of the divider for a given position
         *
         * @param position the position of an item in the RecyclerView
         * @param parent   the RecyclerView to which the item decoration is being applied
         * @return right margin in pixels
         */
        int getRightMargin(int position, RecyclerView parent);
    }

    public SizeProvider sizeProvider;

    /**
     * Java requires super(builder) first, so the patch guard comes after it. If that guard returns
     * early, sizeProvider stays null.
     */
    public MarginDividerDecoration(MarginBuilder builder) {
        super(builder);
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = MarginDividerDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7440732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7440732);
            return;
        }
        this.sizeProvider = builder.sizeProvider;
    }

    private int getDividerSize(int position, RecyclerView parent) {
        Object[] objArr = {new Integer(position), parent};
        ChangeQuickRedirect changeQuickRedirect = MarginDividerDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9194219)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9194219)).intValue();
        }
        // Providers are tried in a fixed order: paint, then size, then drawable. If none is set, a
        // RuntimeException is thrown. Stroke width is truncated, so 1.5f gives 1.
        if (this.paintProvider != null) {
            return (int) this.paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            return this.dividerSizeProvider.dividerSize(position, parent);
        } else if (this.drawableProvider != null) {
            return this.drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    @Override
    public Rect getMarginRect(int position, RecyclerView parent, View child) {
        Object[] objArr = {new Integer(position), parent, child};
        ChangeQuickRedirect changeQuickRedirect = MarginDividerDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2761197)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2761197);
        }
        Rect bounds = new Rect(0, 0, 0, 0);
        // Both values shift the horizontal bounds and the top edge by the same amount.
        int translationX = (int) ViewCompat.getTranslationX(child);
        int translationY = (int) ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // For example, width 1080, padding 16 on each side, left margin 32, right margin 0 and no
        // shift give left 48 and right 1064.
        bounds.left = parent.getPaddingLeft() + sizeProvider.getLeftMargin(position, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight()
                - sizeProvider.getRightMargin(position, parent) + translationX;

        int dividerSize = getDividerSize(position, parent);

        // A drawable divider fills a rect of full size below the child. Any other type gets a
        // zero-height rect in the middle of the gap. For example, child bottom 300, bottomMargin 0
        // and size 4 give top and bottom both at 302.
        if (dividerType == FlexibleDividerDecoration.DividerType.DRAWABLE) {
            bounds.top = child.getBottom() + params.bottomMargin + translationY;
            bounds.bottom = bounds.top + dividerSize;
        } else {
            bounds.top = child.getBottom() + params.bottomMargin
                    + dividerSize / 2 + translationY;
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    @Override
    public void applyItemOffsets(Rect outRect, int position, RecyclerView parent) {
        Object[] objArr = {outRect, new Integer(position), parent};
        ChangeQuickRedirect changeQuickRedirect = MarginDividerDecoration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5101834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5101834);
            return;
        }
        int dividerSize = getDividerSize(position, parent);
        // Space is reserved only below the item, and it equals the size used in getMarginRect, so
        // the drawn divider fits the gap.
        outRect.set(0, 0, 0, dividerSize);
    }

    public static class MarginBuilder extends FlexibleDividerDecoration.Builder<MarginBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public SizeProvider sizeProvider;

        public MarginBuilder(Context context) {
            super(context);
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = MarginBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1460780)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1460780);
                return;
            }
            // The default provider returns zero margins, so without a custom one the divider spans
            // the whole padded width.
            this.sizeProvider = new SizeProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return 0;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return 0;
                }
            };
        }

        /** The same left and right margin for every divider. */
        public MarginBuilder setMargin(final int margin) {
            this.sizeProvider = new SizeProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return margin;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return margin;
                }
            };
            return this;
        }

        public MarginDividerDecoration build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MarginBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6018468)) {
                return (MarginDividerDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6018468);
            }
            // The base builder's checks run before the decoration is constructed.
            checkBuilderParams();
            return new MarginDividerDecoration(this);
        }
    }

}
