package com.dianping.shield.node.useritem;

import android.view.View;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.node.adapter.animator.AnimationType;

import java.util.ArrayList;

import unnamed.RowItem;

/**
 * A section as the agent describes it: its rows (a_4), or a fixed row count (q, r) with a data
 * source the rows are made from (s); its title (e), divider show type and style (n, o); how it
 * links to the sections beside it (f, g); its header cell and overlay mode (h, i, j) and footer
 * cell and overlay mode (k, l, m); and the animations its rows run (w, x, y).
 */
public class a {
    public ArrayList<RowItem> a_4;
    public String e;
    public LinkType.Previous f;
    public LinkType.Next g;
    public View h;
    public int i;
    public Object j;
    public View k;
    public int l;
    public Object m;
    public DividerStyle.ShowType n;
    public DividerStyle o;
    public Object p;
    public boolean q;
    public int r;
    public Object s;
    public boolean w;
    public AnimationType x;
    public AnimationType y;
    public Object payload;

    /**
     * Adds a row.
     */
    public void a(RowItem rowItem) {
        if (a_4 == null) {
            a_4 = new ArrayList<>();
        }
        a_4.add(rowItem);
    }

    public ArrayList<RowItem> getRows() {
        return a_4;
    }

    /**
     * How many rows the section has: the fixed count when one is set.
     */
    public int getRowCount() {
        if (q) {
            return r;
        }
        return a_4 != null ? a_4.size() : 0;
    }
}
