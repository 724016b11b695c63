/*
 * Shows per-organisation completion values as a line chart. setData copies the scale, start, end
 * and orgs of the incoming bean into its own bean, stores the indicator type and the highlight
 * flag, and then calls refreshChart. refreshChart in turn calls this class's setSelectLineData and
 * buildChartData. initChart inflates the layout and looks up the chart and the select line. The
 * select line must be a DashboardLineChartSelectLine, because several methods cast mSelect to that
 * type.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyCompletion;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyDataBean;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyOrg;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompletionChartLayout extends BaseChartLayout {
    /**
     * A redirect of its own, separate from the base class's changeQuickRedirect. Every guarded
     * method in this class checks this one.
     */
    public static ChangeQuickRedirect completionRedirect;
    private boolean highlighted;
    protected DashboardTendencyDataBean mDataBean;
    protected String mIndicatorType;

    /**
     * The superclass constructor has already called the overridden initChart by this point. The
     * field defaults below are assigned only afterwards, which is fine because initChart does not
     * read them.
     */
    public CompletionChartLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] args = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c6cc89f534cc646de208646999574c85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c6cc89f534cc646de208646999574c85");
            return;
        }
        this.mDataBean = new DashboardTendencyDataBean();
        this.mIndicatorType = "";
        this.highlighted = false;
    }

    public CompletionChartLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e99dcccd9b15047ede5337a09d59c8b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e99dcccd9b15047ede5337a09d59c8b4");
            return;
        }
        this.mDataBean = new DashboardTendencyDataBean();
        this.mIndicatorType = "";
        this.highlighted = false;
    }

    public CompletionChartLayout(Context context) {
        // Chains through the base constructors rather than this class's others, so this body has
        // to set the defaults itself.
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "38efeb42dde2036afb20e6bde6c992d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "38efeb42dde2036afb20e6bde6c992d7");
            return;
        }
        this.mDataBean = new DashboardTendencyDataBean();
        this.mIndicatorType = "";
        this.highlighted = false;
    }

    @Override
    public void initChart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5725a5a42d048b8fd72ce4942eb1a741", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5725a5a42d048b8fd72ce4942eb1a741");
        } else if (!isInEditMode()) {
            // Inflating with this as the root attaches the layout's views directly as children of
            // this frame layout.
            LayoutInflater.from(getContext()).inflate(R.layout.applet_line_chart_layout, this);
            this.mChart = (LineChartView) findViewById(R.id.dash_chart);
            // The cast throws ClassCastException unless the dash_select view is a
            // DashboardLineChartSelectLine.
            this.mSelect = (DashboardLineChartSelectLine) findViewById(R.id.dash_select);
            // Runs only after both views are found, so the base class can wire the listener onto
            // views that are not null.
            super.initChart();
        }
    }

    public void setColorList(List<Integer> list) {
        Object[] args = {list};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf5ec6437ad510faed6dbd2fb9a138ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf5ec6437ad510faed6dbd2fb9a138ee");
            return;
        }
        // Both guards tolerate the edit-mode case in which the views were never inflated, because
        // instanceof is false for null.
        LineChartView lineChartView = this.mChart;
        if (lineChartView != null) {
            lineChartView.setmLinePathColorList(list);
        }
        LineChartSelectLine lineChartSelectLine = this.mSelect;
        if (lineChartSelectLine instanceof DashboardLineChartSelectLine) {
            ((DashboardLineChartSelectLine) lineChartSelectLine).setDescribeColorList(list);
        }
    }

    public void setData(DashboardTendencyDataBean dashboardTendencyDataBean, String str, boolean highlighted, boolean compact) {
        Object[] args = {dashboardTendencyDataBean, str, new Byte(highlighted ? (byte) 1 : 0), new Byte(compact ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "41324da991cfeb66aa282266484f0802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "41324da991cfeb66aa282266484f0802");
            return;
        }
        // dataReady and compact are updated even when the input is rejected below.
        this.dataReady = true;
        this.compact = compact;
        // A null bean or an empty orgs list leaves the previous data, indicator type and highlight
        // in place, and no refresh happens. For example, setData(null, "a", true, false) changes
        // only dataReady and compact.
        if (dashboardTendencyDataBean != null && !CollectionUtils2.isEmpty(dashboardTendencyDataBean.orgs)) {
            this.mDataBean.scale = dashboardTendencyDataBean.scale;
            this.mDataBean.start = dashboardTendencyDataBean.start;
            this.mDataBean.end = dashboardTendencyDataBean.end;
            // A new list keeps later changes to the caller's list out of the stored data. The org
            // objects themselves are still shared with the caller.
            this.mDataBean.orgs = new ArrayList<>();
            this.mDataBean.orgs.addAll(dashboardTendencyDataBean.orgs);
            this.mIndicatorType = str;
            this.highlighted = highlighted;
            refreshChart();
        }
    }

    /**
     * Needs mSelect to be a DashboardLineChartSelectLine, and it passes the stored orgs, indicator
     * type and highlight flag from the last accepted setData.
     */
    @Override
    public void setSelectLineData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e90d00d6702dff97b25ff68fda565d7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e90d00d6702dff97b25ff68fda565d7d");
        } else {
            ((DashboardLineChartSelectLine) this.mSelect).setData(this.mDataBean.orgs, this.mIndicatorType, this.highlighted);
        }
    }

    /**
     * Needs initChart to have found mSelect, which is not the case in edit mode.
     */
    public void setSubIndicatorText(String str) {
        Object[] args = {str};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "93a048febb3f682fb9291576212b37fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "93a048febb3f682fb9291576212b37fe");
        } else {
            this.mSelect.setMonthOnMonthText(str);
        }
    }

    /**
     * Casts mSelect in the same way as setSelectLineData.
     */
    public void setOrgNameList(ArrayList<String> arrayList) {
        Object[] args = {arrayList};
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3529297f36a96ae4bc099c7bff7f59fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3529297f36a96ae4bc099c7bff7f59fa");
        } else {
            ((DashboardLineChartSelectLine) this.mSelect).setOrgNameList(arrayList);
        }
    }

    // Returns null when no org has any completion values
    @Override
    public LineChartView.ChartData buildChartData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = completionRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "79ac2602bf24218c3716ffdd98e3c46c", 4611686018427387904L)) {
            return (LineChartView.ChartData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "79ac2602bf24218c3716ffdd98e3c46c");
        }
        // Scale, start and end are copied from the stored bean unchanged. Only the series are
        // derived.
        LineChartView.ChartData chartData = new LineChartView.ChartData();
        chartData.scale = this.mDataBean.scale;
        chartData.start = this.mDataBean.start;
        chartData.end = this.mDataBean.end;
        ArrayList seriesList = new ArrayList();
        Iterator<DashboardTendencyOrg> orgIterator = this.mDataBean.orgs.iterator();
        while (true) {
            if (!orgIterator.hasNext()) {
                break;
            }
            DashboardTendencyOrg org = orgIterator.next();
            // Null orgs are skipped and produce no series.
            if (org != null) {
                LineChartView.DataSeries dataSeries = new LineChartView.DataSeries();
                double d = 0.0d;
                // A null or non-numeric value throws inside the try and leaves the value at 0.0.
                // For example, "85.5" gives 85.5 and "" gives 0.0.
                try {
                    d = Double.parseDouble(org.maxCompletionValue);
                } catch (Exception ignored) {
                }
                dataSeries.maxValue = d;
                ArrayList<DashboardTendencyCompletion> completions = org.completions;
                // An org with no completions adds no series, and the maxValue just parsed for it
                // is dropped.
                if (!CollectionUtils2.isEmpty(completions)) {
                    ArrayList values = new ArrayList();
                    Iterator<DashboardTendencyCompletion> completionIterator = completions.iterator();
                    while (completionIterator.hasNext()) {
                        DashboardTendencyCompletion completion = completionIterator.next();
                        float f = 0.0f;
                        try {
                            // A value that cannot be parsed becomes 0.0f rather than being
                            // skipped. Each completion therefore adds exactly one point, for
                            // example "12.3" gives 12.3f and "N/A" gives 0.0f.
                            f = Float.parseFloat(completion.completionValue);
                        } catch (Exception ignored) {
                        }
                        values.add(Float.valueOf(f));
                        // The chart takes the first non-empty indicatorType found across all orgs
                        // in list order, and later ones are ignored. mIndicatorType from setData
                        // plays no part here.
                        if (!TextUtils.isEmpty(completion.indicatorType) && TextUtils.isEmpty(chartData.indicatorType)) {
                            chartData.indicatorType = completion.indicatorType;
                        }
                    }
                    if (!CollectionUtils2.isEmpty(values)) {
                        dataSeries.values = values;
                        seriesList.add(dataSeries);
                    }
                }
            }
        }
        // For example, orgs made of one null entry and one entry with empty completions produce no
        // series, so the result is null.
        if (CollectionUtils2.isEmpty(seriesList)) {
            return null;
        }
        chartData.seriesList = seriesList;
        return chartData;
    }
}
