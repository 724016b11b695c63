/*
 * Abstract frame layout that owns a LineChartView and a LineChartSelectLine, while subclasses
 * supply the chart data and the data for the select line. Construction always ends in the
 * three-argument constructor, which calls initChart to register the select line as the chart's
 * select listener. refreshChart resets both views, has the subclass fill the select line, and then
 * hands the chart the built data together with the dataReady and compact flags.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseChartLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by subclasses and only read here, when passed on to mChart.setData.
     */
    protected boolean compact;
    protected boolean dataReady;
    /**
     * Never assigned here. A subclass must set it, and mSelect as well, before this class's
     * initChart runs, or setSelectListener fails with a NullPointerException.
     */
    protected LineChartView mChart;
    public LineChartSelectLine mSelect;

    public abstract LineChartView.ChartData buildChartData();

    public abstract void setSelectLineData();

    public BaseChartLayout(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one. Their own
        // dispatch checks therefore run only after initChart has already been called.
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c5eb2d6fccd1d36070b6dcda4598f085", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c5eb2d6fccd1d36070b6dcda4598f085");
        }
    }

    public BaseChartLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5877dbc223c1f919a5864ae69af24af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b5877dbc223c1f919a5864ae69af24af");
        }
    }

    public BaseChartLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] args = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "801bb9e324c1e7fc374f301844e6edb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "801bb9e324c1e7fc374f301844e6edb9");
        } else {
            // Called from the constructor, so a subclass's override runs before that subclass's
            // own constructor body has assigned its fields.
            initChart();
        }
    }

    public void initChart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0940d553a824139a4e4d29e2fbec63aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0940d553a824139a4e4d29e2fbec63aa");
            return;
        }
        this.mChart.setSelectListener(this.mSelect);
    }

    public void refreshChart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "586980a07e998a80bb7e39dd67255eb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "586980a07e998a80bb7e39dd67255eb2");
            return;
        }
        // Both views are reset before setSelectLineData, so the select line gets only the new
        // data. setData comes last, after the select line holds that data.
        this.mChart.reset();
        this.mSelect.reset();
        setSelectLineData();
        // buildChartData may return null. CompletionChartLayout does so when no series survive,
        // and the null is passed on unchanged.
        this.mChart.setData(buildChartData(), this.dataReady, this.compact);
    }
}
