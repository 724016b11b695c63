package com.dianping.shield.node.cellnode;

import android.view.View;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.node.PositionType;
import com.dianping.shield.node.adapter.animator.AnimationType;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseItemSection;
import unnamed.CellProvider;
import unnamed.EventHandler3;
import unnamed.DefaultRecyclerItem;
import unnamed.RowItem;

/**
 * A section of a cell: its rows (h), each row's item count, the header and footer cells that
 * decorate it, its links to the sections beside it and the animations its rows run.
 */
public class b implements CellAnimationConfig {
    /** The recycler item (cell module) this section belongs to. */
    public DefaultRecyclerItem b_3;
    /** The rows, in order; the first is the header row when d is set, the last the footer row when e is. */
    public ArrayList<BaseItemSection> h;
    /** Each row item's row. */
    public HashMap<RowItem, BaseItemSection> B;
    public boolean d;
    public boolean e;
    /** Set when the rows' counts come from a cell provider. */
    public boolean f;
    /** The section header cell, drawn over the first row, and its overlay mode. */
    public View n;
    public int o;
    public Object p;
    /** The section footer cell, drawn under the last row, and its overlay mode. */
    public View q;
    public int r;
    public Object s;
    public LinkType.Previous j_2;
    public LinkType.Next k;
    public Object payload;
    /** Where the attach events of this section's rows go. */
    public EventHandler3 F;
    /** Number of adapter positions the section takes. */
    public int range;
    public PositionType positionType;

    private CellProvider cellProvider;
    private final ItemCounts itemCounts = new ItemCounts();
    private boolean animationEnabled;
    private AnimationType addAnimationType;
    private AnimationType removeAnimationType;

    /**
     * Item counts of the rows, in order.
     */
    public static class ItemCounts extends ArrayList<Integer> {
        /**
         * The first item position of a row: the counts of the rows before it added up.
         */
        public int getStartPosition(int row) {
            int start = 0;
            for (int i = 0; i < row && i < size(); i++) {
                Integer count = get(i);
                start += count != null ? count : 0;
            }
            return start;
        }

        public int getTotal() {
            return getStartPosition(size());
        }
    }

    public ItemCounts n() {
        return itemCounts;
    }

    public CellProvider o() {
        return cellProvider;
    }

    public void C(CellProvider provider) {
        this.cellProvider = provider;
    }

    /**
     * Whether the section has a header cell, a footer cell, both or neither.
     */
    public PositionType q() {
        if (positionType != null) {
            return positionType;
        }
        boolean header = n != null || o > 0;
        boolean footer = q != null || r > 0;
        if (header && footer) return PositionType.HEADER_FOOTER;
        if (header) return PositionType.HEADER;
        if (footer) return PositionType.FOOTER;
        return null;
    }

    /**
     * Clears the section for reuse.
     */
    public void e() {
        b_3 = null;
        h = null;
        B = null;
        d = false;
        e = false;
        f = false;
        n = null;
        o = 0;
        p = null;
        q = null;
        r = 0;
        s = null;
        j_2 = null;
        k = null;
        payload = null;
        F = null;
        range = 0;
        positionType = null;
        cellProvider = null;
        itemCounts.clear();
        animationEnabled = false;
        addAnimationType = null;
        removeAnimationType = null;
    }

    public AnimationType m() {
        return addAnimationType;
    }

    public AnimationType j() {
        return removeAnimationType;
    }

    public boolean k() {
        return animationEnabled;
    }

    public void A(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void B(AnimationType type) {
        this.addAnimationType = type;
    }

    public void z(AnimationType type) {
        this.removeAnimationType = type;
    }

    @Override
    public boolean isAnimationEnabled() {
        return k();
    }

    @Override
    public AnimationType getAddAnimationType() {
        return m();
    }

    @Override
    public AnimationType getRemoveAnimationType() {
        return j();
    }
}
