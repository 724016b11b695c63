/*
 * Holds one line chart: a data line set plus four style and config objects. The constructor
 * creates every part empty, so callers configure the existing objects instead of assigning new
 * ones.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.linechart.DataLineSet;

public class MapChartData {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Field names and types do not pair up: xAxis holds a StyleConfig, yAxis a ChartStyle, legend
     * a LineChartStyle and marker a ChartConfig, so check the type before configuring one.
     */
    public StyleConfig xAxis;

    public ChartStyle yAxis;

    public DataLineSet lineSet;

    public LineChartStyle legend;

    public ChartConfig marker;

    static {
        com.meituan.android.paladin.a.c(-1977630561698833469L);
    }

    public MapChartData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5006866)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5006866);
            return;
        }
        xAxis = new StyleConfig();
        yAxis = new ChartStyle();
        // The chart's data series starts as an empty DataLineSet, ready to be filled in.
        lineSet = new DataLineSet();
        legend = new LineChartStyle();
        marker = new ChartConfig();
    }

    public LineChartStyle getLegend() {
        return legend;
    }

    public DataLineSet getLineSet() {
        return lineSet;
    }

    public ChartConfig getMarker() {
        return marker;
    }

    public StyleConfig getXAxis() {
        return xAxis;
    }

    public ChartStyle getYAxis() {
        return yAxis;
    }
}
