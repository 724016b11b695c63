/*
 * A RecyclerView item decoration that sets per-item spacing from section data supplied by a
 * GridDataSource and, in grid mode with drawTopEdge set, paints a background behind each grid
 * section before the children are drawn. getItemOffsets either splits the row width among spans
 * itself or, in grid mode with either edge flag, hands over to getGridItemOffsets. onDraw asks the
 * data source to feed sections to a consumer built by GridViewsConsumer.create. The static
 * drawGridDecoration takes those same inputs plus one section, computes the section's on-screen
 * rectangle and draws its ItemDrawables or a filled fallback shape. The fields gridBounds, paint,
 * paddingRect and clipRect are reused and overwritten on every draw. Each method first asks
 * PatchProxy whether a replacement is registered and, if so, returns that result instead of
 * running its own body.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.scroll.custom.manager.GridViewsInfo;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.custom.manager.SpanLocation;
import com.meituan.msc.mmpviews.scroll.sticky.StickyHeaderHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LinearLayoutManagerCompat;
import unnamed.ItemDrawable;
import unnamed.ValueConsumer;

public class GridShadowDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by all instances; when PatchProxy reports support for a method id, that method's body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused result holder for computeBoundsAtRow, which resets it on every call. A caller must
     * finish with the returned bounds before the next computation.
     */
    public CellBounds gridBounds;

    /**
     * Span count used by the offset arithmetic; it must be at least 1, because getItemOffsets
     * divides by it.
     */
    public int columnCount;

    /**
     * Together with drawTopEdge and drawBottomEdge, this decides which offset method runs and
     * whether onDraw paints anything.
     */
    public boolean gridMode;

    public boolean drawTopEdge;

    public boolean shadowEnabled;

    public boolean drawBottomEdge;

    /**
     * Supplies sections and per-position data. When it is null, getItemOffsets leaves the offsets
     * untouched.
     */
    public GridDataSource dataSource;

    public Paint paint;

    /**
     * Holds the RecyclerView's four padding values, not coordinates, and is handed to every
     * drawable.
     */
    public RectF paddingRect;

    /**
     * Bounds given to every drawable in a section. When a row height is used, it is in a frame
     * translated to the section top.
     */
    public Rect clipRect;

    static {
        Paladin.register(7045610359046580762L);
    }

    /**
     * The booleans are packed as bytes 1 or 0 only for the patch check; the fields keep the plain
     * values.
     */
    public GridShadowDecoration(int columnCount, boolean gridMode, boolean drawTopEdge, boolean shadowEnabled, boolean drawBottomEdge, GridDataSource dataSource) {
        Object[] args = {new Integer(columnCount), new Byte(gridMode ? (byte) 1 : (byte) 0), new Byte(drawTopEdge ? (byte) 1 : (byte) 0), new Byte(shadowEnabled ? (byte) 1 : (byte) 0), new Byte(drawBottomEdge ? (byte) 1 : (byte) 0), dataSource};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13619925)) {
            PatchProxy.accessDispatch(args, this, redirect, 13619925);
            return;
        }
        // MAX_VALUE and MIN_VALUE are the sentinels CellBounds.isValid treats as "not computed".
        this.gridBounds = new CellBounds(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.columnCount = columnCount;
        this.gridMode = gridMode;
        this.drawTopEdge = drawTopEdge;
        this.shadowEnabled = shadowEnabled;
        this.drawBottomEdge = drawBottomEdge;
        this.dataSource = dataSource;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paddingRect = new RectF();
        this.clipRect = new Rect();
    }

    /**
     * Mutable integer rectangle in RecyclerView pixel coordinates. A rectangle still holding the
     * sentinels means there is nothing to draw.
     */
    private static class CellBounds {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int left;
        public int top;
        public int right;
        public int bottom;

        public CellBounds(int left, int top, int right, int bottom) {
            Object[] args = {new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 96442)) {
                PatchProxy.accessDispatch(args, this, redirect, 96442);
                return;
            }
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        // Bounds still holding the reset sentinels have not been computed.
        public boolean isValid() {
            return this.left != Integer.MAX_VALUE && this.top != Integer.MAX_VALUE && this.right != Integer.MIN_VALUE && this.bottom != Integer.MIN_VALUE;
        }
    }

    /**
     * Uses the decorated bottom of the view, so decoration offsets are included. With no view it
     * falls back to the inner bottom of the list; for example, height 800 with bottom padding 20
     * gives 780.
     */
    private int getBottomEdge(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, View view, GridViewsInfo.GridSection section) {
        Object[] args = {recyclerView, layoutManager, view, section};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 412927) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 412927)).intValue() : view == null ? recyclerView.getHeight() - recyclerView.getPaddingBottom() : layoutManager.getDecoratedBottom(view);
    }

    /**
     * Intersects the section's index range with the visible positions, and uses the decorated top
     * and bottom of the two end views of that overlap. For example, a section 10..30 with items
     * 25..40 visible gives top from item 25 and bottom from item 30. The width spans the padded
     * content area. Whenever there is nothing to draw, it returns new sentinel bounds rather than
     * the shared gridBounds.
     */
    private CellBounds computeVisibleBounds(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, GridViewsInfo.GridSection section) {
        Object[] args = {recyclerView, layoutManager, section};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8683448)) {
            return (CellBounds) PatchProxy.accessDispatch(args, this, redirect, 8683448);
        }
        CellBounds cellBounds = new CellBounds(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (layoutManager == null || section == null) {
            return cellBounds;
        }
        MSCCustomScrollController.CustomItem firstItem = section.getFirstItem();
        MSCCustomScrollController.CustomItem lastItem = section.getLastItem();
        if (firstItem == null || lastItem == null) {
            return cellBounds;
        }
        int firstIndex = firstItem.index;
        int lastIndex = lastItem.index;
        // The cast requires a LinearLayoutManagerCompat; onDraw ensures this through
        // getGridLayoutManager.
        LinearLayoutManagerCompat linearLayoutManagerCompat = (LinearLayoutManagerCompat) layoutManager;
        int findFirstVisibleItemPosition = linearLayoutManagerCompat.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManagerCompat.findLastVisibleItemPosition();
        // The section is inverted or ends above the first visible item.
        if (firstIndex > lastIndex || lastIndex < findFirstVisibleItemPosition) {
            return cellBounds;
        }
        // The section starts below the last visible item.
        if (firstIndex > findLastVisibleItemPosition) {
            return cellBounds;
        }
        int max = Math.max(firstIndex, findFirstVisibleItemPosition);
        int min = Math.min(lastIndex, findLastVisibleItemPosition);
        // Guards an empty overlap.
        if (max > min) {
            return cellBounds;
        }
        View findViewByPosition = layoutManager.findViewByPosition(max);
        View findViewByPosition2 = layoutManager.findViewByPosition(min);
        // If either end view is not attached, the sentinel bounds are returned and
        // drawGridDecoration draws nothing.
        return (findViewByPosition == null || findViewByPosition2 == null) ? cellBounds : new CellBounds(recyclerView.getPaddingLeft(), getTopEdge(recyclerView, layoutManager, findViewByPosition, section), recyclerView.getWidth() - recyclerView.getPaddingRight(), getBottomEdge(recyclerView, layoutManager, findViewByPosition2, section));
    }

    /**
     * Computes the section rectangle from a known row height rather than from both end views, so
     * it can place a section whose top or bottom has scrolled off. rowHeight is the tallest column
     * content height computed in drawGridDecoration. The result is written into the shared
     * gridBounds.
     */
    private CellBounds computeBoundsAtRow(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, GridViewsInfo.GridSection section, int rowHeight) {
        Object[] args = {recyclerView, layoutManager, section, new Integer(rowHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 135120)) {
            return (CellBounds) PatchProxy.accessDispatch(args, this, redirect, 135120);
        }
        // Zero doubles as the "no attached view found" marker in the end-only case below.
        int bottom = 0;
        CellBounds cellBounds = this.gridBounds;
        // Reset first because gridBounds is shared; every early return then yields bounds that
        // isValid rejects.
        cellBounds.left = Integer.MAX_VALUE;
        cellBounds.top = Integer.MAX_VALUE;
        cellBounds.right = Integer.MIN_VALUE;
        cellBounds.bottom = Integer.MIN_VALUE;
        if (layoutManager == null || section == null) {
            return cellBounds;
        }
        MSCCustomScrollController.CustomItem firstItem = section.getFirstItem();
        if (firstItem == null) {
            return cellBounds;
        }
        MSCCustomScrollController.CustomItem lastItem = section.getLastItem();
        if (lastItem == null) {
            return cellBounds;
        }
        int firstIndex = firstItem.index;
        int lastIndex = lastItem.index;
        LinearLayoutManagerCompat linearLayoutManagerCompat = (LinearLayoutManagerCompat) layoutManager;
        int findFirstVisibleItemPosition = linearLayoutManagerCompat.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManagerCompat.findLastVisibleItemPosition();
        if (firstIndex > lastIndex || lastIndex < findFirstVisibleItemPosition) {
            return cellBounds;
        }
        if (firstIndex > findLastVisibleItemPosition) {
            return cellBounds;
        }
        int paddingLeft = recyclerView.getPaddingLeft();
        recyclerView.getHeight();
        recyclerView.getPaddingBottom();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int top;
        // The section begins at or below the first visible position, so its first item's view
        // supplies the top.
        if (findFirstVisibleItemPosition <= firstIndex) {
            if (findLastVisibleItemPosition > lastIndex) {
                // The whole section is on screen.
                View findViewByPosition = layoutManager.findViewByPosition(firstIndex);
                View findViewByPosition2 = layoutManager.findViewByPosition(lastIndex);
                if (findViewByPosition == null || findViewByPosition2 == null) {
                    return cellBounds;
                }
                top = layoutManager.getDecoratedTop(findViewByPosition);
                bottom = layoutManager.getDecoratedBottom(findViewByPosition2);
            } else {
                // Only the start of the section is on screen.
                View findViewByPosition3 = layoutManager.findViewByPosition(firstIndex);
                if (findViewByPosition3 == null) {
                    return cellBounds;
                }
                top = layoutManager.getDecoratedTop(findViewByPosition3);
                // The last item is off screen, so the bottom is projected one row height below the
                // top.
                bottom = rowHeight + top;
            }
        } else if (findLastVisibleItemPosition > lastIndex) {
            // Only the end of the section is on screen: measure upwards from the lowest item of the last row.
            for (int position = lastIndex; position > lastIndex - section.columnCount; position--) {
                View findViewByPosition4 = layoutManager.findViewByPosition(position);
                if (findViewByPosition4 != null) {
                    bottom = Math.max(bottom, layoutManager.getDecoratedBottom(findViewByPosition4));
                }
            }
            // No item of the last row is attached, so there is no bottom to measure from.
            if (bottom == 0) {
                return cellBounds;
            }
            // For example, lastIndex 20 with 3 columns checks positions 20, 19 and 18; a deepest
            // bottom of 900 with rowHeight 400 gives top 500.
            top = bottom - rowHeight;
        } else {
            // The section covers the screen: walk back over the scrolled-off items to find its top.
            View findViewByPosition5 = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
            if (findViewByPosition5 == null) {
                return cellBounds;
            }
            top = layoutManager.getDecoratedTop(findViewByPosition5);
            // The walk steps back one row at a time in the column holding the first visible item.
            // For example, first visible 12, firstIndex 3 and 3 columns visit positions 9, 6 and 3
            // in column (12-3)%3=0, subtracting each found item's height.
            for (int position = findFirstVisibleItemPosition - section.columnCount; position >= firstIndex; position -= section.columnCount) {
                MSCCustomScrollController.CustomItem item = section.columns.get((findFirstVisibleItemPosition - firstIndex) % section.columnCount).getItemAt(position);
                if (item != null) {
                    top -= item.height;
                }
            }
            bottom = rowHeight + top;
        }
        // Publishes the result into the shared instance only after every lookup has succeeded.
        cellBounds.left = paddingLeft;
        cellBounds.top = top;
        cellBounds.right = width;
        cellBounds.bottom = bottom;
        return cellBounds;
    }

    /**
     * Decorated top of the view, or the list's top padding when the view is null.
     */
    private int getTopEdge(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, View view, GridViewsInfo.GridSection section) {
        Object[] args = {recyclerView, layoutManager, view, section};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14369506) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 14369506)).intValue() : view == null ? recyclerView.getPaddingTop() : layoutManager.getDecoratedTop(view);
    }

    /**
     * Fallback when a section has no drawables. The value from getSectionIndex is set as the paint
     * color. A positive getItemIndex is used as both corner radii of a rounded rectangle; zero or
     * less gives a square-cornered rectangle.
     */
    private void drawCellBackground(Canvas canvas, CellBounds cellBounds, MSCScrollGridShadowNode.GridState gridState) {
        Object[] args = {canvas, cellBounds, gridState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13064688)) {
            PatchProxy.accessDispatch(args, this, redirect, 13064688);
            return;
        }
        this.paint.setColor(gridState.getSectionIndex());
        int itemIndex = gridState.getItemIndex();
        if (itemIndex > 0) {
            float f = cellBounds.left;
            float f2 = cellBounds.top;
            float f3 = cellBounds.right;
            float f4 = cellBounds.bottom;
            float f5 = itemIndex;
            canvas.drawRoundRect(f, f2, f3, f4, f5, f5, this.paint);
            return;
        }
        canvas.drawRect(cellBounds.left, cellBounds.top, cellBounds.right, cellBounds.bottom, this.paint);
    }

    /**
     * num is the row height from the row-height path, or null for the visible-bounds path. With
     * num, drawables are laid out in a frame from y 0 to num and the canvas is shifted down to the
     * section top. For example, top 500 and num 400 give a clipRect from 0 to 400 drawn at 500 to
     * 900. Without num, the clipRect is the absolute bounds.
     */
    private void drawItemDrawables(Canvas canvas, RecyclerView recyclerView, CellBounds cellBounds, MSCScrollGridShadowNode.GridState gridState, Integer num) {
        Object[] args = {canvas, recyclerView, cellBounds, gridState, num};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12068486)) {
            PatchProxy.accessDispatch(args, this, redirect, 12068486);
            return;
        }
        if (canvas == null || recyclerView == null || cellBounds == null || gridState == null) {
            return;
        }
        ItemDrawable[] items = gridState.getItems();
        // A null or empty drawable array falls back to the plain background shape.
        if (items == null || items.length <= 0) {
            drawCellBackground(canvas, cellBounds, gridState);
            return;
        }
        this.paddingRect.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        if (num != null) {
            this.clipRect.set(cellBounds.left, 0, cellBounds.right, num.intValue());
            // The save is paired with the restore after the loop, so the translation does not leak
            // into later drawing on this canvas.
            canvas.save();
            canvas.translate(0.0f, cellBounds.top);
        } else {
            this.clipRect.set(cellBounds.left, cellBounds.top, cellBounds.right, cellBounds.bottom);
        }
        int length = items.length;
        for (int i = 0; i < length; i++) {
            ItemDrawable itemDrawable = items[i];
            // Null entries are skipped. Every drawable receives the same clipRect and paddingRect
            // instances.
            if (itemDrawable != null) {
                itemDrawable.setBounds(this.clipRect);
                itemDrawable.setPaddingRect(this.paddingRect);
                itemDrawable.draw(canvas);
            }
        }
        if (num != null) {
            canvas.restore();
        }
    }

    /**
     * Returns the layout manager only when it is a LinearLayoutManagerCompat, and null otherwise,
     * so onDraw skips drawing instead of failing the casts in the bounds methods.
     */
    private RecyclerView.LayoutManager getGridLayoutManager(RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15602258)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(args, this, redirect, 15602258);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManagerCompat) {
            return layoutManager;
        }
        return null;
    }

    /**
     * Static drawing entry for one section. The row-height path runs only when the render-page
     * switch is enabled for the view's ReactContext; otherwise the bounds come from the visible
     * end views. Invalid bounds draw nothing.
     */
    public static void drawGridDecoration(GridShadowDecoration gridShadowDecoration, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, Canvas canvas, GridViewsInfo.GridSection section) {
        // Stays false when the view is null or its context is not a ReactContext.
        boolean useRowHeight = false;
        Object[] args = {gridShadowDecoration, recyclerView, layoutManager, canvas, section};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3622544)) {
            PatchProxy.accessDispatch(args, null, redirect, 3622544);
            return;
        }
        if (recyclerView != null && (recyclerView.getContext() instanceof ReactContext) && MSCRenderPageConfig.isSwitchEnabled((ReactContext) recyclerView.getContext(), PageConfigDelegate.getInstance())) {
            useRowHeight = true;
        }
        if (useRowHeight) {
            if (section == null || section.columns == null) {
                return;
            }
            int rowHeight = 0;
            // The row height is the tallest column content height; for example, columns of 320,
            // 410 and 380 give 410. The loop reads columnCount entries from columns.
            for (int i = 0; i < section.columnCount; i++) {
                rowHeight = Math.max(rowHeight, section.columns.get(i).getContentHeight());
            }
            CellBounds computeBoundsAtRow = gridShadowDecoration.computeBoundsAtRow(recyclerView, layoutManager, section, rowHeight);
            if (computeBoundsAtRow != null && computeBoundsAtRow.isValid()) {
                // Passing the row height makes drawItemDrawables draw in the translated frame
                // anchored at the section top.
                gridShadowDecoration.drawItemDrawables(canvas, recyclerView, computeBoundsAtRow, section.getGridState(), Integer.valueOf(rowHeight));
                return;
            }
            return;
        }
        CellBounds computeVisibleBounds = gridShadowDecoration.computeVisibleBounds(recyclerView, layoutManager, section);
        if (computeVisibleBounds == null || !computeVisibleBounds.isValid()) {
            return;
        }
        // No row height is passed, so the drawables are clipped to the absolute visible bounds.
        gridShadowDecoration.drawItemDrawables(canvas, recyclerView, computeVisibleBounds, section.getGridState(), null);
    }

    /**
     * Computes item spacing, writing the offsets into rect.
     */
    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        Object[] args = {rect, view, recyclerView, state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9451895)) {
            PatchProxy.accessDispatch(args, this, redirect, 9451895);
            return;
        }
        if (this.dataSource == null) {
            return;
        }
        // Grid mode with either edge flag uses the group-aware rules in getGridItemOffsets
        // instead.
        if (this.gridMode && (this.drawTopEdge || this.drawBottomEdge)) {
            getGridItemOffsets(rect, view, recyclerView, state);
            return;
        }
        int spanCount = this.columnCount;
        int spanIndex = this.dataSource.getSpanIndex(view);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        boolean isFullSpan = this.dataSource.isFullSpan(childAdapterPosition);
        MSCCustomScrollController.ItemInsets itemInfo = this.dataSource.getItemInfo(childAdapterPosition);
        int leadingGap = itemInfo.leadingGap;
        int trailingGap = itemInfo.trailingGap;
        Rect insetRect;
        // Grid mode takes the item's combined inset rect. Otherwise it uses contentInsets, and a
        // null value there is treated as no inset.
        if (this.gridMode) {
            insetRect = itemInfo.getInsetRect();
        } else {
            insetRect = itemInfo.contentInsets;
            if (insetRect == null) {
                insetRect = new Rect(0, 0, 0, 0);
            }
        }
        // If the gaps alone are wider than the list, the method returns and rect keeps its
        // incoming values.
        if ((this.columnCount - 1) * trailingGap > recyclerView.getWidth()) {
            return;
        }
        float availableWidth = recyclerView.getWidth() - insetRect.left - insetRect.right;
        // Worked example: width 1000 with insets 20 and 20 gives 960 available. With 3 spans and
        // trailingGap 30, itemWidth is (960-60)/3 = 300 and spanWidth is 320.
        int itemWidth = (int) ((availableWidth - (spanCount - 1) * trailingGap) / spanCount);
        float spanWidth = availableWidth / spanCount;
        // A full-span item takes the horizontal insets. Outside grid mode it gets the vertical
        // insets only when it is the first or last item of its section.
        if (isFullSpan) {
            rect.left = insetRect.left;
            rect.right = insetRect.right;
            if (this.gridMode) {
                rect.top = insetRect.top;
                rect.bottom = insetRect.bottom;
            } else {
                rect.top = isInFirstRows(1, itemInfo) ? insetRect.top : 0;
                rect.bottom = isInLastRows(1, itemInfo) ? insetRect.bottom : 0;
            }
        } else {
            int column = spanIndex % spanCount;
            // With the numbers above, the first column gets left 20 and right 320-300 = 20, and
            // the last column mirrors that.
            if (column == 0) {
                rect.left = insetRect.left;
                rect.right = (int) (spanWidth - itemWidth);
            } else if (column == spanCount - 1) {
                rect.left = (int) (spanWidth - itemWidth);
                rect.right = insetRect.right;
            } else {
                // With the numbers above and spanIndex 1, left is (30+300-320)*1 = 10 and right is
                // 20-10 = 10.
                rect.left = (int) ((trailingGap + itemWidth - spanWidth) * spanIndex);
                rect.right = (int) (spanWidth - itemWidth - rect.left);
            }
            // Half the leading gap goes above and half below each item, with integer division, so
            // leadingGap 15 gives 7 on each side.
            int halfGap = leadingGap / 2;
            // The section's top inset is added only to the first spanCount items, and the bottom
            // inset only to the last spanCount items.
            rect.top = (isInFirstRows(spanCount, itemInfo) ? insetRect.top : 0) + halfGap;
            rect.bottom = halfGap + (isInLastRows(spanCount, itemInfo) ? insetRect.bottom : 0);
        }
    }

    /**
     * Offset rules for grid mode with an edge flag. Full-span items get insets as in
     * getItemOffsets. Other items get offsets only when their group is clipped at the top or
     * bottom; otherwise rect keeps its incoming values.
     */
    public void getGridItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        Object[] args = {rect, view, recyclerView, state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4078080)) {
            PatchProxy.accessDispatch(args, this, redirect, 4078080);
            return;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanIndex = this.dataSource.getSpanIndex(view);
        boolean isFullSpan = this.dataSource.isFullSpan(childAdapterPosition);
        MSCCustomScrollController.CustomItem groupInfo = this.dataSource.getGroupInfo(childAdapterPosition);
        // For non-sticky groups with drawBottomEdge set, the view is passed to
        // StickyHeaderHelper.setViewOffset with zero values.
        if (!groupInfo.isSticky && this.drawBottomEdge) {
            StickyHeaderHelper.setViewOffset(view, childAdapterPosition, 0, 0.0f);
        }
        MSCCustomScrollController.ItemInsets itemInfo = this.dataSource.getItemInfo(childAdapterPosition);
        int leadingGap = itemInfo.leadingGap;
        int trailingGap = itemInfo.trailingGap;
        Rect insetRect = itemInfo.getInsetRect();
        // This guard uses leadingGap; when it trips, rect keeps its incoming values.
        if ((this.columnCount - 1) * leadingGap > recyclerView.getWidth()) {
            return;
        }
        if (isFullSpan) {
            rect.left = insetRect.left;
            rect.right = insetRect.right;
            // With drawBottomEdge, vertical insets apply only at the section ends; without it,
            // every full-span item gets them.
            if (this.drawBottomEdge) {
                rect.top = isInFirstRows(1, itemInfo) ? insetRect.top : 0;
                rect.bottom = isInLastRows(1, itemInfo) ? insetRect.bottom : 0;
            } else {
                rect.top = insetRect.top;
                rect.bottom = insetRect.bottom;
            }
            return;
        }
        Rect contentInsets = itemInfo.contentInsets;
        // Null content or extra insets are treated as zero on every side.
        if (contentInsets == null) {
            contentInsets = new Rect();
        }
        Rect extraInsets = itemInfo.extraInsets;
        if (extraInsets == null) {
            extraInsets = new Rect();
        }
        if (groupInfo.clippedTop || groupInfo.clippedBottom) {
            int availableWidth = (recyclerView.getWidth() - recyclerView.getPaddingLeft()) - recyclerView.getPaddingRight();
            int spanCount = this.columnCount;
            // Worked example: width 1080 with no padding and 3 columns gives spanWidth 360. A
            // START span with content left 16, extra 0 and group width 320 gets left 16 and right
            // max(gap/2, 360-320-16 = 24).
            int spanWidth = availableWidth / spanCount;
            // spanIndex 0 maps to START, spanCount-1 maps to END, and anything else maps to
            // MIDDLE. With a single column, index 0 is START.
            SpanLocation spanLocation = spanIndex == 0 ? SpanLocation.START : spanIndex == spanCount - 1 ? SpanLocation.END : SpanLocation.MIDDLE;
            SpanLocation spanLocation2 = SpanLocation.START;
            if (spanLocation == spanLocation2) {
                rect.left = contentInsets.left + extraInsets.left;
                rect.right = Math.max(leadingGap / 2, (spanWidth - groupInfo.width) - rect.left);
            } else if (spanLocation == SpanLocation.END) {
                rect.right = contentInsets.right + extraInsets.right;
                rect.left = Math.max(leadingGap / 2, (spanWidth - groupInfo.width) - rect.right);
            } else {
                rect.left = extraInsets.left + (leadingGap / 2);
                rect.right = extraInsets.right + (leadingGap / 2);
            }
            // The vertical offsets follow the group's startSpan: START adds the top content inset,
            // END puts trailingGap above and the bottom content inset below, and MIDDLE puts
            // trailingGap above only.
            SpanLocation spanLocation3 = groupInfo.startSpan;
            if (spanLocation3 == spanLocation2) {
                rect.top = contentInsets.top + extraInsets.top;
                rect.bottom = extraInsets.bottom;
            } else if (spanLocation3 == SpanLocation.END) {
                rect.top = extraInsets.top + trailingGap;
                rect.bottom = contentInsets.bottom + extraInsets.bottom;
            } else {
                rect.top = extraInsets.top + trailingGap;
                rect.bottom = extraInsets.bottom;
            }
        }
    }

    /**
     * For spanCount 1, only sectionIndex 0 is true. For larger counts, indices below spanCount are
     * true; for example, with 3 that is 0, 1 and 2. A count of zero or less gives false.
     */
    public boolean isInFirstRows(int spanCount, MSCCustomScrollController.ItemInsets itemInsets) {
        Object[] args = {new Integer(spanCount), itemInsets};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 12033935) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12033935)).booleanValue() : spanCount == 1 ? itemInsets.sectionIndex == 0 : spanCount > 1 && itemInsets.sectionIndex < spanCount;
    }

    /**
     * For spanCount 1, only the last index is true. For larger counts, the last spanCount indices
     * are true; for example, sectionCount 10 and spanCount 3 give 7, 8 and 9.
     */
    public boolean isInLastRows(int spanCount, MSCCustomScrollController.ItemInsets itemInsets) {
        Object[] args = {new Integer(spanCount), itemInsets};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14711946) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 14711946)).booleanValue() : spanCount == 1 ? itemInsets.sectionIndex == itemInsets.sectionCount - 1 : spanCount > 1 && itemInsets.sectionIndex >= itemInsets.sectionCount - spanCount;
    }

    /**
     * Paints under the children, and only in grid mode with drawTopEdge set. It also draws nothing
     * unless the layout manager is a LinearLayoutManagerCompat.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        Object[] args = {canvas, recyclerView, state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9210618)) {
            PatchProxy.accessDispatch(args, this, redirect, 9210618);
            return;
        }
        super.onDraw(canvas, recyclerView, state);
        if (this.gridMode && this.drawTopEdge) {
            RecyclerView.LayoutManager gridLayoutManager = getGridLayoutManager(recyclerView);
            if (gridLayoutManager == null) {
                return;
            }
            drawGridShadows(canvas, recyclerView, gridLayoutManager);
        }
    }

    /**
     * Passes the data source a consumer bound to this decoration, view, layout manager and canvas,
     * so the drawing happens inside collectGridInfos.
     */
    private void drawGridShadows(Canvas canvas, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        Object[] args = {canvas, recyclerView, layoutManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3799689)) {
            PatchProxy.accessDispatch(args, this, redirect, 3799689);
        } else {
            this.dataSource.collectGridInfos(GridViewsConsumer.create(this, recyclerView, layoutManager, canvas));
        }
    }

    /**
     * Gives the decoration the sections to draw, plus per-position group, inset and span data for
     * the offsets. The positions this class passes come from getChildAdapterPosition.
     */
    public interface GridDataSource {

        void collectGridInfos(ValueConsumer<GridViewsInfo.GridSection> valueConsumer);

        MSCCustomScrollController.CustomItem getGroupInfo(int position);

        MSCCustomScrollController.ItemInsets getItemInfo(int position);

        int getSpanIndex(View view);

        boolean isFullSpan(int position);
    }
}
