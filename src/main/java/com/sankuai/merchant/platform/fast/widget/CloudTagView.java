/*
 * Lays out groups of tag TextViews in rows that wrap at the view's measured width, and tells a
 * listener whether a group overflowed so an expand button can be shown or hidden. onMeasure
 * measures the children, then computeHeight walks tagLines and calls layoutLine for each group;
 * layoutLine both places every child and returns the bottom edge the next group starts from.
 * onLayout is empty because placement already happens while measuring. Each TagLine carries a wrap
 * flag: when set, overflowing views move to new rows without limit, and when clear, rows stop at
 * maxLines and later views are detached. rebuildTags sets that flag on every group from the
 * caller's expanded state, re-adds all views and asks for a new layout pass.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class CloudTagView extends ViewGroup {

    static {
        a.c(-2442983053001364728L);
    }

    /**
     * At the end of each layoutLine call with a listener set, exactly one of onShowBtn or
     * onHideBtn fires, followed by onExpandChange with that group's wrap flag.
     */
    public interface TagButtonListener {

        void onExpandChange(boolean expanded);

        void onHideBtn();

        void onShowBtn();
    }

    /**
     * One group of tags laid out together; isWrapAllowed true lets its views spill onto any number
     * of rows, false caps the group at maxLines rows.
     */
    private static class TagLine {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean isWrapAllowed;
        public List<TextView> views;

        public List<TextView> getViews() {
            return this.views;
        }

        public boolean isWrapAllowed() {
            return this.isWrapAllowed;
        }

        public void setWrapAllowed(boolean wrapAllowed) {
            this.isWrapAllowed = wrapAllowed;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The group layoutLine is placing; reassigned on each call, and the listener calls at the end
     * of layoutLine read its wrap flag.
     */
    public TagLine currentLine;
    public boolean dumpClick;
    /**
     * After rebuildTags this holds the wrap flag of the last group it visited.
     */
    public boolean lineFull;
    public LayoutInflater inflater;
    /**
     * Row cap for groups whose wrap flag is clear; the first row counts, and the default is 2.
     */
    public int maxLines;
    public int selectPosition;
    public boolean showBottomArrow;
    public TagButtonListener tagBtnShowListener;
    /**
     * Vertical gap in pixels, added above the first group, between wrapped rows and after each
     * group.
     */
    public int tagMarginVer;
    public int tagResId;
    public List<TagLine> tagLines;
    /**
     * Horizontal gap in pixels after each tag, also the left inset of every wrapped row and the
     * extra right margin in the overflow test.
     */
    public int viewPadding;
    /**
     * Wrap limit in pixels, taken from the width measure spec in onMeasure; it is 0 until the
     * first measure pass.
     */
    public int width;

    /**
     * Delegates to the three-argument constructor, which does all the initialisation before the
     * check here runs.
     */
    public CloudTagView(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15503351)) {
            PatchProxy.accessDispatch(args, this, redirect, 15503351);
        }
    }

    /**
     * Starts at the vertical margin, lays out each line from the running total and sets the total
     * to the bottom layoutLine returns plus the vertical margin. With no tag lines the height is
     * just tagMarginVer.
     */
    private int computeHeight(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the value returned by accessDispatch is
        // used and the loop below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 12139935)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 12139935)).intValue();
        }
        int height = this.tagMarginVer;
        for (int index = 0; index < this.tagLines.size(); index++) {
            // Example: tagMarginVer 20 and two groups whose last rows end at 60 and 140: height
            // starts at 20, the first group starts at 20 and gives 80, the second starts at 80 and
            // gives 160.
            height = layoutLine(0, height, widthMeasureSpec, heightMeasureSpec, this.tagLines.get(index)) + this.tagMarginVer;
        }
        return height;
    }

    // Places the views of one tag line, wrapping rows as allowed, and returns the bottom of the last row.
    private int layoutLine(int left, int top, int widthMeasureSpec, int heightMeasureSpec, TagLine tagLine) {
        Object[] args = {new Integer(left), new Integer(top), new Integer(widthMeasureSpec), new Integer(heightMeasureSpec), tagLine};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10754109)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 10754109)).intValue();
        }
        this.currentLine = tagLine;
        boolean overflowed = false;
        // Rows used by this group so far, starting with the first; it is only compared with
        // maxLines when wrapping is not allowed.
        int lineCount = 1;
        for (int index = 0; index < this.currentLine.getViews().size(); index++) {
            View view = this.currentLine.getViews().get(index);
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            int padding = this.viewPadding;
            // left now holds this view's right edge plus the trailing gap, assuming it stays on
            // the current row.
            left += measuredWidth + padding;
            if (index == 0) {
                // The first view fixes the row's bottom. If top cannot hold the view, the bottom
                // becomes its height plus viewPadding: top 20 and height 40 give 60. Otherwise the
                // row hangs below top.
                if (top - measuredHeight < 0) {
                    top = measuredHeight + padding;
                } else {
                    top += measuredHeight;
                }
            }
            // Example: width 300, padding 20, a first view 100x40 from top 20 gives left 120 and
            // top 60; 140 fits, so it is placed at (20,20,120,60). A second view 150 wide makes
            // left 290, and 310 exceeds 300, so it takes the overflow branch.
            if (padding + left > this.width) {
                if (this.currentLine.isWrapAllowed()) {
                    int rowPadding = this.viewPadding;
                    // New row: the bottom moves down by the gap plus this view's height, not the
                    // tallest view's. With the numbers above, top becomes 120 and the view lands
                    // at (20,80,170,120).
                    top += this.tagMarginVer + measuredHeight;
                    left = measuredWidth + rowPadding;
                    view.layout(rowPadding, top - measuredHeight, left, top);
                } else {
                    // While rows remain under the cap, the view wraps the same way; continue skips
                    // the overflowed flag, so an in-cap wrap alone does not show the button.
                    if (lineCount < this.maxLines) {
                        int rowPadding = this.viewPadding;
                        top += this.tagMarginVer + measuredHeight;
                        left = measuredWidth + rowPadding;
                        view.layout(rowPadding, top - measuredHeight, left, top);
                        lineCount++;
                        continue;
                    }
                    // Past the cap the view is detached from this group but stays in the TagLine,
                    // so rebuildTags can add it back. left keeps growing, so every later view in
                    // the group also ends up here.
                    removeView(view);
                }
                // Reached both for wrapped rows of a group that may wrap freely and for detached
                // views.
                overflowed = true;
            } else {
                // The view fits: its right edge sits at left and its bottom at the row's top
                // value.
                view.layout(left - measuredWidth, top - measuredHeight, left, top);
            }
        }
        // The button shows only when this group overflowed and showBottomArrow is set. Each
        // group's call overwrites the previous state, so with several groups the last one decides.
        if (overflowed && this.showBottomArrow) {
            TagButtonListener tagButtonListener = this.tagBtnShowListener;
            if (tagButtonListener != null) {
                tagButtonListener.onShowBtn();
                this.tagBtnShowListener.onExpandChange(this.currentLine.isWrapAllowed());
            }
        } else {
            TagButtonListener tagButtonListener = this.tagBtnShowListener;
            if (tagButtonListener != null) {
                tagButtonListener.onHideBtn();
                this.tagBtnShowListener.onExpandChange(this.currentLine.isWrapAllowed());
            }
        }
        // Bottom of the last row; computeHeight adds the gap and passes it on as the next group's
        // top.
        return top;
    }

    public void rebuildTags(boolean expanded) {
        Object[] args = {new Byte(expanded ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4081674)) {
            PatchProxy.accessDispatch(args, this, redirect, 4081674);
            return;
        }
        // Detaches every child without requesting layout, including views layoutLine detached,
        // then re-adds each group's views in list order.
        removeAllViewsInLayout();
        for (int index = 0; index < this.tagLines.size(); index++) {
            TagLine line = this.tagLines.get(index);
            // Every group gets !expanded, so passing the current state flips it: expanded false
            // allows wrapping, and the next layout reports onExpandChange(true).
            line.setWrapAllowed(!expanded);
            this.lineFull = line.isWrapAllowed();
            for (int viewIndex = 0; viewIndex < line.getViews().size(); viewIndex++) {
                addView(line.getViews().get(viewIndex));
            }
        }
        // Layout and redraw are requested only after all views are back, so one measure pass
        // applies the new flags.
        requestLayout();
        invalidate();
    }

    /**
     * These setters only store their value; nothing is re-measured until a later layout pass runs.
     */
    public void setDumpClick(boolean dumpClick) {
        this.dumpClick = dumpClick;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setShowBottomArrow(boolean showBottomArrow) {
        this.showBottomArrow = showBottomArrow;
    }

    public void setTagBtnShowListener(TagButtonListener tagButtonListener) {
        this.tagBtnShowListener = tagButtonListener;
    }

    public void setTagMarginVer(int tagMarginVer) {
        this.tagMarginVer = tagMarginVer;
    }

    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }

    public void setViewPadding(int viewPadding) {
        this.viewPadding = viewPadding;
    }

    /**
     * Empty because layoutLine already positioned every child during onMeasure.
     */
    @Override // android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1167608)) {
            PatchProxy.accessDispatch(args, this, redirect, 1167608);
            return;
        }
        // 1073741824 is MeasureSpec.EXACTLY. In that mode the given height is kept, but
        // computeHeight still runs, because it also places the children. The width size becomes
        // the wrap limit used by layoutLine.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Children must be measured first, because layoutLine reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = computeHeight(widthMeasureSpec, heightMeasureSpec);
        if (mode != 1073741824) {
            size = height;
        }
        setMeasuredDimension(this.width, size);
    }

    public CloudTagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12775760)) {
            PatchProxy.accessDispatch(args, this, redirect, 12775760);
        }
    }

    /**
     * Sets the defaults, then overrides them from the XML attributes; both shorter constructors
     * reach this one first.
     */
    public CloudTagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] args = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11387625)) {
            PatchProxy.accessDispatch(args, this, redirect, 11387625);
            return;
        }
        // maxLines has no entry in the attribute array below, so only setMaxLines changes it.
        this.maxLines = 2;
        this.tagLines = new ArrayList<>();
        this.selectPosition = 0;
        this.lineFull = false;
        this.dumpClick = true;
        this.showBottomArrow = false;
        this.inflater = LayoutInflater.from(context);
        setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.isShowExpand, R.attr.tagBorderHorizontal, R.attr.tagBorderVertical, R.attr.tagPadding, R.attr.tagViewResId, R.attr.tagViewTextColor});
        // Indices are positions in the array above: 3 is tagPadding, 2 tagBorderVertical, 4
        // tagViewResId and 0 isShowExpand. The fallbacks are 20 px, the default tag layout and
        // false.
        this.viewPadding = obtainStyledAttributes.getDimensionPixelSize(3, 20);
        this.tagMarginVer = obtainStyledAttributes.getDimensionPixelSize(2, 20);
        this.tagResId = obtainStyledAttributes.getResourceId(4, a.d(R.layout.platform_cloud_tag_item));
        this.showBottomArrow = obtainStyledAttributes.getBoolean(0, false);
        // Nothing is read from the TypedArray after recycle().
        obtainStyledAttributes.recycle();
    }
}
