/*
 * Builds a centred, 44dp-tall row of content-width tabs from TitledItem2 items. setTabDatas or
 * setUpViews must run first, because they fill tabDatas and tabViews at matching indices, which
 * selectTab, setTabState and setTabUnSelect then walk together. A tab click calls selectTab with
 * the item's id, which notifies the TabClickListener and then updates the selected state of each
 * tab's child views. The second tab also shows a badge.
 */
package com.sankuai.merchant.digitaldish.merchantvip.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.ScreenUtils12;
import unnamed.TitledItem2;

public class DishConfigureTabBlock extends LinearLayout {
    public Context context;
    public List<TitledItem2> tabDatas;
    public List<View> tabViews = new ArrayList<>();
    public TabClickListener tabClickListener;
    public int tabLayoutId = -1;


    /**
     * Callback for tab selection, given the item id; the ConfigureTabBlock listener type extends
     * it.
     */
    public interface TabClickListener {
        void onTabSelected(int id);
    }

    static {
        Paladin.c(-4733886363200131525L);
    }

    public DishConfigureTabBlock(Context context) {
        super(context);
        initView(context, null);
    }

    public DishConfigureTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public DishConfigureTabBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.childTabLayout});
            // -1 means no childTabLayout attribute was given.
            tabLayoutId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
        this.context = context;
        // The 44dp height is converted to pixels for the screen density, giving for example 132px
        // at density 3.0.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils12.dpToPx(getContext(), 44.0F));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(params);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Matching is by id: each tab whose item id equals selectedId is marked selected and every
     * other tab is cleared, so duplicate ids select several tabs. tabDatas must already be set by
     * setUpViews.
     */
    private void setTabState(int selectedId) {
        for (int i = 0; i < tabDatas.size(); i++) {
            TitledItem2 data = tabDatas.get(i);
            // Tab views that are groups pass the selected state to each direct child
            if (tabViews.get(i) instanceof ViewGroup) {
                // Only the direct children of the frame get setSelected here; the frame's own
                // selected flag is left as it is.
                for (int j=0;j<((ViewGroup) tabViews.get(i)).getChildCount();j++) {
                    if (data.getId() == selectedId) {
                        setChildViewSelected(((ViewGroup) tabViews.get(i)).getChildAt(j), true);
                    } else {
                        setChildViewSelected(((ViewGroup) tabViews.get(i)).getChildAt(j), false);
                    }
                }
            } else {
                if (data.getId() == selectedId) {
                    setChildViewSelected(tabViews.get(i), true);
                } else {
                    setChildViewSelected(tabViews.get(i), false);
                }
            }
        }
    }

    public void setChildViewSelected(View childView, boolean isSelected) {
        childView.setSelected(isSelected);
    }

    /**
     * The listener is told before the views update, and the views update even with no listener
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
     * empty returns early and leaves the existing tabs as they are.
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
     * Disables clicks and greys the text of each tab with this id, leaving its selected state
     * alone; the layout must contain R.id.tab_text.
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
        // The row is shown even when datas is empty.
        this.setVisibility(VISIBLE);
        if (ListUtils3.isEmpty(datas)) {
            return;
        }
        this.tabDatas = datas;
        int layoutId =  Paladin.d(R.layout.dishmanagement_home_v2_tab_view);
        for (int i = 0; i < datas.size(); i++) {
            final TitledItem2 dataItem = datas.get(i);
            // Inflated with no parent, so the params below replace the root's own; the layout root
            // must be a ConstraintLayout for this cast.
            ConstraintLayout tabViewFrame = (ConstraintLayout) LayoutInflater.from(context).inflate(layoutId, null, false);
            // The second tab shows a badge
            if (i == 1) {
                MTBadgeView badgeView = tabViewFrame.findViewById(R.id.tv_tab_tag);
                // The badge view is optional in the layout, so without it the second tab is simply
                // built with no badge.
                if (badgeView != null){
                    badgeView.setVisibility(VISIBLE);
                    badgeView.setText("高级");
                }
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils12.dpToPx(getContext(), 44.0F));
            // Each tab after the first gets a 25dp gap, so n tabs get n-1 gaps; for example, three
            // tabs add 50dp in all.
            if(i>0){
                params.leftMargin = ScreenUtils12.dpToPx(getContext(), 25.0F);
            }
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

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
