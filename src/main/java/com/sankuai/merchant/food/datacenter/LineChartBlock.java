/*
 * Shows a filled line chart of one indicator's history inside an inflated layout, with a titled
 * header and a marker that shows a point's value and its ring field. showChart is the single entry
 * point: it pads the history with a floor point at each end, rounds the Y range to tens, and
 * builds one data set. computeMinMax fills maxValue and minValue, fillHistory uses minValue for
 * the padding points, and computeAxisRange then rounds the same fields in place. The marker
 * listener reads historyList, compareType and indicatorType from fields, so it reflects whatever
 * the most recent showChart stored.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.datacenter.data.DataTypeInfo;
import com.sankuai.merchant.food.datacenter.data.History;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.LineChart.Axis.XAxis;
import com.sankuai.merchant.food.widget.LineChart.Axis.YAxis;
import com.sankuai.merchant.food.widget.LineChart.ChartDataSet;
import com.sankuai.merchant.food.widget.LineChart.Entry;
import com.sankuai.merchant.food.widget.LineChart.LineChart;
import com.sankuai.merchant.food.widget.LineChart.LineData;
import com.sankuai.merchant.food.widget.LineChart.LineDataSet;
import com.sankuai.merchant.food.widget.LineChart.MyMarkerView;
import com.sankuai.merchant.food.widget.LineChart.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineChartBlock extends LinearLayout{

    private View rootView;

    private LineChart chart;

    /**
     * Resolved from indicatorType by showChart, and again on each marker refresh; its unit and
     * precision drive the title, number formatting and axis rounding.
     */
    private DataTypeInfo indicator;

    private int compareType;
    private int indicatorType;

    /**
     * Holds the padded series: the caller's points plus one floor point before and after, so chart
     * x index i maps directly to element i here.
     */
    private List<History> historyList = new ArrayList<>();
    /**
     * Raw data extremes after computeMinMax, then overwritten in place by computeAxisRange with
     * the rounded axis bounds.
     */
    private float maxValue;
    private float minValue;

    public LineChartBlock(Context context){
        super(context);
        initView();
    }

    public LineChartBlock(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView(){
        rootView = LayoutInflater.from(getContext())
                .inflate(ResIds.LayoutRes.business_line_chart_block, this);
        chart = (LineChart) rootView.findViewById(ResIds.IdRes.line_chart);
        setUpView();
    }

    /**
     * Runs once from initView, after chart has been looked up, since every configure step
     * dereferences it.
     */
    public void setUpView(){
        configureChart();
        configureXAxis();
        configureYAxis();
    }

    public void showChart(List<History> historyList, int indicatorType, int compareType) {
        //数据有可能为空
        if (rootView == null || ListUtil.isEmpty(historyList) || (indicator = DataTypeInfo.fromType(indicatorType)) == null) {
            setVisibility(GONE);
            return;
        }
        this.compareType = compareType;
        this.indicatorType = indicatorType;
        ((TextView) rootView.findViewById(ResIds.IdRes.line_chart_title)).setText(getContext().getString(ResIds.StringRes.business_detail_line_chart_title,
                KeyboardUtils.COMPARE_LABELS[this.compareType][2] + indicator.unit));
        // Must run before computeAxisRange, because it is what fills maxValue and minValue from
        // the new data.
        fillHistory(historyList);
        // On a repeat call the previous data and axis range are dropped first, so the new min and
        // max are not merged with the old ones.
        if(chart.getData() != null) {
            chart.getAxisLeft().resetAxisRange();
            chart.clear();
            chart.invalidate();
        }
        setVisibility(VISIBLE);
        chart.setVisibility(VISIBLE);
        computeAxisRange();
        buildChartData();
        chart.setDefaultHighLighter(true);
    }

    private void fillHistory(List<History> historyList) {
        if(!this.historyList.isEmpty()) {
            this.historyList.clear();
        }
        // Min and max come from the caller's list only, so the padding points added below cannot
        // change them.
        computeMinMax(historyList);
        //将数据的前后元素设置成最小值，实现第一个和最后一个点的闭合
        History minHistory = new History();
        minHistory.setY(minValue);
        minHistory.setDisplayX("");
        minHistory.setDetailX("");
        minHistory.setRing(0.0);
        this.historyList.add(minHistory);
        this.historyList.addAll(historyList);
        this.historyList.add(minHistory);
    }

    private void buildChartData() {
        int count = historyList.size();
        List<Float> widths = new ArrayList<>();
        List<String> detailX = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Each entry uses its list position as x, so element 0 and the last element are the floor
        // points from fillHistory.
        for (int i = 0; i < count; i++) {
            String x = (String)historyList.get(i).getDisplayX();
            if(x == null) {
                xVals.add("");
                widths.add(Utils.convertDpToPixel(2f));
            } else {
                xVals.add(x);
                // Null or empty labels get a 2dp width and real labels 4dp, so the padding points
                // take the narrow width.
                widths.add(x.equals("")? Utils.convertDpToPixel(2f) : Utils.convertDpToPixel(4f));
            }
            entries.add(new Entry(historyList.get(i).getY().floatValue(), i));
            detailX.add((String) historyList.get(i).getDetailX());
        }

        LineDataSet set = new LineDataSet(entries, "DataSet 1");
        set.setColor(0);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setHighlightLineWidth(1f);
        set.setFillColor(getResources().getColor(ResIds.ColorRes.biz_business_orange_value));
        set.setFillDrawable(getResources().getDrawable(ResIds.DrawableRes.datacenter_detail_chart_fade_orange));

        ArrayList<ChartDataSet> dataSets = new ArrayList<ChartDataSet>();
        dataSets.add(set); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets, widths, detailX);

        chart.setData(data);
    }

    private void configureChart() {
        chart.setDrawGridBackground(false);
        // no description text
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDefaultHighLighter(true);
        // enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        chart.setViewPortOffsets(0, 0, 0, 0);

        MyMarkerView mv = new MyMarkerView(getContext(), ResIds.LayoutRes.food_custom_marker_view);
        chart.setMarkerView(mv, new LineChart.OnRefreshMarkerViewListener() {
            @Override
            public void onRefresh(int index) {
                // Looks the indicator up again by the stored type instead of reusing the field
                // value from showChart.
                indicator = DataTypeInfo.fromType(indicatorType);
                String unit = indicator.unit;
                String compareText = getResources().getString(ResIds.StringRes.business_detail_compare,
                        KeyboardUtils.COMPARE_LABELS[compareType][1]);
                String value = KeyboardUtils.formatNumber(historyList.get(index).getY().doubleValue(), indicator.precision);
                if (9 == indicatorType) {
                    value = value + "%";
                }
                Double ringJue = historyList.get(index).getRing();
                // Index 1 is the first real point, because index 0 is padding, so no ring value or
                // compare text is passed for it.
                if (index == 1) {
                    ringJue = null;
                    compareText = null;
                }
                mv.setContent(value, ringJue, unit, compareText);
            }
        });
    }

    private void configureXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(getResources().getColor(ResIds.ColorRes.divider_green_line));
        xAxis.setYOffset(5f);
    }

    private void configureYAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Asks for six Y labels; the true flag is passed to the chart's own axis class.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(12f);
        leftAxis.setYOffset(-2f);
        leftAxis.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_line_chart_Yaxis_text));
        leftAxis.setGridColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_line_chart_grid_line));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * 计算Y轴最大最小值
     */
    private void computeAxisRange() {
        // With precision 1 the values are scaled by ten so that rounding to tens happens on the
        // first decimal place.
        int k = indicator.precision == 1 ? 10 : 1;
        maxValue = maxValue * k;
        minValue = minValue * k;
        // Max rounds up to the next multiple of ten and min rounds down. For example, precision 1
        // with max 3.27 and min 1.12 becomes 32.7 and 11.2, then 40 and 10, then 4.0 and 1.0 after
        // dividing by ten.
        float dMax = maxValue % 10f;
        if (!floatsEqual(dMax, 0f)) {
            maxValue += 10f - dMax;
        }
        float dMin = minValue % 10f;
        if (!floatsEqual(dMin, 0f)) {
            minValue -= dMin;
        }
        maxValue = maxValue / (indicator.precision == 1 ? 10 : 1);
        minValue = minValue / (indicator.precision == 1 ? 10 : 1);
        // An all-zero series gets a default span: 0 to 1 with precision 1, otherwise 0 to 10.
        // Equal nonzero bounds instead drop min to 0, so 50 and 50 become 0 and 50.
        if (floatsEqual(maxValue, minValue) && floatsEqual(minValue, 0f)) {
            maxValue = indicator.precision == 1 ? 1f : 10f;
            minValue = 0f;
        } else if (floatsEqual(maxValue, minValue) && !floatsEqual(minValue, 0f)) {
            minValue = 0f;
        }
        // One third of the span is added above and below. With 4.0 and 1.0 the span is 3, so the
        // axis runs from 0 to 5. With 60 and 20 it runs from about 6.67 to 73.33.
        chart.getAxisLeft().setAxisMaxValue(maxValue + (maxValue - minValue) / 3);
        chart.getAxisLeft().setAxisMinValue(minValue - (maxValue - minValue) / 3);
    }

    /**
     * 判断两个浮点数是否精度相等
     */
    private boolean floatsEqual(float a, float b) {
        // An absolute tolerance of 1e-6 is used, so rounding noise from the % and multiply steps
        // still counts as zero.
        return Math.abs(a - b) < 0.000001;
    }

    /**
     * 获取数据中的最大最小值
     *
     * @param historyList
     */
    private void computeMinMax(List<History> historyList) {
        // The list must be non-empty and every getY must be non-null; showChart rejects empty
        // lists before calling fillHistory.
        maxValue = historyList.get(0).getY().floatValue();
        minValue = historyList.get(0).getY().floatValue();
        for (int i = 1; i < historyList.size(); i++) {
            if (historyList.get(i).getY().floatValue() > maxValue) {
                maxValue = historyList.get(i).getY().floatValue();
            }
            if (historyList.get(i).getY().floatValue() < minValue) {
                minValue = historyList.get(i).getY().floatValue();
            }
        }
    }

}
