/*
 * Reserves and paints a solid, colored gap after each RecyclerView item: below it when orientation
 * is 1 (vertical list), or to its right when orientation is 0 (horizontal list). The constructor
 * validates the orientation and builds the fill paint. getItemOffsets then adds dividerSize of
 * space at each item's bottom or right edge, and onDraw fills that same strip for every attached
 * child, the last one included. Both callbacks branch on the same orientation field, so the
 * reserved space and the painted rectangle line up. Each method first asks PatchProxy whether a
 * replacement is registered and, if so, dispatches to it and skips its own body.
 */
package com.sankuai.merchant.platform.fast.baseui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 线性分割线
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static handle that every method here passes to PatchProxy.isSupport and accessDispatch
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("4a19fbc5916e07f162d9c9067a2f0479");
    }
    /**
     * Thickness in pixels of both the reserved gap and the painted strip. It is a height for
     * vertical lists and a width for horizontal ones.
     */
    private int dividerSize;
    // 1 为竖向布局，0 为横向布局
    private int orientation;
    /**
     * Built once in the constructor and used by drawRect for every divider strip.
     */
    private Paint dividerPaint;
    /**
     * When non-null, it is drawn into the same bounds as the paint fill, and before it.
     */
    private Drawable divider;

    /**
     * size is the gap in pixels and color is a packed ARGB int. An orientation other than 0 or 1
     * makes setOrientation throw before any field is set.
     */
    public LinearDividerDecoration(int orientation, int size, @ColorInt int color) {
        Object[] objArr = {Integer.valueOf(orientation), Integer.valueOf(size), Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "569ce7669adef0e868cad225d24d0b99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "569ce7669adef0e868cad225d24d0b99");
            return;
        }
        setOrientation(orientation);
        dividerSize = size;
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        dividerPaint = new Paint(1);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only 0 (horizontal) and 1 (vertical) are stored; a value such as 2 raises
     * IllegalArgumentException.
     */
    private void setOrientation(int orientation) {
        Object[] objArr = {Integer.valueOf(orientation)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9015bd040151c100d6d756886a3e82b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9015bd040151c100d6d756886a3e82b2");
        } else if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("只支持横向或竖向布局");
        } else {
            this.orientation = orientation;
        }
    }

    /**
     * ItemDecoration.onDraw paints beneath the item views. Only orientation 1 takes the vertical
     * path, and every other stored value, which can only be 0, takes the horizontal path.
     */
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = {c, parent, state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c1ce7f68aa1eb2827e6c7b4eed01e60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c1ce7f68aa1eb2827e6c7b4eed01e60");
            return;
        }
        int i = this.orientation;
        if (i == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * The super call is overwritten by outRect.set, so only the divider offset remains. For
     * example, with size 2 in a vertical list every item gets (0, 0, 0, 2), meaning 2px extra
     * below it.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = {outRect, view, parent, state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fec76315231f53ca94c360b006851001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fec76315231f53ca94c360b006851001");
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.dividerSize);
        } else {
            outRect.set(0, 0, this.dividerSize, 0);
        }
    }

    /**
     * Each strip spans the parent's content width between its left and right padding, and its
     * height equals dividerSize.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        Object[] objArr = {canvas, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a16ba0f1a819b3cd1d7146ec9fdf33de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a16ba0f1a819b3cd1d7146ec9fdf33de");
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's bottom margin and follows any vertical
            // translation. For example, bottom 100, bottomMargin 4 and translationY 0.6 (rounded
            // to 1) give top 105, and with size 2 bottom is 107.
            int top = layoutParams.bottomMargin + child.getBottom() + Math.round(child.getTranslationY());
            int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, dividerPaint);
            }
        }
    }

    /**
     * Each strip spans the parent's measured height between its top and bottom padding, and its
     * width equals dividerSize.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        Object[] objArr = {canvas, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7988a3abb80b36ce23428d0bbf99662f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7988a3abb80b36ce23428d0bbf99662f");
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, child right 200 and rightMargin 8 give left 208, and with size 3 right
            // is 211.
            int left = layoutParams.rightMargin + child.getRight();
            int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, dividerPaint);
            }
        }
    }
}
