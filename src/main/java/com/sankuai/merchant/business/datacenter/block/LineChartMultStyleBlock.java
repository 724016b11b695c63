/*
 * Shows a carousel of line chart items, in one of two chart styles, and steps through them with
 * left and right arrows. bindBlock drops items that lack a title or history, starts at the first
 * kept item and makes the block visible. The arrows move a cyclic index through the kept items and
 * log each change. showItem copies the chosen item's history into a shared list, builds a new item
 * around that list and routes it by style type. Style type 2 gets a tabbed single-line chart whose
 * data is bound when a tab is selected; any other type gets a double-line chart with a colour
 * legend. Both paths reuse an adapter already on the chart when its type matches, and both install
 * a marker listener that reads the current item.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.data.History;
import com.sankuai.merchant.business.datacenter.data.LineChartItem;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.business.datacenter.linechart.DoubleLineChartAdapter;
import com.sankuai.merchant.business.datacenter.linechart.MtDpMarkerView;
import com.sankuai.merchant.business.datacenter.linechart.SimpleMarkerView;
import com.sankuai.merchant.business.datacenter.linechart.TabLineChartAdapter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.MapBuilder;
import com.sankuai.merchant.coremodule.ui.widget.FloatTabView;
import com.sankuai.merchant.coremodule.ui.widget.linechart.DataLineChart;

import java.util.ArrayList;
import java.util.List;

public class LineChartMultStyleBlock extends LinearLayout implements View.OnClickListener {

    /**
     * Every method below checks this first: when PatchProxy.isSupport reports a redirect,
     * accessDispatch runs instead and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private LinearLayout arrowRight;
    private LinearLayout arrowLeft;
    private LinearLayout colorDesc;
    private View rootView;
    private FloatTabView floatTab;
    private DataLineChart lineChart;
    /**
     * Position in the kept items, read as currentIndex % size. bindBlock starts it at size, and
     * onClick resets 0 back to size, so left taps never make it negative.
     */
    private int currentIndex;
    private LineChartMultStyleBlockInfo blockInfo;
    /**
     * One list for the shown item's history: copyHistories clears and refills it on every
     * showItem, and the item handed to the chart is built around it.
     */
    private List<History> histories = new ArrayList<>();
    /**
     * The adapter most recently installed or reused for each style; it is updated whenever data
     * for that style is bound.
     */
    public DoubleLineChartAdapter doubleStyleAdapter;
    public TabLineChartAdapter tabStyleAdapter;
    /**
     * Both marker views are created once in initView and reused by every marker listener;
     * markerView serves the tab style and dpMarkerView the double style.
     */
    private SimpleMarkerView markerView;
    private MtDpMarkerView dpMarkerView;
    /**
     * The page type from bindBlock; it is used only to choose the page name for the arrow click
     * event.
     */
    private int pageType;

    public LineChartMultStyleBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a62678c5fbdb64643373c7e1f25754cf", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a62678c5fbdb64643373c7e1f25754cf", new Class[]{Context.class}, Void.TYPE);
        } else {
            currentIndex = 0;
            initView();
        }
    }

    public LineChartMultStyleBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3771269cf5b20eb0fe8b334c48146200", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3771269cf5b20eb0fe8b334c48146200", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            currentIndex = 0;
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce22be83845f57a3d28d56ffedf3410a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce22be83845f57a3d28d56ffedf3410a", new Class[0], Void.TYPE);
        } else {
            setDividerDrawable(getResources().getDrawable(R.drawable.gray_horizontal_separator));
            // Separator lines are drawn at the top and bottom of the block.
            setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
            Context activity = getContext();
            markerView = new SimpleMarkerView(activity, R.layout.food_custom_marker_view);
            dpMarkerView = new MtDpMarkerView(getContext());
            rootView = LayoutInflater.from(activity).inflate(R.layout.business_line_chart_mult_style_block, this);
            titleView = (TextView) findViewById(R.id.line_chart_title);
            arrowRight = (LinearLayout) findViewById(R.id.arrow_right);
            arrowLeft = (LinearLayout) findViewById(R.id.arrow_left);
            colorDesc = (LinearLayout) findViewById(R.id.color_desc);
            floatTab = (FloatTabView) findViewById(R.id.float_tab);
            lineChart = (DataLineChart) findViewById(R.id.line_chart);
            // Both arrows share onClick, which tells them apart by view id.
            arrowRight.setOnClickListener(this);
            arrowLeft.setOnClickListener(this);
            // The block stays hidden until bindBlock accepts data.
            setVisibility(GONE);
        }
    }

    public void bindBlock(LineChartMultStyleBlockInfo lineChartMultStyleBlockInfo, int ptype, int abTestFlag) {
        if (PatchProxy.isSupport(new Object[]{lineChartMultStyleBlockInfo, new Integer(ptype), new Integer(abTestFlag)}, this, changeQuickRedirect, false, "1daa0c06f412c5740ae7a7e2deb838fc", 4611686018427387904L, new Class[]{LineChartMultStyleBlockInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lineChartMultStyleBlockInfo, new Integer(ptype), new Integer(abTestFlag)}, this, changeQuickRedirect, false, "1daa0c06f412c5740ae7a7e2deb838fc", new Class[]{LineChartMultStyleBlockInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // When filterItems returns null, the assignment also sets blockInfo to null, so
            // onClick ignores later arrow taps.
            if (lineChartMultStyleBlockInfo == null || null == (blockInfo = filterItems(lineChartMultStyleBlockInfo))) {
                setVisibility(GONE);
            } else {
                pageType = ptype;
                setVisibility(VISIBLE);
                // Starting at size rather than 0 makes size % size pick item 0 while leaving room
                // to step left. With 3 items the index is 3 and item 0 is shown; one left tap
                // gives 2, which shows item 2.
                currentIndex = blockInfo.getItems().size();
                showItem(blockInfo.getItems().get(currentIndex % blockInfo.getItems().size()));
            }
        }
    }


    /**
     * Keeps, in order, the items that have both a non-empty history and a non-empty title. It
     * writes the kept list back into the given object, so the caller's info is changed in place
     * and returned. It returns null when the list is empty before or after filtering.
     */
    private LineChartMultStyleBlockInfo filterItems(LineChartMultStyleBlockInfo lineChartMultStyleBlockInfo) {
        if (PatchProxy.isSupport(new Object[]{lineChartMultStyleBlockInfo}, this, changeQuickRedirect, false, "a9ebc7e4b11da9677780a7b3431777b3", 4611686018427387904L, new Class[]{LineChartMultStyleBlockInfo.class}, LineChartMultStyleBlockInfo.class)) {
            return (LineChartMultStyleBlockInfo) PatchProxy.accessDispatch(new Object[]{lineChartMultStyleBlockInfo}, this, changeQuickRedirect, false, "a9ebc7e4b11da9677780a7b3431777b3", new Class[]{LineChartMultStyleBlockInfo.class}, LineChartMultStyleBlockInfo.class);
        }
        if (CollectionUtils.isEmpty(lineChartMultStyleBlockInfo.getItems())) {
            return null;
        }
        List<LineChartItem> validList = new ArrayList<>();
        for (int step = 0; step < lineChartMultStyleBlockInfo.getItems().size(); step++) {
            LineChartItem lineChartItem = lineChartMultStyleBlockInfo.getItems().get(step);
            if (!CollectionUtils.isEmpty(lineChartItem.getHistories()) && !TextUtils.isEmpty(lineChartItem.getTitle())) {
                validList.add(lineChartItem);
            }
        }
        if (CollectionUtils.isEmpty(validList)) {
            return null;
        }
        lineChartMultStyleBlockInfo.setItems(validList);
        return lineChartMultStyleBlockInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "64a1becf92599b8fca9aecfa0dc1d211", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "64a1becf92599b8fca9aecfa0dc1d211", new Class[]{View.class}, Void.TYPE);
        } else {
            if (null != blockInfo && !CollectionUtils.isEmpty(blockInfo.getItems())) {
                // n is the value logged as the order: 1 for the left arrow, 2 for the right arrow,
                // and 1 for any other id, which leaves the index unchanged.
                int size = blockInfo.getItems().size();
                int n = 1;
                int id = v.getId();
                if (id == R.id.arrow_left) {
                    currentIndex--;
                    n = 1;
                } else if (id == R.id.arrow_right) {
                    currentIndex++;
                    n = 2;
                }
                // Wraps a left step past the start back to size, which maps to item 0. With 3
                // items, left taps from 3 give 2, 1, then 0 reset to 3, showing items 2, 1 and 0.
                if (0 == currentIndex) {
                    currentIndex = size;
                }
                // Right taps only raise the index: from 3 a tap gives 4, and 4 % 3 shows item 1.
                LineChartItem item = blockInfo.getItems().get(currentIndex % size);
                showItem(item);
                // Logs the change with the new item's title and the arrow order, under the page
                // name for pageType.
                AnalyticsReporter.logEvent(null, DataCenterDetailActivity.getPageName(pageType),
                        new MapBuilder().put("data", item.getTitle()).put("order", String.valueOf(n)).map, "change_chartdata",
                        new MapBuilder().put("zone", String.valueOf(1)).map);
            }
        }
    }

    private void showItem(LineChartItem lineChartItem) {
        if (PatchProxy.isSupport(new Object[]{lineChartItem}, this, changeQuickRedirect, false, "9021b174c3390553bf2c3b6d41c3fa85", 4611686018427387904L, new Class[]{LineChartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lineChartItem}, this, changeQuickRedirect, false, "9021b174c3390553bf2c3b6d41c3fa85", new Class[]{LineChartItem.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(lineChartItem.getHistories())) {
            titleView.setText(lineChartItem.getTitle());
            copyHistories(lineChartItem);
            // The new item carries the copied history and the display fields, so the chart path
            // does not receive the list object held inside blockInfo.
            LineChartItem item = new LineChartItem();
            item.setHistories(histories);
            item.setPoint(lineChartItem.getPoint());
            item.setShowPercent(lineChartItem.isShowPercent());
            item.setStyleType(lineChartItem.getStyleType());
            item.setTitle(lineChartItem.getTitle());
            // style type 2 is the single line chart with tabs
            if (2 == item.getStyleType()) {
                setStyleLineChartTabSingle(item);
            } else {
                setStyleLineChartDouble(item);
            }
        }
    }

    private void setStyleLineChartTabSingle(final LineChartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "ea3c2176997e8cfbeabd87938b899a49", 4611686018427387904L, new Class[]{LineChartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "ea3c2176997e8cfbeabd87938b899a49", new Class[]{LineChartItem.class}, Void.TYPE);
        } else {
            // Shows the tab strip and hides the colour legend. This method does not bind the
            // chart; that happens in the tab callback, with the selected tab index.
            floatTab.setVisibility(VISIBLE);
            colorDesc.setVisibility(GONE);
            floatTab.setOnTabSelectedListener(new FloatTabView.OnTabSelectedListener() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTabSelected(final View tabView, final int index) {
                    if (PatchProxy.isSupport(new Object[]{tabView, new Integer(index)}, this, changeQuickRedirect, false, "a1081c39809f07a603cc0c97384efd68", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{tabView, new Integer(index)}, this, changeQuickRedirect, false, "a1081c39809f07a603cc0c97384efd68", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        bindTabChartData(item, index);
                    }
                }
            });
        }
    }

    private void setStyleLineChartDouble(final LineChartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "32790eb08ae2491d132c82443c805559", 4611686018427387904L, new Class[]{LineChartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "32790eb08ae2491d132c82443c805559", new Class[]{LineChartItem.class}, Void.TYPE);
        } else {
            // The reverse of the tab style: the legend is shown and the tab strip hidden before
            // the data is bound.
            floatTab.setVisibility(GONE);
            colorDesc.setVisibility(VISIBLE);
            setStyleLineChartDoubleData(item);
        }
    }

    private String getCompareLabel(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "4d86a161817fd0b524e655a5a7ba9bb5", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "4d86a161817fd0b524e655a5a7ba9bb5", new Class[]{Integer.TYPE}, String.class);
        } else {
            // The label always comes from row 0, column 1 of PERIOD_TEXTS. Index 1 gets null, so
            // the marker shows no comparison there; every other index, including 0, gets the
            // label.
            String rightText = getResources().getString(com.sankuai.merchant.R.string.business_detail_compare, ChartFormatUtils.PERIOD_TEXTS[0][1]);
            if (1 == index) {
                rightText = null;
            }
            return rightText;
        }
    }

    private void setStyleLineChartDoubleData(final LineChartItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "c5ec327c4b4f44232d20592398b66669", 4611686018427387904L, new Class[]{LineChartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "c5ec327c4b4f44232d20592398b66669", new Class[]{LineChartItem.class}, Void.TYPE);
            return;
        }
        // An adapter of this type already on the chart is reused and only gets new data. The
        // marker listener is reinstalled in both cases so it reads the current item. The adapter
        // is installed only when the chart holds some other adapter or none.
        if (lineChart.getAdapter() instanceof DoubleLineChartAdapter) {
            // The reused adapter is already installed on the chart, so only its data changes and
            // setLineChartAdapter is not called again.
            doubleStyleAdapter = (DoubleLineChartAdapter) lineChart.getAdapter();
            doubleStyleAdapter.setData(item);
            lineChart.setOnRefreshMarkerView(dpMarkerView, new DataLineChart.OnRefreshMarkerListener() {
                @Override
                public void onRefreshMarker(int index) {
                    // Binds the touched index, the current item, the datacenter_dp_mt text and the
                    // compare label for that index.
                    dpMarkerView.bindData(index, item, getResources().getString(com.sankuai.merchant.R.string.datacenter_dp_mt), getCompareLabel(index));
                }
            });
        } else {
            // The new adapter is bound to the chart, then given a listener, and finally installed
            // as the chart's adapter, so the next call finds it by type.
            doubleStyleAdapter = new DoubleLineChartAdapter(item);
            doubleStyleAdapter.bindChart(lineChart);
            lineChart.setOnRefreshMarkerView(dpMarkerView, new DataLineChart.OnRefreshMarkerListener() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefreshMarker(int index) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "b1d59c44c88de7c4da5c1cf08199ffa4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "b1d59c44c88de7c4da5c1cf08199ffa4", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        dpMarkerView.bindData(index, item, getResources().getString(com.sankuai.merchant.R.string.datacenter_dp_mt), getCompareLabel(index));
                    }
                }
            });
            lineChart.setLineChartAdapter(doubleStyleAdapter);
        }
    }

    private void bindTabChartData(final LineChartItem item, final int index) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, "56576ac021939be02c56c37c7a2b7ae7", 4611686018427387904L, new Class[]{LineChartItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, "56576ac021939be02c56c37c7a2b7ae7", new Class[]{LineChartItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the same reuse rule as the double style, keyed on TabLineChartAdapter. Switching
        // from the double style builds a new adapter because the installed one no longer matches.
        if (lineChart.getAdapter() instanceof TabLineChartAdapter) {
            tabStyleAdapter = (TabLineChartAdapter) lineChart.getAdapter();
            // The tab index is passed with the data, and the marker listener captures it too.
            tabStyleAdapter.setData(item, index);
            lineChart.setOnRefreshMarkerView(markerView, new DataLineChart.OnRefreshMarkerListener() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefreshMarker(int pos) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "8c7a4726baa154b7c2ca54ff558fbe6e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "8c7a4726baa154b7c2ca54ff558fbe6e", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        // pos is the touched point; index is the tab that was selected when this
                        // listener was installed.
                        markerView.bindHistoryData(pos, item, getCompareLabel((pos)), index);
                    }
                }
            });
        } else {
            // The new adapter is built from the item and tab index, bound, given a listener and
            // then installed.
            tabStyleAdapter = new TabLineChartAdapter(item, index);
            tabStyleAdapter.bindChart(lineChart);
            lineChart.setOnRefreshMarkerView(markerView, new DataLineChart.OnRefreshMarkerListener() {


                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefreshMarker(int pos) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "b0d5fd28a8c770b6071652d9008554b1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "b0d5fd28a8c770b6071652d9008554b1", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        markerView.bindHistoryData(pos, item, getCompareLabel(pos), index);
                    }
                }
            });
            lineChart.setLineChartAdapter(tabStyleAdapter);
        }
    }


    /**
     * Replaces the shared list's contents with the item's history. showItem calls this only for
     * items with a non-empty history, since addAll needs a non-null list.
     */
    private void copyHistories(LineChartItem lineChartItem) {
        if (PatchProxy.isSupport(new Object[]{lineChartItem}, this, changeQuickRedirect, false, "581ab5c8275996f8a2ab7402d34ecc97", 4611686018427387904L, new Class[]{LineChartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lineChartItem}, this, changeQuickRedirect, false, "581ab5c8275996f8a2ab7402d34ecc97", new Class[]{LineChartItem.class}, Void.TYPE);
        } else {
            List<History> tempHistories = lineChartItem.getHistories();
            if (!histories.isEmpty()) {
                histories.clear();
            }
            histories.addAll(tempHistories);
        }
    }



}
