/*
 * Answers PullToRefreshView's position queries for an AdapterView. The top offset is the top
 * padding, and the top and bottom tests compare the first and last visible positions with the
 * adapter range. First and last children are the attached child views, or null when none are laid
 * out.
 */
package com.sankuai.meituan.print.bluetooth.refreshview;

import android.view.View;
import android.widget.AdapterView;

public class AdapterViewRefreshHandler implements RefreshHandler {
    static {
        com.meituan.android.paladin.b.a("d09a69a6a9a7641858a0956a2c1d471a");
    }

    public AdapterView adapterView;

    public AdapterViewRefreshHandler(AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public int getTopOffset() {
        return adapterView.getPaddingTop();
    }

    @Override
    public boolean isAtTop() {
        return adapterView.getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean isAtBottom() {
        return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1;
    }

    @Override
    public View getFirstChild() {
        if (adapterView.getChildCount() == 0) {
            return null;
        }
        // Child indices count only views currently laid out, not adapter positions.
        return adapterView.getChildAt(0);
    }

    @Override
    public View getLastChild() {
        if (adapterView.getChildCount() == 0) {
            return null;
        }
        return adapterView.getChildAt(adapterView.getChildCount() - 1);
    }

}
