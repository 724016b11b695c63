/*
 * Marker view that fills a title, a value and an optional comparison row, then is drawn centred
 * above the selected point. showHistory derives the value and its change rate from a LineChartItem
 * history series. showValues takes text that is already formatted. Both hide the comparison row
 * when there is no date string. Negative changes are coloured blue and others orange with a
 * leading "+".
 */
package com.sankuai.merchant.food.widget.LineChart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class MyMarkerView extends MarkerView {

    private TextView numText;
    private TextView titleText;
    private TextView compareTitleText;
    private TextView compareNumText;
    private View compareContent;

    public MyMarkerView(Context context, int layoutResource) {
        // The inflated layout must contain these ids, or the fields stay null and the setText
        // calls below fail.
        super(context, layoutResource);
        numText = (TextView) findViewById(ResIds.IdRes.marker_tv_num);
        titleText = (TextView) findViewById(ResIds.IdRes.marker_tv_title);
        compareTitleText = (TextView) findViewById(ResIds.IdRes.marker_tv_compare_title);
        compareNumText = (TextView) findViewById(ResIds.IdRes.marker_tv_compare_num);
        compareContent = findViewById(ResIds.IdRes.compare_content);
    }

    public void showHistory(int lineIndex, LineChartItem lineChartItem, String dateString, int brandType) {
        float y = 0;
        float compareY = 0;
        View view = this;
        String title = "";
        History history = lineChartItem.getHistories().get(lineIndex);
        // brandType 1, 2 and 3 read getY, getMtY and getDpY. Any other value keeps y and compareY
        // at 0 and takes the title from a string resource.
        switch (brandType) {
            case 1:
                title = "整体" + lineChartItem.getTitle() + " ";
                y = history.getY().floatValue();
                // The change rate against the previous history entry is computed only for
                // lineIndex above 1, so indices 0 and 1 keep compareY at 0.
                if(lineIndex > 1){
                    History compareHistory = lineChartItem.getHistories().get(lineIndex - 1);
                    compareY = KeyboardUtils.calcChangeRate(y, compareHistory.getY().floatValue());
                }
                break;
            case 2:
                title = "平台A ";
                y = history.getMtY().floatValue();
                if(lineIndex > 1){
                    History compareHistory = lineChartItem.getHistories().get(lineIndex - 1);
                    compareY = KeyboardUtils.calcChangeRate(y, compareHistory.getMtY().floatValue());
                }
                break;
            case 3:
                title = "平台B ";
                y = history.getDpY().floatValue();
                if(lineIndex > 1){
                    History compareHistory = lineChartItem.getHistories().get(lineIndex - 1);
                    compareY = KeyboardUtils.calcChangeRate(y, compareHistory.getDpY().floatValue());
                }
                break;
            default:
                title = view.getResources().getString(ResIds.StringRes.datacenter_dp_mt);
                break;
        }

        titleText.setText(title);
        /***
		 * 获取保留指定小数位数的数值
		 */
        String num = KeyboardUtils.formatNumber((double) y, lineChartItem.getPoint());
        /***
		 * 添加是否显示百分号
		 */
        if (lineChartItem.isShowPercent()) {
            // The percent sign is appended after rounding to lineChartItem.getPoint() decimals.
            num += "%";
        }
        numText.setText(num);

        if(dateString == null){
            compareContent.setVisibility(GONE);
        } else{
            compareContent.setVisibility(VISIBLE);
            compareTitleText.setText(dateString);
            // Zero counts as non-negative: compareY 0 is shown orange with a "+" prefix, while
            // -3.5 is shown blue with no added sign.
            if (compareY < 0) {
                compareTitleText.setTextColor(view.getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumText.setTextColor(view.getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumText.setText(KeyboardUtils.formatNumber((double) compareY, 2)+"%");
            } else {
                compareTitleText.setTextColor(view.getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumText.setTextColor(view.getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumText.setText("+" + KeyboardUtils.formatNumber((double) compareY, 2)+"%");
            }
        }
    }

    public void showValues(String num, Double compareNum, String title, String dateString) {
        numText.setText(num);
        titleText.setText(title);
        // The comparison row is shown only when both a change value and a date string are given;
        // num and title are shown as passed.
        if(compareNum == null || dateString == null){
            compareContent.setVisibility(GONE);
        } else{
            compareContent.setVisibility(VISIBLE);
            compareTitleText.setText(dateString);
            if (compareNum < 0) {
                compareTitleText.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumText.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_mt_blue));
                compareNumText.setText(KeyboardUtils.formatNumber(compareNum.doubleValue(), 2)+"%");
            } else {
                compareTitleText.setTextColor(getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumText.setTextColor(getResources().getColor(ResIds.ColorRes.marker_view_orange));
                compareNumText.setText("+" + KeyboardUtils.formatNumber(compareNum.doubleValue(), 2)+"%");
            }

        }
    }

    @Override
    public int getXOffset(float xpos) {
        // Negative half the width, e.g. -60 for a 120-pixel marker, so it is centred horizontally
        // on the point's x.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // Negative full height places the marker's bottom edge at the point, so it sits above it.
        return -getHeight();
    }
}
