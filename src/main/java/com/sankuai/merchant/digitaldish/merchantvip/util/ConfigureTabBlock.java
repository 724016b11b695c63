/*
 * Builds a horizontal row of equal-width tabs from a list of TitledItem2, with one inflated view
 * per item. setTabDatas or setUpViews must run first, because they fill tabDatas and tabViews at
 * matching indices, which selectTab, setTabState and setTabUnSelect then walk together. A tab
 * click calls selectTab with the item's id, which notifies the ConfigureTabListener and then marks
 * the matching tab selected.
 */
package com.sankuai.merchant.digitaldish.merchantvip.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.TitledItem2;

public class ConfigureTabBlock extends LinearLayout {
    public Context context;
    public List<TitledItem2> tabDatas;
    /**
     * Filled in data order by setUpViews, so index i here pairs with index i of tabDatas.
     */
    public List<View> tabViews = new ArrayList<>();
    public ConfigureTabListener tabClickListener;
    /**
     * Resource id from the childTabLayout attribute; -1 means no attribute was given, as when the
     * view is built from code.
     */
    public int tabLayoutId = -1;

    /**
     * Extends the DishConfigureTabBlock listener, so one listener object can serve either tab row.
     */
    public interface ConfigureTabListener extends DishConfigureTabBlock.TabClickListener {
        @Override
        void onTabSelected(int id);
    }

    static {
        Paladin.c(-5842479604174793317L);
    }

    public ConfigureTabBlock(Context context) {
        super(context);
        initView(context, null);
    }

    public ConfigureTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ConfigureTabBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.childTabLayout});
            tabLayoutId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(params);
        setBackgroundColor(getResources().getColor(R.color.dishmanagement_home_tab_bg));
    }

    /**
     * Matching is by id, not position: each tab whose id equals selectedId is selected and every
     * other tab is cleared, so an unknown id leaves none selected. tabDatas must already be set.
     */
    private void setTabState(int selectedId) {
        for (int i = 0; i < tabDatas.size(); i++) {
            TitledItem2 data = tabDatas.get(i);
            if (data.getId() == selectedId) {
                setChildViewSelected(tabViews.get(i), true);
            } else {
                setChildViewSelected(tabViews.get(i), false);
            }
        }
    }

    public void setChildViewSelected(View childView, boolean isSelected) {
        childView.setSelected(isSelected);
    }

    /**
     * The listener is told before the views change, and the views update even with no listener
     * set.
     */
    public void selectTab(final int id) {
        if (null != tabClickListener) {
            tabClickListener.onTabSelected(id);
        }
        setTabState(id);
    }

    /**
     * Copies the items into a List<TitledItem2> for setUpViews; a list that ListUtils3 reports
     * empty returns early and leaves visibility and the existing tabs as they are.
     */
    public <T extends TitledItem2> void setTabDatas(List<T> datas) {
        if (ListUtils3.isEmpty(datas)) {
            return;
        }
        List<TitledItem2> tabData = new ArrayList<>();
        for (T item : datas) {
            TitledItem2 data = (TitledItem2) item;
            tabData.add(data);
        }
        setUpViews(tabData);
    }

    /**
     * Disables clicks and greys the text of each tab with this id without changing its selected
     * state; the tab layout must contain R.id.tab_text.
     */
    public void setTabUnSelect(int id) {
        for (int i = 0; i < tabDatas.size(); i++) {
            TitledItem2 data = tabDatas.get(i);
            if (data.getId() == id) {
                tabViews.get(i).setClickable(false);
                TextView textView = tabViews.get(i).findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.biz_gray_2));
            }

        }
    }

    public void setUpViews(List<TitledItem2> datas) {
        // The row becomes visible even when datas is empty and no tab is built.
        this.setVisibility(VISIBLE);
        if (ListUtils3.isEmpty(datas)) {
            return;
        }
        this.tabDatas = datas;
        // Falls back to the default tab layout when no childTabLayout attribute was given
        int layoutId = tabLayoutId == -1 ? Paladin.d(R.layout.dishmanagement_home_tab_view) : tabLayoutId;
        for (final TitledItem2 dataItem : datas) {
            // Inflated with no parent, so the layout root's own params are dropped and replaced
            // below; the root must be a RelativeLayout for this cast.
            RelativeLayout tabViewFrame = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null, false);
            // Width 0 with weight 1 splits the row equally, so three tabs in a 360px row get 120px
            // each.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            tabViewFrame.setLayoutParams(params);
            TextView textView = tabViewFrame.findViewById(R.id.tab_text);
            textView.setText(dataItem.getTitle());
            tabViewFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(dataItem.getId());
                }
            });
            addView(tabViewFrame);
            tabViews.add(tabViewFrame);
        }
    }

    public void setOnTabClickListener(ConfigureTabListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
