/*
 * Holds the requested placement of one grid item: its start row and column, its row and column
 * spans, four margins and an optional area tag. Every constructor chains down to one of two full
 * constructors. Each step in the chain fills in a default: -1 for the start indices, 1 for the
 * spans and 0 for the margins. All fields are public and can be changed after construction.
 */
package com.dianping.picassomodule.widget.cssgrid;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Grid-Item的位置、跨度与外边距描述
 */
public class GridItemDescription {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to -1 by the no-argument and tag-only constructors when the caller gives no position.
     */
    public int mRowStartIndex;
    public int mColumnStartIndex;
    /**
     * Set to 1 by every constructor that is not passed a span.
     */
    public int mRowSpan;
    public int mColumnSpan;
    /**
     * The margins are 0f unless one of the two full constructors is called with explicit values.
     */
    public float mLeftMargin;
    public float mTopMargin;
    public float mRightMargin;
    public float mBottomMargin;

    /**
     * Only the constructors that take a tag set this, so the untagged constructors leave it null.
     */
    public String mGridAreaTag;

    static {
        b.a("e8dc94bf4dd785ef6cf980ea74737e25");
    }

    public GridItemDescription() {
        // Chains to (-1, -1), so the result has a start of -1,-1, a 1x1 span, zero margins and a
        // null tag.
        this(-1, -1);
    }

    public GridItemDescription(int rowStartIndex, int columnStartIndex) {
        this(rowStartIndex, columnStartIndex, 1, 1);
    }

    public GridItemDescription(int rowStartIndex, int columnStartIndex, int rowSpan, int columnSpan) {
        this(rowStartIndex, columnStartIndex, rowSpan, columnSpan, 0f, 0f, 0f, 0f);
    }

    public GridItemDescription(int rowStartIndex, int columnStartIndex, int rowSpan, int columnSpan, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        this.mRowStartIndex = rowStartIndex;
        this.mColumnStartIndex = columnStartIndex;
        this.mRowSpan = rowSpan;
        this.mColumnSpan = columnSpan;
        this.mLeftMargin = leftMargin;
        this.mTopMargin = topMargin;
        this.mRightMargin = rightMargin;
        this.mBottomMargin = bottomMargin;
    }

    /**
     * Gives the same defaults as the untagged chain but keeps the tag. For example, new
     * GridItemDescription("a") gives start -1,-1, span 1x1 and zero margins.
     */
    public GridItemDescription(String gridAreaTag) {
        this(gridAreaTag, -1, -1);
    }

    public GridItemDescription(String gridAreaTag, int rowStartIndex, int columnStartIndex) {
        this(gridAreaTag, rowStartIndex, columnStartIndex, 1, 1);
    }

    public GridItemDescription(String gridAreaTag, int rowStartIndex, int columnStartIndex, int rowSpan, int columnSpan) {
        this(gridAreaTag, rowStartIndex, columnStartIndex, rowSpan, columnSpan, 0f, 0f, 0f, 0f);
    }

    /**
     * Assigns the same fields as the untagged full constructor plus the tag, and the order of the
     * assignments has no effect.
     */
    public GridItemDescription(String gridAreaTag, int rowStartIndex, int columnStartIndex, int rowSpan, int columnSpan, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        this.mGridAreaTag = gridAreaTag;
        this.mRowStartIndex = rowStartIndex;
        this.mRowSpan = rowSpan;
        this.mColumnStartIndex = columnStartIndex;
        this.mColumnSpan = columnSpan;
        this.mLeftMargin = leftMargin;
        this.mTopMargin = topMargin;
        this.mRightMargin = rightMargin;
        this.mBottomMargin = bottomMargin;
    }

}
