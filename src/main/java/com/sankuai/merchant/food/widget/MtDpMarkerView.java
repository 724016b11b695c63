/*
 * Serves as a line-chart marker bubble for one point of a chart item. It shows the point's total,
 * a formatted string with its two component values, and, when a compare name is given, the percent
 * change from the previous point. The views are looked up by id in field initializers, which Java
 * runs after the superclass constructor that receives the layout resource. The offsets place the
 * bubble centered horizontally above the touched point.
 */
package com.sankuai.merchant.food.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.widget.LineChart.MarkerView;

public class MtDpMarkerView extends MarkerView {
    private RelativeLayout contentLayout = (RelativeLayout) findViewById(ResIds.IdRes.tv_content);
    private LinearLayout dpSumLayout = (LinearLayout) findViewById(ResIds.IdRes.mt_dp_sum);
    private TextView titleView = (TextView) findViewById(ResIds.IdRes.marker_tv_title);
    private TextView numView = (TextView) findViewById(ResIds.IdRes.marker_tv_num);
    private LinearLayout compareLayout = (LinearLayout) findViewById(ResIds.IdRes.compare_content);
    private TextView compareTitleView = (TextView) findViewById(ResIds.IdRes.marker_tv_compare_title);
    private TextView compareNumView = (TextView) findViewById(ResIds.IdRes.marker_tv_compare_num);
    private TextView dpDataView = (TextView) findViewById(ResIds.IdRes.mt_dp_data);

    public MtDpMarkerView(Context context) {
        super(context, ResIds.LayoutRes.food_double_marker_view);
    }

    public void bindData(int position, LineChartItem chartItem, String titleNameStr, String compareNameStr){
        // position indexes the item's history list; an index outside the list makes List.get
        // throw.
        History mHistory = chartItem.getHistories().get(position);
        //设置标题
        titleView.setText(titleNameStr);
        //设置值
        numView.setText(KeyboardUtils.formatNumber(mHistory.getY().floatValue(), chartItem.getPoint()));
        dpDataView.setText(getResources().getString(ResIds.StringRes.datacenter_mt_dp_data,
                KeyboardUtils.formatNumber(mHistory.getMtY().floatValue(), chartItem.getPoint()),
                KeyboardUtils.formatNumber(mHistory.getDpY().floatValue(), chartItem.getPoint())));

        float percent = 0;
        // Only positions 2 and above are compared with the entry before them. For positions 0 and
        // 1, percent stays 0 and, if a compare name is given, is shown in the rising style with a
        // plus sign.
        if (position > 1){
            //与前一天比较
            History historyForCompare = chartItem.getHistories().get(position-1);
            percent = KeyboardUtils.calculatePercent(mHistory.getY().floatValue(), historyForCompare.getY().floatValue());
        }

        // Only null hides the comparison row; an empty compare name still shows it.
        if (null == compareNameStr){
            //没有可比项
            compareLayout.setVisibility(GONE);
        } else {
            //有可比项
            compareLayout.setVisibility(VISIBLE);
            compareTitleView.setText(compareNameStr);
            // A change of exactly 0 takes the else branch and is styled as a rise.
            if (percent < 0){
                //下跌，蓝色
                compareTitleView.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumView.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumView.setText(KeyboardUtils.formatNumber(percent, 2) + "%");
            } else {
                //上升，橙色
                compareTitleView.setTextColor(getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumView.setTextColor(getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumView.setText("+" + KeyboardUtils.formatNumber(percent, 2) + "%");
            }
        }

    }

    /**
     * 计算气泡位置
     */
    @Override
    public int getOffsetX(float xpos) {
        // A negative offset of half the width centers the bubble on the point, so a width of 200
        // shifts it by -100.
        return -(getWidth() / 2);
    }

    /**
     * 计算气泡位置
     */
    @Override
    public int getOffsetY(float ypos) {
        // Shifting up by the full height puts the bubble's bottom edge at the point.
        return -getHeight();
    }
}
