/*
 * Hosts a row of TabItemView tabs and tracks the selected one by index. Tabs come from a
 * TabAdapter or from addTab and are kept in tabsList in insertion order. Each tab gets a click
 * handler that switches the selection, redraws the old and new tabs and notifies a
 * TabItemClickListener. currentIndex starts at -1, and ordinary taps are ignored until
 * setSelectedTab has chosen a tab; clear returns the view to that state.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.base.entity.TabAdapter;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    public Context context;
    public LinearLayout containerLayout;
    public List<TabItemView> tabsList;
    public TabAdapter tabAdapter;
    public int currentIndex = -1;

    public TabItemClickListener clickListener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(a.d(R.layout.layout_tab), this);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        tabsList = new ArrayList<TabItemView>();
    }

    /**
     * Appends every adapter view in order without removing existing tabs, so call clear first when
     * replacing the set.
     */
    public void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            TabItemView child = tabAdapter.getItemView(i);
            addTab(child);
        }
    }

    private void tabItemGA() {
        String elementId = tabsList.get(currentIndex).getTabItem().elementId;
        if (TextUtils.isEmpty(elementId)) {
            return;
        }

    }

    /**
     * Each tab gets weight 1 so the container splits its space evenly among them;
     * AIDigitalEmployeeTabItemView tabs handle their own clicks and never change the selection.
     */
    public void addTab(final TabItemView tableView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        containerLayout.addView(tableView, params);
        tabsList.add(tableView);

        if (tableView instanceof AIDigitalEmployeeTabItemView) {
            tableView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AIDigitalEmployeeTabItemView) tableView).onClick();
                }
            });
        } else {
            tableView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the selected tab reports reClickItem and changes nothing. A tap on
                    // another tab deselects the old one, selects the new one and reports
                    // clickItem.
                    int index = tabsList.indexOf(v);
                    if (index == currentIndex && clickListener != null) {
                        clickListener.reClickItem(index);
                    }
                    if (index < 0) {
                        return;
                    }
                    if (index != currentIndex) {
                        if (currentIndex == -1) return;
                        updateView(currentIndex, index);
                        currentIndex = index;
                        tabItemGA();
                        if (clickListener != null) {
                            clickListener.clickItem(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * Deselects the tab at currentIndex and selects the one at index, redrawing both; the
     * parameter shadows the field of the same name.
     */
    public void updateView(int currentIndex, int index) {
        tabAdapter.getItemView(currentIndex).setIsSelected(false);
        tabsList.get(currentIndex).updateView();

        tabAdapter.getItemView(index).setIsSelected(true);
        tabsList.get(index).updateView();
    }

    public int getSize() {
        return tabsList.size();
    }

    public void setTabItemClickListener(TabItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Resetting currentIndex to -1 makes taps do nothing until setSelectedTab is called again.
     */
    public void clear() {
        if (tabsList != null) {
            tabsList.clear();
        }
        currentIndex = -1;
        containerLayout.removeAllViews();
    }

    /**
     * Out-of-range and already-selected indexes are ignored. currentIndex changes only after
     * clickItem returns, so the listener still sees the previous value.
     */
    public void setSelectedTab(int index) {
        if (index < 0 || index >= tabsList.size() || index == currentIndex) {
            return;
        }

        for (int i = 0; i < tabsList.size(); i++) {
            if (i != index) {
                TabItemView tabItemView = tabsList.get(i);
                tabItemView.setIsSelected(false);
                tabItemView.updateView();
            }
        }
        tabsList.get(index).setIsSelected(true);
        tabsList.get(index).updateView();
        if (clickListener != null) {
            clickListener.clickItem(index);
        }
        currentIndex = index;
    }

    public interface TabItemClickListener {
        void clickItem(int index);

        void reClickItem(int index);
    }
}
