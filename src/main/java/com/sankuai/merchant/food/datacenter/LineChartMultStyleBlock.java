/*
 * Shows one line chart at a time for a list of chart items, and left and right arrows cycle
 * through them. setData drops items that have no histories or no title. showItem then rebuilds the
 * chart for the chosen item. setYMaxAndMin copies the item's points into the shared histories list
 * and computes the y range in maxValue and minValue. The style type then picks either a tab-driven
 * single series or a layered double series, each with its own marker view. The block stays GONE
 * until setData receives at least one usable item, and arrow clicks are sent to analytics.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.food.datacenter.linechart.BizLineChart;
import com.sankuai.merchant.food.datacenter.linechart.XAxisRenderer;
import com.sankuai.merchant.food.datacenter.linechart.YAxisRenderer;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.food.widget.FloatTabView;
import com.sankuai.merchant.food.widget.LineChart.Axis.XAxis;
import com.sankuai.merchant.food.widget.LineChart.Axis.YAxis;
import com.sankuai.merchant.food.widget.LineChart.ChartDataSet;
import com.sankuai.merchant.food.widget.LineChart.Entry;
import com.sankuai.merchant.food.widget.LineChart.LineChart;
import com.sankuai.merchant.food.widget.LineChart.LineData;
import com.sankuai.merchant.food.widget.LineChart.LineDataSet;
import com.sankuai.merchant.food.widget.LineChart.MyMarkerView;
import com.sankuai.merchant.food.widget.LineChart.Utils;
import com.sankuai.merchant.food.widget.MtDpMarkerView;

import java.util.ArrayList;
import java.util.List;

public class LineChartMultStyleBlock extends LinearLayout implements View.OnClickListener {
    private View contentView;
    private LinearLayout arrowRight;
    private LinearLayout arrowLeft;
    private LinearLayout colorDescView;
    private TextView titleView;
    private FloatTabView tabView;
    private BizLineChart chart;
    private MyMarkerView markerView;
    private MtDpMarkerView dpMarkerView;
    private LineChartMultStyleBlockInfo info;
    /**
     * Points of the item on screen. loadHistories clears and refills this list, and showItem gives
     * this same list to the copy it charts, so the marker callbacks read the current points
     * through it.
     */
    private List<History> histories = new ArrayList();
    /**
     * Turned into a page code by DataCenterDetailActivity.getPageCodeByType when an arrow click is
     * tracked.
     */
    private int detailType;
    /**
     * Y range of the current item. computeExtremes sets the raw extremes, then setYMaxAndMin
     * rounds them to tens. minValue also seeds the value formatter of the double style.
     */
    private float maxValue;
    private float minValue;
    /**
     * Row of KeyboardUtils.compareLabels that getCompareText reads.
     */
    private int compareIndex;
    /**
     * Tab index last chosen in the single style; the marker view gets it on each refresh.
     */
    private int selectedTabIndex = 0;
    /**
     * Cursor into the items, read modulo the item count. It starts at the count and is reset to
     * the count whenever it reaches zero, so the modulo never sees a negative value.
     */
    private int currentItemIndex = 0;

    public LineChartMultStyleBlock(Context context) {
        super(context);
        initView();
    }

    public LineChartMultStyleBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout into this view and collects its children. It installs custom renderers
     * for the left y-axis and the x-axis, both built with the left-axis transformer. It then
     * applies the chart and axis settings and hides the block until data arrives.
     */
    private void initView() {
        setDividerDrawable(getResources().getDrawable(ResIds.DrawableRes.gray_horizontal_separator));
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END);
        Context context = getContext();
        markerView = new MyMarkerView(context, ResIds.LayoutRes.food_custom_marker_view);
        dpMarkerView = new MtDpMarkerView(getContext());
        contentView = LayoutInflater.from(context).inflate(ResIds.LayoutRes.business_line_chart_mult_style_block, this);
        titleView = (TextView) findViewById(ResIds.IdRes.line_chart_title);
        arrowRight = (LinearLayout) findViewById(ResIds.IdRes.arrow_right);
        arrowLeft = (LinearLayout) findViewById(ResIds.IdRes.arrow_left);
        colorDescView = (LinearLayout) findViewById(ResIds.IdRes.color_desc);
        tabView = (FloatTabView) findViewById(ResIds.IdRes.float_tab);
        chart = (BizLineChart) findViewById(ResIds.IdRes.line_chart);
        chart.setRendererLeftYAxis(new YAxisRenderer(chart.getViewPortHandler(), chart.getAxisLeft(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));
        chart.setXAxisRenderer(new XAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));
        arrowRight.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        configureChart();
        configureXAxis();
        configureYAxis();
        setVisibility(GONE);
    }

    /**
     * Shows the first usable item, and hides the block for null info or for info with no usable
     * items. Setting currentItemIndex to the item count makes the first read land on index 0: with
     * 3 items, 3 % 3 = 0. A later left click then goes to 2, the last item.
     */
    public void setData(final LineChartMultStyleBlockInfo info, final int detailType, final int position) {
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        this.info = filterValidItems(info);
        if (this.info == null) {
            setVisibility(GONE);
            return;
        }
        this.detailType = detailType;
        setVisibility(VISIBLE);
        currentItemIndex = this.info.getItems().size();
        showItem(this.info.getItems().get(currentItemIndex % this.info.getItems().size()));
    }

    /**
     * Keeps, in their original order, only the items with non-empty histories and a non-empty
     * title. The kept list is written back into the passed object, so the caller's info changes in
     * place and that same object is returned. Null means nothing usable remained, including when
     * the item list was empty.
     */
    private LineChartMultStyleBlockInfo filterValidItems(LineChartMultStyleBlockInfo info) {
        if (ListUtil.isEmpty(info.getItems())) {
            return null;
        }
        List<LineChartItem> newItems = new ArrayList<>();
        for (int i = 0; i < info.getItems().size(); i++) {
            LineChartItem item = info.getItems().get(i);
            if (ListUtil.isEmpty(item.getHistories()) || TextUtils.isEmpty(item.getTitle())) {
                continue;
            }
            newItems.add(item);
        }
        if (ListUtil.isEmpty(newItems)) {
            return null;
        }
        info.setItems(newItems);
        return info;
    }

    /**
     * A left click steps back and reports order 1, and a right click steps forward and reports
     * order 2. Any other view leaves the index as it is and reports 1. When stepping back reaches
     * 0, the index jumps to size, which shows the same item 0 but keeps later steps non-negative.
     * With 3 items at index 1, a left click gives 0, which is reset to 3 and shows item 0; another
     * left click gives 2.
     */
    @Override
    public void onClick(View view) {
        int order = 1;
        if (info == null || ListUtil.isEmpty(info.getItems())) {
            return;
        }
        int size = info.getItems().size();
        int viewId = view.getId();
        if (viewId == ResIds.IdRes.arrow_left) {
            order = 1;
            currentItemIndex--;
        } else if (viewId == ResIds.IdRes.arrow_right) {
            order = 2;
            currentItemIndex++;
        }
        if (currentItemIndex == 0) {
            currentItemIndex = size;
        }
        LineChartItem item = info.getItems().get(currentItemIndex % size);
        showItem(item);

        // analytic data
        String pageCode = DataCenterDetailActivity.getPageCodeByType(detailType);
        // Sends the shown item's title and the click direction under the page code for detailType,
        // in zone 1.
        AnalyticsTracker2.track(null,
                pageCode,
                new MapBuilder().put("data", item.getTitle()).put("order", String.valueOf(order)).map,
                "change_chartdata",
                new MapBuilder().put("zone", String.valueOf(1)).map
        );
    }

    /**
     * Clears old chart data and left-axis state first, because setYMaxAndMin sets new axis bounds.
     * The chart receives a copy of the item whose histories are the shared histories list, not the
     * item's own list. Style type 2 gets the tabbed single series, and every other style, 1
     * included, gets the layered double series.
     */
    private void showItem(final LineChartItem item) {
        if (chart.getData() != null) {
            chart.getAxisLeft().reset();
            chart.clear();
        }
        // Items that reach here from setData or onClick were already filtered, so this check only
        // matters for an empty list passed some other way.
        if (!ListUtil.isEmpty(item.getHistories())) {
            titleView.setText(item.getTitle());
            chart.setDefaultHighLighter(true);
            // Must run before the copy is built: it fills histories and the range that the
            // data-set builders and value formatter read.
            setYMaxAndMin(item);
            //加载数据
            final LineChartItem lineChartItem = new LineChartItem();
            lineChartItem.setHistories(histories);
            lineChartItem.setPoint(item.getPoint());
            lineChartItem.setShowPercent(item.isShowPercent());
            lineChartItem.setStyleType(item.getStyleType());
            lineChartItem.setTitle(item.getTitle());
            if (2 == lineChartItem.getStyleType()) {
                setStyleLineChartTabSingle(lineChartItem);
            } else {
                setStyleLineChartDouble(lineChartItem);
            }
        }
    }

    /**
     * Shows the tab bar and hides the colour legend. The chart data for this style is built inside
     * the tab callback. That callback clears the chart, stores the tab for the marker and builds
     * the series for that tab. The marker is then bound per point with the same item and the
     * stored tab.
     */
    private void setStyleLineChartTabSingle(final LineChartItem item) {
        tabView.setVisibility(VISIBLE);
        colorDescView.setVisibility(GONE);
        tabView.setOnTabSelectedListener(new FloatTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View view, int index) {
                if (chart.getData() != null) {
                    chart.clear();
                }
                selectedTabIndex = index;
                chart.setDefaultHighLighter(true);
                setStyleLineChartData(item, index);
            }
        });
        chart.setMarkerView(markerView, new LineChart.OnRefreshMarkerViewListener() {
            @Override
            public void onRefresh(int currentIndex) {
                markerView.bindData(currentIndex, item, getCompareText(currentIndex), LineChartMultStyleBlock.this.selectedTabIndex);
            }
        });
    }

    /**
     * Hides the tabs, shows the colour legend and builds the layered data right away. The second
     * marker view is bound with a fixed label string and the compare text.
     */
    private void setStyleLineChartDouble(final LineChartItem item) {
        tabView.setVisibility(GONE);
        colorDescView.setVisibility(VISIBLE);
        setStyleLineChartDoubleData(item);
        chart.setMarkerView(dpMarkerView, new LineChart.OnRefreshMarkerViewListener() {
            @Override
            public void onRefresh(int currentIndex) {
                dpMarkerView.bindData(currentIndex, item, getResources().getString(ResIds.StringRes.datacenter_dp_mt), getCompareText(currentIndex));
            }
        });
    }

    /**
     * Formats the compare label from the compareLabels row at compareIndex, but returns null when
     * the point index is 1.
     */
    private String getCompareText(int currentIndex) {
        String compareText = getResources().getString(ResIds.StringRes.business_detail_compare, KeyboardUtils.compareLabels[compareIndex][1]);
        return currentIndex == 1 ? null : compareText;
    }

    /**
     * Builds four data sets over the same x indices. set1 is a filled area from DpY and set2 a
     * filled area from Y. Two more line sets from Y form a 6dp background stroke and a 1dp line,
     * each with its own colour. Only set2 keeps highlighting, so touches select points of the Y
     * series. set2's formatter takes minValue, so setYMaxAndMin must have run first.
     */
    private void setStyleLineChartDoubleData(final LineChartItem item) {
        final List<History> loadHistories = item.getHistories();
        List<Float> valueWiths = new ArrayList();
        List<String> clickLabels = new ArrayList();
        ArrayList<String> labels = new ArrayList();     // x轴标记
        ArrayList<Entry> valueBgs = new ArrayList<>();  // y轴值
        ArrayList<Entry> values = new ArrayList<>();  // y轴值
        ArrayList<Entry> valueLineDps = new ArrayList<>();  // y轴值

        ArrayList<Entry> valueLineMt = new ArrayList<>();  // y轴值
        final int size = loadHistories.size();
        for (int i = 0; i < size; i++) {           // x轴坐标点个数
            final String displayX = loadHistories.get(i).getDisplayX();
            // A null or empty display label gives an empty label and a 2dp width entry, and a real
            // label gives 4dp. Labels, widths, entries and detail labels stay index-aligned, one
            // per history.
            if (displayX == null) {
                labels.add("");
                valueWiths.add(Utils.dp(2f));
            } else {
                labels.add(displayX);
                valueWiths.add(displayX.equals("") ? Utils.dp(2f) : Utils.dp(4f));
            }
            valueBgs.add(new Entry(loadHistories.get(i).getDpY().floatValue(), i));
            values.add(new Entry(loadHistories.get(i).getY().floatValue(), i));
            valueLineDps.add(new Entry(loadHistories.get(i).getY().floatValue(), i));
            valueLineMt.add(new Entry(loadHistories.get(i).getY().floatValue(), i));
            clickLabels.add(loadHistories.get(i).getDetailX());
        }

        LineDataSet set1 = new LineDataSet(valueBgs, "DataSet 1 Dp");

        setDefaultLineDataSet(set1);

        set1.setHighlightEnabled(false);
        set1.setFillDrawable(getResources().getDrawable(ResIds.DrawableRes.food_chart_fade_orange_detail_light));

        LineDataSet set2 = new LineDataSet(values, "DataSet 2 DpMt");
        setDefaultLineDataSet(set2);
        set2.setValueTextColor(getResources().getColor(ResIds.ColorRes.biz_business_orange_value));
        set2.setFillDrawable(getResources().getDrawable(ResIds.DrawableRes.food_chart_fade_green_detail_light));
        set2.setValueFormatter(new DataCenterValueFormatter(minValue));

        LineDataSet valueBgsDataSet = new LineDataSet(valueLineDps, "DataSet 3");
        setDefaultLineDataSet(valueBgsDataSet);
        valueBgsDataSet.setHighlightEnabled(false);
        // setDefaultLineDataSet made these sets transparent, so their width and colour are set
        // again after it.
        valueBgsDataSet.setLineWidth(KeyboardUtils.dimenPx(getResources(), ResIds.DimenRes.dp_6));
        valueBgsDataSet.setColor(getResources().getColor(ResIds.ColorRes.datacenter_linechart_color_bg));
        LineDataSet valuesDataSet = new LineDataSet(valueLineMt, "DataSet 4");
        setDefaultLineDataSet(valuesDataSet);
        valuesDataSet.setHighlightEnabled(false);
        valuesDataSet.setLineWidth(KeyboardUtils.dimenPx(getResources(), ResIds.DimenRes.dp_1));
        valuesDataSet.setColor(getResources().getColor(ResIds.ColorRes.datacenter_linechart_line_color));

        ArrayList<ChartDataSet> dataSets = new ArrayList<ChartDataSet>();
        dataSets.add(set2);
        dataSets.add(set1);
        dataSets.add(valueBgsDataSet);
        dataSets.add(valuesDataSet);
        LineData lineData = new LineData(labels, dataSets, valueWiths, clickLabels);
        chart.setData(lineData);
    }

    /**
     * Builds one filled series for the chosen tab. Tab 1 uses Y with the blue fill, 2 uses MtY
     * with green and 3 uses DpY with orange. Any other index uses Y with the orange fill set
     * before the loop. The fill is set on every pass but never changes within a call, so only the
     * index decides it.
     */
    private void setStyleLineChartData(final LineChartItem item, int index) {
        final List<History> loadHistories = item.getHistories();
        List<Float> valueWiths = new ArrayList();
        List<String> clickLabels = new ArrayList();
        ArrayList<String> labels = new ArrayList();     // x轴标记
        ArrayList<Entry> values = new ArrayList<>();  // y轴值

        final int size = loadHistories.size();
        int drawableRes = ResIds.DrawableRes.food_chart_fade_orange_detail;
        for (int i = 0; i < size; i++) {           // x轴坐标点个数
            final String displayX = loadHistories.get(i).getDisplayX();
            if (displayX == null) {
                labels.add("");
                valueWiths.add(Utils.dp(2f));
            } else {
                labels.add(displayX);
                valueWiths.add(displayX.equals("") ? Utils.dp(2f) : Utils.dp(4f));
            }
            switch (index) {
                case 1:
                    values.add(new Entry(loadHistories.get(i).getY().floatValue(), i));
                    drawableRes = ResIds.DrawableRes.food_chart_fade_blue_detail;
                    break;
                case 2:
                    values.add(new Entry(loadHistories.get(i).getMtY().floatValue(), i));
                    drawableRes = ResIds.DrawableRes.food_chart_fade_green_detail;
                    break;
                case 3:
                    values.add(new Entry(loadHistories.get(i).getDpY().floatValue(), i));
                    drawableRes = ResIds.DrawableRes.food_chart_fade_orange_detail;
                    break;
                default:
                    values.add(new Entry(loadHistories.get(i).getY().floatValue(), i));
            }

            clickLabels.add(loadHistories.get(i).getDetailX());
        }
        LineDataSet set1 = new LineDataSet(values, "DataSet 1");
        setDefaultLineDataSet(set1);
        set1.setValueTextColor(getResources().getColor(ResIds.ColorRes.biz_business_orange_value));
        set1.setFillDrawable(getResources().getDrawable(drawableRes));
        ArrayList<ChartDataSet> dataSets = new ArrayList<ChartDataSet>();
        dataSets.add(set1);
        LineData lineData = new LineData(labels, dataSets, valueWiths, clickLabels);
        chart.setData(lineData);
    }

    /**
     * Base look for every data set: transparent line, filled area, highlighting on, and no values,
     * circles or highlight lines. Callers override colour, width or highlighting after this call,
     * so it has to come first.
     */
    private void setDefaultLineDataSet(LineDataSet valuesDataSet) {
        valuesDataSet.setColor(Color.TRANSPARENT);
        valuesDataSet.setDrawValues(false);
        valuesDataSet.setLineWidth(1f);
        valuesDataSet.setDrawCircles(false);
        valuesDataSet.setDrawCircleHole(false);
        valuesDataSet.setDrawFilled(true);
        valuesDataSet.setDrawHighlightIndicators(false);
        valuesDataSet.setHighlightEnabled(true);
        valuesDataSet.setCircleRadius(1f);
    }

    /**
     * Touch and drag are on and scaling is off. The offsets keep 15.5dp free on the right and 40dp
     * at the bottom, and nothing on the left or top.
     */
    private void configureChart() {
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDefaultHighLighter(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);
        chart.setViewPortOffsets(0f, 0f, Utils.dp(15.5f), Utils.dp(40f));
    }

    /**
     * Bottom x labels with grid lines, at a granularity of 5.
     */
    private void configureXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setGridColor(getResources().getColor(ResIds.ColorRes.divider_green_line));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * The left axis draws its line and grid but no labels, with a forced count of 6. The right
     * axis is disabled. setYMaxAndMin sets this axis's minimum and maximum again for each item.
     */
    private void configureYAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(6, true);
        leftAxis.setSpaceTop(12f);
        leftAxis.setSpaceBottom(12f);
        leftAxis.setXOffset(-2f);
        leftAxis.setTextColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_line_chart_Yaxis_text));
        leftAxis.setGridColor(getResources().getColor(ResIds.ColorRes.biz_business_detail_line_chart_grid_line));
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Replaces the shared histories with the item's points. computeExtremes reads the item's own
     * list, so clearing first does not affect the range.
     */
    private void loadHistories(final LineChartItem item) {
        final List<History> loadHistories = item.getHistories();
        final int styleType = item.getStyleType();
        // calculate max and min
        if (!histories.isEmpty()) {
            histories.clear();
        }
        computeExtremes(loadHistories, styleType);
        histories.addAll(loadHistories);
    }

    /**
     * Rounds the range to tens in a unit chosen by point: a point of 1 or more scales by 10, a
     * smaller one by 1. Example with point 1, max 12.34 and min 2.57: 123.4 has remainder 3.4, so
     * max becomes 130 and then 13. Likewise 25.7 has remainder 5.7, so min becomes 20 and then 2.
     * With point 0, a max of 47 becomes 50 and a min of 23 becomes 20.
     */
    private void setYMaxAndMin(final LineChartItem item) {
        loadHistories(item);
        int unit_y = 1;
        int unit = item.getPoint();
        unit_y = unit >= 1 ? 10 : 1;
        maxValue = maxValue * unit_y;
        minValue = minValue * unit_y;

        // Java's % keeps the sign of the left operand, so a negative min of -23 gives -3 and moves
        // to -20.
        float textPaddingValue = maxValue % 10f;
        if (!isFloatEqual(textPaddingValue, 0f)) {
            maxValue = 10f - textPaddingValue + maxValue;
        }
        textPaddingValue = minValue % 10f;
        if (!isFloatEqual(textPaddingValue, 0f)) {
            minValue = minValue - textPaddingValue;
        }
        maxValue = maxValue / unit_y;
        minValue = minValue / (unit < 1 ? 1 : 10);
        // A zero-width range is widened: both at zero gives 0 to 10, and equal non-zero values
        // drop min to 0.
        if (isFloatEqual(maxValue, minValue) && isFloatEqual(minValue, 0f)) {
            maxValue = 10f;
            minValue = 0f;
        } else if (isFloatEqual(maxValue, minValue) && !isFloatEqual(minValue, 0f)) {
            minValue = 0f;
        }
        // The axis starts at 0 and adds headroom of max / 3.3 on top; for a max of 13 the top is
        // about 16.94. minValue does not set the axis and only reaches the double style's value
        // formatter.
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMaximum(maxValue + maxValue / 3.3f);
    }

    /**
     * Treats floats that differ by less than 1e-6 as equal.
     */
    private boolean isFloatEqual(float actual, float expected) {
        return Math.abs(actual - expected) < 0.000001;
    }

    /**
     * Needs a non-empty list. Style 1 takes max from Y and min from DpY only. Style 2 seeds from
     * the first MtY and scans MtY, DpY and Y from the first point on. Other styles leave the
     * previous item's extremes untouched.
     */
    private void computeExtremes(final List<History> loadHistories, int styleType) {
        switch (styleType) {
            case 1: // y + dp
                maxValue = loadHistories.get(0).getY().floatValue();
                minValue = loadHistories.get(0).getDpY().floatValue();
                for (int i = 1; i < loadHistories.size(); i++) {
                    updateMax(loadHistories.get(i).getY().floatValue());
                    updateMin(loadHistories.get(i).getDpY().floatValue());
                }

                break;
            case 2:  // mt y + dp y + y
                maxValue = loadHistories.get(0).getMtY().floatValue();
                minValue = loadHistories.get(0).getMtY().floatValue();
                for (int i = 0; i < loadHistories.size(); i++) {
                    updateMax(loadHistories.get(i).getMtY().floatValue());
                    updateMax(loadHistories.get(i).getDpY().floatValue());
                    updateMax(loadHistories.get(i).getY().floatValue());

                    updateMin(loadHistories.get(i).getMtY().floatValue());
                    updateMin(loadHistories.get(i).getDpY().floatValue());
                    updateMin(loadHistories.get(i).getY().floatValue());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Float.compare returns 1 only when v sorts above the current max.
     */
    private void updateMax(float v) {
        if (Float.compare(v, maxValue) == 1) {
            maxValue = v;
        }
    }

    private void updateMin(float v) {
        if (Float.compare(v, minValue) == -1) {
            minValue = v;
        }
    }
}
