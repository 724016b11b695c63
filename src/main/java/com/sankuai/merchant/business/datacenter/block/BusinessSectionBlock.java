/*
 * Shows one business summary card: a top metric with its value, ring figure and an optional
 * history line chart, plus two middle metrics, all filled from a BusinessSection by bindSection.
 * The constructor inflates the layout into this view, and one touch listener on the three tappable
 * areas drives both the pressed highlight and the navigation to the detail activity. bindSection
 * stores the three sections in fields, and onSectionClick later reads them to choose the type that
 * is logged and passed to BusinessDataDetailActivity, so a click reflects the latest bind. The
 * history list and the chart adapter are kept across binds and reused.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.BusinessDataDetailActivity;
import com.sankuai.merchant.business.datacenter.data.BusinessSection;
import com.sankuai.merchant.business.datacenter.data.MiddleSection;
import com.sankuai.merchant.business.datacenter.data.TopSection;
import com.sankuai.merchant.business.datacenter.linechart.LineChartDataAdapter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.ui.widget.linechart.DataLineChart;
import com.sankuai.merchant.coremodule.ui.widget.linechart.ChartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessSectionBlock extends LinearLayout {
    private View rootView;
    private TextView topName;
    private TextView topValue;
    private TextView topRing;
    private TextView middleNameA;
    private TextView middleNumA;
    private TextView middleNameB;
    private TextView middleNumB;
    private DataLineChart topLineChart;
    private View topFloatView;
    private LinearLayout middleAContent;
    private LinearLayout middleBContent;

    /**
     * Created on the first bind with at least two history points, then reused through setData.
     */
    private LineChartDataAdapter lineChartAdapter;

    /**
     * Sections from the latest bind; a null here makes a click on that area do nothing.
     */
    private TopSection topSection;
    private MiddleSection middleSectionA;
    private MiddleSection middleSectionB;
    /**
     * Reused across binds: cleared and refilled by bindSection and handed to the chart adapter.
     */
    private List<Double> history = new ArrayList<>();

    // Highlights the touched area and opens its detail page on release; always consumes the event
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener must return true for ACTION_DOWN, because a touch listener that returns
            // false there gets no further events, and the ACTION_UP that opens the page would
            // never arrive.
            boolean result = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setClickEffect(v, true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setClickEffect(v, false);
                onSectionClick(v);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture, e.g. one taken over by a scrolling parent, only clears the
                // highlight and opens nothing.
                setClickEffect(v, false);
            }
            return result;
        }
    };

    public BusinessSectionBlock(Context context) {
        this(context, null);
    }

    public BusinessSectionBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the row's views directly to this layout, so
        // rootView refers to this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.business_list_row, this);
        if (rootView != null) {
            topName = (TextView) rootView.findViewById(R.id.top_name);
            topValue = (TextView) rootView.findViewById(R.id.top_value);
            topRing = (TextView) rootView.findViewById(R.id.top_ring);
            middleNameA = (TextView) rootView.findViewById(R.id.middle_name_a);
            middleNumA = (TextView) rootView.findViewById(R.id.middle_num_a);
            middleNameB = (TextView) rootView.findViewById(R.id.middle_name_b);
            middleNumB = (TextView) rootView.findViewById(R.id.middle_num_b);
            topLineChart = (DataLineChart) rootView.findViewById(R.id.top_line_chart);
            middleAContent = (LinearLayout) rootView.findViewById(R.id.middle_a_content);
            middleBContent = (LinearLayout) rootView.findViewById(R.id.middle_b_content);
            topFloatView = rootView.findViewById(R.id.top_float_view);
        }
        // The three areas share one listener, which tells them apart by view id.
        topFloatView.setOnTouchListener(touchListener);
        middleAContent.setOnTouchListener(touchListener);
        middleBContent.setOnTouchListener(touchListener);
    }

    public void bindSection(BusinessSection business) {
        // A null section hides the whole card; a later non-null bind makes it visible again at the
        // end.
        if (business == null) {
            setVisibility(GONE);
            return;
        }
        // Each section field is overwritten even with null. A null section leaves that area's
        // texts from the previous bind on screen, but clicks there are ignored because
        // onSectionClick sees the null field.
        topSection = business.getTopSection();
        if (topSection != null) {
            topName.setText(topSection.getName());
            topValue.setText(ChartFormatUtils.formatValue(topSection.getValue(), topSection.getPoint()));
            topRing.setText(ChartFormatUtils.formatRing(getContext(), topSection.getRing(), ChartFormatUtils.RING_STYLES[0][1]));
            // Cleared first so points from an earlier bind never mix with this one.
            history.clear();
            if (topSection.getHistory() != null) {
                history.addAll(topSection.getHistory());
            }
            // A line needs at least two points. With fewer, the chart is hidden.
            if (history.size() > 1) {
                setTopLineChart();
            } else {
                topLineChart.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(topSection.getMaitonDesc())) {
                setDescriptionLink(topName, topSection.getMaitonDesc());
            } else {
                // Without a description, the icon and click listener left by an earlier bind are
                // removed, since the same view can be rebound with new data.
                topName.setCompoundDrawables(null, null, null, null);
                topName.setOnClickListener(null);
            }
        }
        middleSectionA = business.getMiddleSectionA();
        if (middleSectionA != null) {
            middleNameA.setText(middleSectionA.getName());
            middleNumA.setText(ChartFormatUtils.formatValue(middleSectionA.getValue(), middleSectionA.getPoint()));
            if (!TextUtils.isEmpty(middleSectionA.getMaitonDesc())) {
                setDescriptionLink(middleNameA, middleSectionA.getMaitonDesc());
            } else {
                middleNameA.setCompoundDrawables(null, null, null, null);
                middleNameA.setOnClickListener(null);
            }
        }
        middleSectionB = business.getMiddleSectionB();
        if (middleSectionB != null) {
            middleNameB.setText(middleSectionB.getName());
            middleNumB.setText(ChartFormatUtils.formatValue(middleSectionB.getValue(), middleSectionB.getPoint()));
            if (!TextUtils.isEmpty(middleSectionB.getMaitonDesc())) {
                setDescriptionLink(middleNameB, middleSectionB.getMaitonDesc());
            } else {
                middleNameB.setCompoundDrawables(null, null, null, null);
                middleNameB.setOnClickListener(null);
            }
        }
        setVisibility(VISIBLE);
    }

    private void setDescriptionLink(TextView view, final String description) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here to
        // a 10 dp square for the icon.
        int size = (int) ChartUtils.dpToPx(getContext(), 10f);
        Drawable drawable = getResources().getDrawable(R.drawable.business_instruction_icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawablePadding((int) ChartUtils.dpToPx(getContext(), 15f));
        view.setCompoundDrawables(null, null, drawable, null);
        // The listener captures description, so each rebind replaces it with one holding the new
        // text; the instruction is only shown when the context is a FragmentActivity.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof FragmentActivity) {
                    ChartFormatUtils.showInstruction((FragmentActivity)getContext(), description);
                }
            }
        });
    }

    public void setTopLineChart() {
        topLineChart.setVisibility(VISIBLE);
        // The adapter is built and attached to the chart once; later binds only pass the refilled
        // history through setData.
        if (lineChartAdapter == null) {
            lineChartAdapter = new LineChartDataAdapter(history);
            lineChartAdapter.attachChart(topLineChart);
            topLineChart.setLineChartAdapter(lineChartAdapter);
        } else {
            lineChartAdapter.setData(history);
        }
    }

    public void onSectionClick(View view) {
        // Starts at 7, which stays only when the view id matches none of the three areas; a null
        // section for a matched area returns before logging or navigating.
        int type = 7;
        if (view.getId() == R.id.top_float_view) {
            if (topSection == null) {
                return;
            }
            type = topSection.getType();
        } else if (view.getId() == R.id.middle_a_content) {
            if (middleSectionA == null) {
                return;
            }
            type = middleSectionA.getType();
        } else if (view.getId() == R.id.middle_b_content) {
            if (middleSectionB == null) {
                return;
            }
            type = middleSectionB.getType();
        }
        // The same type is logged and put in the detail intent, e.g. a top section of type 2 logs
        // data=2 and opens the detail page for type 2.
        trackClick(type);
        getContext().startActivity(BusinessDataDetailActivity.getIntent(getContext(), type));
    }

    private void trackClick(int type) {
        HashMap<String, Object> mapCid = new HashMap<>();
        mapCid.put("data", type);
        // Logs a clickdata event on maindatapage with the section type under the key data.
        AnalyticsReporter.logEvent(null, "maindatapage", mapCid, "clickdata", null);
    }

    /**
     * Sets the selected state on the touched container and, for the middle areas, on its name and
     * number texts as well, so any state-based styling of these views changes together; any other
     * view id is ignored.
     */
    public void setClickEffect(View view, boolean selected) {
        if (view.getId() == R.id.top_float_view) {
            topFloatView.setSelected(selected);
        } else if (view.getId() == R.id.middle_a_content) {
            middleAContent.setSelected(selected);
            middleNumA.setSelected(selected);
            middleNameA.setSelected(selected);
        } else if (view.getId() == R.id.middle_b_content) {
            middleBContent.setSelected(selected);
            middleNumB.setSelected(selected);
            middleNameB.setSelected(selected);
        }
    }
}
