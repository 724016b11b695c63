/*
 * Renders the traffic-source section: a title whose info icon opens a tip dialog, then one row per
 * flow item with its name, total and share, and a stacked bar of the mt and dp shares. setData
 * stores the list, page type and dimension, clears the old rows, and rebuilds them. Bars are
 * scaled against the largest item percentage, which is found before any row is drawn. Unlike the
 * deals middle block, every item is shown and there is no expand footer.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.business.datacenter.data.FlowItemInfo;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.food.widget.ProgressBarChart.RoundCornerProgressBar;

/*
 * 流量来源
 * */
public class DataCenterFlowSourceBlock extends LinearLayout {

    /**
     * A null list or empty items hides the section and leaves the old rows in place.
     */
    public void setData(FlowItemListInfo data, int pageType, int dimension) {
        if (data == null || (ListUtil.isEmpty(data.getItems()))) {
            setVisibility(View.GONE);
            return;
        }
        this.pageType = pageType;
        setVisibility(View.VISIBLE);
        this.flowItemList = data;
        this.dimensionIndex = dimension;
        // Clearing first lets repeated calls replace the rows rather than add to them.
        removeAllViews();
        bindFlowItems();
    }

    private void bindFlowItems() {
        if (!ListUtil.isEmpty(flowItemList.getItems())) {
            // Reset for each rebuild. For example, item percentages 40, 35 and 25 give
            // maxPercentage 40.
            maxPercentage = 0;
            for (int i = 0; i < flowItemList.getItems().size(); i++) {
                int newValue = flowItemList.getItems().get(i).getPercentage();
                if (maxPercentage < newValue) {
                    maxPercentage = newValue;
                }
            }
            View headerView = inflater.inflate(ResIds.LayoutRes.datacenter_flow_source_block_title, this, false);
            titleView = (TextView) headerView.findViewById(ResIds.IdRes.header_title);

            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to 10dp
            // square first. A null drawable leaves no icon.
            Drawable drawable = getResources().getDrawable(ResIds.DrawableRes.datacenter_business_instruction_icon_selector);
            if (null != drawable) {
                drawable.setBounds(0, 0, getResources().getDimensionPixelSize(ResIds.DimenRes.dp_10), getResources().getDimensionPixelSize(ResIds.DimenRes.dp_10));
            }
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setText(flowItemList.getTitle());
            // The tap logs the page code from getPageCodeByType(pageType) with introcode "visit",
            // then shows the list's tip. It needs a FragmentActivity context.
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof FragmentActivity) {
                        AnalyticsTracker2.trackEvent(null, DataCenterDetailActivity.getPageCodeByType(pageType), new MapBuilder().put("introcode", "visit").map, "click_intro", null);
                        KeyboardUtils.showTipDialog((FragmentActivity) getContext(), flowItemList.getTip());
                    }
                }
            });
            addView(headerView);



            int itemSize = flowItemList.getItems().size();
            for (int i = 0; i < itemSize; i++) {
                addFlowItem(flowItemList.getItems().get(i));
            }
            setVisibility(View.VISIBLE);
        }
    }

    //创建多指标item
    private void addFlowItem(FlowItemInfo itemInfo) {
        View itemView = inflater.inflate(ResIds.LayoutRes.datacenter_flow_source_block_body_item, this, false);
        TextView title = ((TextView) itemView.findViewById(ResIds.IdRes.deal_title));
        // The title string is formatted from the name, the formatted total and the item
        // percentage.
        title.setText(getResources().getString(ResIds.StringRes.business_detail_flow_source_title, itemInfo.getName(), KeyboardUtils.formatTotal(itemInfo.getTotalValue()), itemInfo.getPercentage()));
        TextView value = (TextView) itemView.findViewById(ResIds.IdRes.deal_data_num);
        String valueMt = getContext().getString(ResIds.StringRes.business_detail_flow_source_num_mt, itemInfo.getMtPercentage());
        String valueDp = getContext().getString(ResIds.StringRes.business_detail_flow_source_num_dp, itemInfo.getDpPercentage());
        // The mt and dp share texts are joined with " / " in one TextView.
        value.setText(valueMt + " / " + valueDp);
        RoundCornerProgressBar progressBar = (RoundCornerProgressBar) itemView.findViewById(ResIds.IdRes.progressBar_mtdp);
        updateProgressBars(itemInfo, progressBar);
        addView(itemView);
    }

    /**
     * Primary progress is the mt share and secondary progress is the mt+dp share, both scaled by
     * maxPercentage, a float, so the division is not truncated. For example, mt 25, dp 15 and max
     * 40 give 62.5 and 100.
     */
    private void updateProgressBars(FlowItemInfo itemInfo, RoundCornerProgressBar progressBar) {
        // If every item has 0 percentage, the bars stay empty instead of dividing by zero.
        if (maxPercentage == 0) return;
        progressBar.setProgress(itemInfo.getMtPercentage() * 100 / maxPercentage);
        progressBar.setSecondaryProgress((itemInfo.getDpPercentage() + itemInfo.getMtPercentage()) * 100 / maxPercentage);
    }

    public DataCenterFlowSourceBlock(Context context) {
        super(context);
        initView();
    }

    public DataCenterFlowSourceBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private LayoutInflater inflater;
    private FlowItemListInfo flowItemList;
    private int dimensionIndex; //时间维度下标
    private TextView titleView;
    /**
     * The largest item percentage, recomputed in each bindFlowItems and used as 100 on every bar.
     */
    private float maxPercentage = 0;
    private int pageType;

    /**
     * The section starts hidden until setData shows it, draws dividers above and below, and caches
     * the inflater used for every row.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(this.getResources().getDrawable(ResIds.DrawableRes.gray_horizontal_separator)); //设置分隔线的图片
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END);
        setVisibility(View.GONE);
        inflater = LayoutInflater.from(getContext());
    }
}
