/*
 * Weex component that draws one or more line series from a JSON string. The data property is
 * parsed into LineChartData and mapped into a DashboardTendencyDataBean. The x values of the first
 * line's first and last points bound the range, and each usable line becomes an org holding one
 * completion per point plus its largest y value. A colour list built in the same loop is given to
 * the CompletionChartLayout before the data, and the sub-indicator text is set last when the
 * payload asks for it.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyCompletion;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyDataBean;
import com.sankuai.merchant.applet.sdk.model.DashboardTendencyOrg;
import com.sankuai.merchant.applet.sdk.model.LineChartData;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.CompletionChartLayout;
import com.sankuai.merchant.platform.net.NetJsonParser;
import com.sankuai.common.utils.CollectionUtils2;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 带完成率的折线
 */
@Component(lazyload = false)
public class AppletLineChartComponent extends AppletBaseComponent<FrameLayout> {

    /**
     * Set in initComponentHostView; setData dereferences it.
     */
    private CompletionChartLayout mWrapper;

    public AppletLineChartComponent (WXSDKInstance mWeexRenderListener, WXVContainer parent, BasicComponentData basicComponentData) {
        super(mWeexRenderListener, parent, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView (@NonNull Context context) {
        FrameLayout root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.applet_view_line_chart, null);
        mWrapper = root.findViewById(R.id.applet_line_chart);
        return root;
    }

    @Override
    public void bindData (WXComponent component) {
        super.bindData(component);
        addEvent("appear");
    }



    @Override
    public void notifyAppearStateChange(String wxEventName, String direction) {
        super.notifyAppearStateChange(wxEventName, direction);
    }

    @Override
    public boolean setProperty (String key, Object param) {
        // Only the data key is handled here, as a string; other keys go to the base class.
        switch (key) {
            case "data":
                setData(String.valueOf(param));
                return true;
            default:
                return super.setProperty(key, param);
        }
    }


    @WXComponentProp(name = "data")
    public void setData (String json) {

        if (TextUtils.isEmpty(json)) {
            return;
        }

        // 解析json数据
        LineChartData mLineChartData = null;
        try {
            // Malformed JSON is logged and leaves the parsed value null, so the method returns
            // without touching the chart.
            mLineChartData = NetJsonParser.getGson().fromJson(json, LineChartData.class);
        } catch (Exception e) {
            AppletLogger.logError(e.getMessage());
        }

        if (mLineChartData == null) {
            return;
        }

        if (CollectionUtils2.isEmpty(mLineChartData.getLines())) {
            return;
        }

        // 初始化DashboardTendencyDataBean数据
        List<LineChartData.Line> mLines = mLineChartData.getLines();
        // The range comes from the first line only, so a missing or empty first line aborts the
        // whole update even if later lines have points.
        if (mLines.get(0) == null || CollectionUtils2.isEmpty(mLines.get(0).getPoints()))  {
            return;
        }

        List<LineChartData.Point> mPoints = mLines.get(0).getPoints();
        LineChartData.Point start = mPoints.get(0);
        // With a single point, start and end are the same point and share one x value.
        LineChartData.Point end = mPoints.get(mPoints.size() - 1);

        if (start == null || end == null) {
            return;
        }

        DashboardTendencyDataBean mDashboardTendencyDataBean = new DashboardTendencyDataBean();
        mDashboardTendencyDataBean.start = start.getxValue();
        mDashboardTendencyDataBean.end = end.getxValue();
        mDashboardTendencyDataBean.scale = mLineChartData.getScale();

        ArrayList<DashboardTendencyOrg> mOrg = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // 折线颜色
        List<Integer> colors = new ArrayList<>();
        int defaultColor = ContextCompat.getColor(getContext(), R.color.applet_color_5887FB);
        for (LineChartData.Line mLine : mLines) {
            // Skipped lines add neither a colour nor an org, which keeps the colour list
            // index-aligned with orgs.
            if (mLine == null || CollectionUtils2.isEmpty(mLine.getPoints())) {
                continue;
            }

            if (TextUtils.isEmpty(mLine.getColor())) {
                colors.add(defaultColor);
            } else {
                int color = defaultColor;

                try {
                    // Unparseable colour strings throw IllegalArgumentException, which is
                    // swallowed so the line falls back to the default colour.
                    color = Color.parseColor(mLine.getColor());
                } catch (Exception ex) {
                    // 颜色格式无法解析时使用默认颜色
                }
                colors.add(color);
            }


            DashboardTendencyOrg mDashboardTendencyOrg = new DashboardTendencyOrg();
            mDashboardTendencyOrg.title = mLine.getLineName();

            names.add(mLine.getLineName());

            // Each point becomes one completion carrying the chart-wide indicator name, its y
            // value as text, its sub value and its x value as the calibration.
            ArrayList<DashboardTendencyCompletion> mCompletions = new ArrayList<>();

            // 遍历最大值
            double maxLineValue = 0;

            for (LineChartData.Point mPoint : mLine.getPoints()) {
                DashboardTendencyCompletion mDashboardTendencyCompletion = new DashboardTendencyCompletion();
                mDashboardTendencyCompletion.indicatorName = mLineChartData.getIndicatorName();
                mDashboardTendencyCompletion.completionValue = String.valueOf(mPoint.getyValue());
                mDashboardTendencyCompletion.monthOnMonth = mPoint.getSubValue();
                mDashboardTendencyCompletion.calibration = mPoint.getxValue();

                // The maximum starts at 0, so a line whose y values are all negative reports 0;
                // for y values 3, 7 and 5 it reports "7.0", because maxLineValue is a double.
                if (mPoint.getyValue() > maxLineValue) {
                    maxLineValue = mPoint.getyValue();
                }

                mCompletions.add(mDashboardTendencyCompletion);
            }

            mDashboardTendencyOrg.maxCompletionValue = String.valueOf(maxLineValue);
            mDashboardTendencyOrg.completions = mCompletions;

            mOrg.add(mDashboardTendencyOrg);
        }


        mDashboardTendencyDataBean.orgs = mOrg;

        // Colours are set before the data, one per entry of orgs.
        mWrapper.setColorList(colors);
        mWrapper.setData(mDashboardTendencyDataBean, mLineChartData.getIndicatorName(), mLineChartData.isHasSubIndicator(), mLineChartData.isShowDecimals());
        // The sub-indicator label is only set when the flag is true; otherwise any label set
        // earlier is left as it is.
        if (mLineChartData.isHasSubIndicator()) {
            mWrapper.setSubIndicatorText(mLineChartData.getSubIndicatorName());
        }
    }
}
