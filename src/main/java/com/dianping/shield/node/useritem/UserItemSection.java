/*
 * Describes one section: a start and end index, grid ranges for ordinary and header items, and the
 * cell nodes that belong to it.
 */
package com.dianping.shield.node.useritem;

import com.dianping.shield.node.cellnode.CellNode;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class UserItemSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f151d55f6281ffce0b3e1904ed658b22");
    }

    /**
     * One grid placement: column and row with their spans, plus an int type.
     */
    public static class ItemRange {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int column;
        public int columnSpan;
        public int row;
        public int rowSpan;
        public int type;
    }

    public int startIndex;
    public int endIndex;

    /**
     * These lists start empty rather than null, so callers can append without checks.
     */
    public List<ItemRange> ranges = new ArrayList<>();
    public List<ItemRange> headerRanges = new ArrayList<>();

    public List<CellNode> cells = new ArrayList<>();
}
