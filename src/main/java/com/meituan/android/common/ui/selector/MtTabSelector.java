/*
 * Builds a horizontal row of equally weighted tabs from the tab title list in a SelectorData. Each
 * tab shows a title and an up/down arrow icon, and thin coloured divider views can sit between
 * tabs. setData stores the config and rebuilds the children. Clicking a tab calls setSelectedTab,
 * which marks the matching tab view selected and passes 0 and the tab index to the config's
 * listener. Changing divider visibility, height or colour rebuilds every tab from the stored
 * titles and reapplies the current selection, while the inner tab view reads text size, background
 * and text colour from the shared config and writes defaults back into it.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MtTabSelector extends LinearLayout {

    private SelectorData config;
    /**
     * -1 means no tab is selected, so applyTabSelection clears the selected state on every tab.
     */
    private int selectedTab = -1;
    private boolean tabSplitVisible;
    private int tabSplitHeight;
    private int tabSplitColor;

    public MtTabSelector(Context context) {
        this(context, null);
    }

    public MtTabSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtTabSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * Null data, or data without a tab list, is ignored, and the previous config and children stay
     * as they are.
     */
    public void setData(SelectorData data) {
        if (data == null || data.content == null || data.content.tabs == null) {
            return;
        }

        config = data;
        setTabsData(config.content.tabs);
    }

    public SelectorData getData() {
        return config;
    }

    private void setTabsData(List<String> data) {
        this.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addTabView(data.get(i), i);
        }
    }

    public void setTabSplitVisible(boolean splitVisible) {
        tabSplitVisible = splitVisible;
        refreshTabs();
    }

    public boolean getTabSplitVisible() {
        return this.tabSplitVisible;
    }

    public void setTabSplitHeight(int splitHeight) {
        this.tabSplitHeight = splitHeight;
        refreshTabs();
    }

    public int getTabSplitHeight() {
        return this.tabSplitHeight;
    }

    public void setTabSplitColor(int splitColor) {
        this.tabSplitColor = splitColor;
        refreshTabs();
    }

    public int getTabSplitColor() {
        return this.tabSplitColor;
    }

    public void setSelectedTab(int tab) {
        // An out-of-range index, or a call before setData has stored a config, is ignored and the
        // listener is not called.
        if (tab < 0 || config == null || tab >= config.content.tabs.size()) {
            return;
        }
        selectedTab = tab;
        applyTabSelection();
        if (config != null && config.listener != null) {
            // The listener also fires when the index equals the current selection, for example
            // when the user clicks a tab that is already selected.
            config.listener.onTabChanged(0, tab);
        }
    }

    private void applyTabSelection() {
        int tabIndex = 0;
        // Divider children are skipped so that tabIndex counts only tab views: with tabs A and B
        // the children are A, divider, B, and B is matched against index 1.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MtLayeredSelectorTabView) {
                child.setSelected(tabIndex++ == selectedTab);
            }
        }
    }

    private void addTabView(final String tabTitle, final int tabIndex) {
        if (this.config == null || config.content == null || config.content.tabs == null) {
            return;
        }
        MtLayeredSelectorTabView titleItem = new MtLayeredSelectorTabView(getContext());
        titleItem.setContent(tabTitle);
        titleItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab reports its own position, so duplicate titles stay distinct.
                setSelectedTab(tabIndex);
            }
        });
        addView(titleItem, createTabLayoutParams(tabTitle));
        // Dividers go only between tabs, so three tabs get dividers after indexes 0 and 1, two in
        // all. tabSplitVisible is read only here while building, which is why the setters rebuild
        // the row.
        if (tabSplitVisible && tabIndex < config.content.tabs.size() - 1) {
            // The divider view is attached right after its tab.
            View splitView = new View(getContext());
            // A height of zero or less is replaced with 15 pixels and stored back into the field,
            // so getTabSplitHeight returns 15 afterwards.
            if (tabSplitHeight <= 0) {
                tabSplitHeight = 15;
            }
            // The divider is 1 pixel wide and has no weight, so it takes no share of the width
            // that the weighted tabs split.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, tabSplitHeight);
            splitView.setLayoutParams(layoutParams);
            try {
                splitView.setBackgroundColor(tabSplitColor);
            } catch (Exception e) {

            }
            addView(splitView);
        }
    }

    private LinearLayout.LayoutParams createTabLayoutParams(String tabTitle) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 splits the row equally between all tabs.
        layoutParams.width = 0;
        layoutParams.weight = 1;
        return layoutParams;
    }

    private void refreshTabs() {
        if (config == null || config.content == null || config.content.tabs == null) {
            return;
        }
        // Rebuilt tabs get the current selectedTab applied again after the rebuild.
        List<String> oldTabs = new ArrayList<>();
        oldTabs.addAll(config.content.tabs);
        this.removeAllViews();
        setTabsData(oldTabs);
        // Only the visual selected state is restored here; the listener is not called during a
        // rebuild.
        applyTabSelection();
        oldTabs.clear();
    }


    /**
     * The class is non-static so that it can read the outer config for its styling.
     */
    private class MtLayeredSelectorTabView extends LinearLayout {
        private TextView titleView;
        private ImageView iconView;

        public MtLayeredSelectorTabView(Context context) {
            super(context);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            if (titleView != null) {
                titleView.setSelected(selected);
            }
            // The selected tab shows the up-arrow resource and every other tab shows the down
            // arrow.
            if (selected) {
                iconView.setBackgroundResource(R.drawable.commonui_layeredselector_tab_icon_up);
            } else {
                iconView.setBackgroundResource(R.drawable.commonui_layeredselector_tab_icon_down);
            }
        }

        public void setContent(CharSequence content) {
            LayoutParams textViewLayoutParams;
            LayoutParams iconLayoutParams;
            this.setGravity(Gravity.CENTER);

            // Without a config the tab is left with no children; addTabView already returns before
            // creating a tab in that case.
            if (config == null) {
                return;
            }
            if (titleView == null) {
                titleView = new TextView(getContext());
                titleView.setSingleLine(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setId(UUID.randomUUID().hashCode());
                titleView.setGravity(Gravity.CENTER);
            }

            titleView.setText(content);
            titleView.setVisibility(View.VISIBLE);

            if (iconView == null) {
                iconView = new ImageView(getContext());
            }
            iconView.setBackgroundResource(R.drawable.commonui_layeredselector_tab_icon_down);
            iconView.setScaleType(ImageView.ScaleType.CENTER);
            iconView.setVisibility(View.VISIBLE);

            // A size of zero or less falls back to the h5 dimension in pixels; otherwise
            // setTextSize(float) treats config.textSize as scaled pixels.
            if (config.textSize <= 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.commonui_text_size_h5));
            } else {
                titleView.setTextSize(config.textSize);
            }

            // The default is written into the shared config, so later tabs and rebuilds reuse it
            // instead of resolving it again.
            if (config.backgroundRes <= 0) {
                config.backgroundRes = R.drawable.commonui_gridselector_item_background;
            }
            // mutate gives each tab its own drawable state, so one tab's selected background does
            // not change the background of the others.
            this.setBackground(ContextCompat.getDrawable(getContext(), config.backgroundRes).mutate());
            if (config.textColor == null) {
                config.textColor = ContextCompat.getColorStateList(this.getContext(), R.color.commonui_tab_text_selecter_color_default);
            }

            titleView.setTextColor(config.textColor);
            textViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setOrientation(LinearLayout.HORIZONTAL);
            // The indexOfChild checks stop a repeated setContent from adding the title or icon
            // twice, and keep the title ahead of the icon, which has an 8 pixel left margin.
            if (titleView != null && this.indexOfChild(titleView) < 0) {
                addView(titleView, textViewLayoutParams);
            }
            if (iconView != null && this.indexOfChild(iconView) < 0) {
                iconLayoutParams.setMargins(8, 0, 0, 0);
                addView(iconView, iconLayoutParams);
            }
        }
    }

}
