/*
 * Renders a titled list of flow sources, one row per item, with bars scaled against the largest
 * item. bind hides the block for a null or empty list. Otherwise it stores the data, clears old
 * children and calls buildContent. That method first finds the largest percentage, then adds a
 * title row whose icon shows the tip, then one row per item. The largest percentage must be found
 * before rows are added, because setItemProgress divides by it.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.data.FlowItemInfo;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.ui.widget.ProgressBarChart.RoundCornerProgressBar;

/**
 * Vertical list whose children are rebuilt on each non-empty bind.
 */
public class DataCenterFlowSourceBlock extends LinearLayout {

    /**
     * 模块代码
     */
    public int pageCode;
    public FlowItemListInfo itemListInfo;
    private LayoutInflater inflater;
    private TextView titleView;

    private int unitType;
    /**
     * Largest item percentage in the current list; it is the denominator for every progress bar.
     */
    private float maxPercentage = 0;

    public DataCenterFlowSourceBlock(Context context) {
        super(context);
        initView();
    }

    public DataCenterFlowSourceBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.gray_horizontal_separator));
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END);
        // Starts hidden and becomes visible only once bind receives items.
        setVisibility(GONE);
        inflater = LayoutInflater.from(getContext());
    }

    public void bind(FlowItemListInfo itemListInfo, int pageCode, int unitType) {
        if (null == itemListInfo || CollectionUtils.isEmpty(itemListInfo.getItems())) {
            setVisibility(GONE);
        } else {
            this.pageCode = pageCode;
            setVisibility(VISIBLE);
            this.itemListInfo = itemListInfo;
            this.unitType = unitType;
            // Clearing first keeps repeated binds from stacking duplicate title and item rows.
            removeAllViews();
            buildContent();
        }
    }

    /**
     * 创建模块内容视图
     */
    private void buildContent() {
        if (CollectionUtils.isEmpty(itemListInfo.getItems())) {
            return;
        }

        // Reset so a shorter or smaller new list is not scaled against a previous maximum.
        maxPercentage = 0;
        for (int i = 0; i < itemListInfo.getItems().size(); i++) {
            int itemPercentage = itemListInfo.getItems().get(i).getPercentage();
            if (maxPercentage < itemPercentage) {
                maxPercentage = itemPercentage;
            }
        }

        View titleViewGroup = inflater.inflate(R.layout.datacenter_flow_source_block_title, this, false);
        titleView = (TextView) titleViewGroup.findViewById(R.id.header_title);
        Drawable drawable = getResources().getDrawable(R.drawable.datacenter_business_instruction_icon_selector);
        // setCompoundDrawables uses the bounds as given, so the icon is sized here to a 10dp
        // square; without bounds it would not show.
        if (drawable != null) {
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_10), getResources().getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_10));
        }
        titleView.setCompoundDrawables(null, null, drawable, null);
        titleView.setText(itemListInfo.getTitle());
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof FragmentActivity) {
                    // Logs the click under the page name derived from pageCode with introcode
                    // "visit", then shows the list's tip.
                    AnalyticsReporter.logEvent(null, DataCenterDetailActivity.getPageName(pageCode), new MapBuilder().put("introcode", "visit").map, "click_intro", null);

                    ChartFormatUtils.showInstruction((FragmentActivity) getContext(), itemListInfo.getTip());
                }
            }
        });
        addView(titleViewGroup);


        int size = itemListInfo.getItems().size();
        for (int i = 0; i < size; i++) {
            addItemView(itemListInfo.getItems().get(i));
        }
        setVisibility(VISIBLE);
    }

    private void addItemView(FlowItemInfo itemInfo) {
        View bodyViewGroup = inflater.inflate(R.layout.datacenter_flow_source_block_body_item, this, false);
        TextView dealTitle = (TextView) bodyViewGroup.findViewById(R.id.deal_title);
        // The title string takes three arguments: item name, formatted total value and the item's
        // percentage.
        dealTitle.setText(getResources().getString(com.sankuai.merchant.R.string.business_detail_flow_source_title, itemInfo.getName(), ChartFormatUtils.formatTotal(itemInfo.getTotalValue()), itemInfo.getPercentage()));

        TextView dealMTDPSale = (TextView) bodyViewGroup.findViewById(R.id.deal_data_num);
        // Shows the two percentages that also feed the primary and secondary progress layers.
        dealMTDPSale.setText(getContext().getString(com.sankuai.merchant.R.string.business_detail_flow_source_num_mt, itemInfo.getMtPercentage()) + " / " + getContext().getString(com.sankuai.merchant.R.string.business_detail_flow_source_num_dp, itemInfo.getDpPercentage()));

        RoundCornerProgressBar roundCornerProgressBar = (RoundCornerProgressBar) bodyViewGroup.findViewById(R.id.progressBar_mtdp);
        setItemProgress(itemInfo, roundCornerProgressBar);
        addView(bodyViewGroup);
    }


    /**
     * The primary layer is the item's mt share and the secondary layer is mt plus dp, both
     * relative to the largest percentage. For example, with a maximum of 40, mt 10 and dp 20,
     * progress is 25 and secondary is 75.
     */
    private void setItemProgress(FlowItemInfo itemInfo, RoundCornerProgressBar item) {
        float revenue = maxPercentage;
        // When every item's percentage is 0 the bar keeps its default progress, which avoids
        // dividing by zero.
        if (revenue != 0) {
            item.setProgress(itemInfo.getMtPercentage() * 100 / revenue);
            item.setSecondaryProgress((itemInfo.getDpPercentage() + itemInfo.getMtPercentage()) * 100 / revenue);
        }
    }

}
