/*
 * Shows a pie chart with a legend in a Weex page: the host view is inflated from a layout holding
 * a PieChartLegend, and the "data" property carries a JSON string. setData parses that string into
 * a PieChartModel and turns each slice into a (proportion, title, content) triple plus a parsed
 * color. It then passes the radius settings, the data and the text visibility to the legend view.
 * An empty string, unparsable JSON or a model without slices leaves the chart unchanged.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.PieChartModel;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.PieChartLegend;
import com.sankuai.merchant.platform.net.NetJsonParser;
import com.sankuai.common.utils.CollectionUtils2;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

@Component(lazyload = false)
public class AppletPieChartComponent extends AppletBaseComponent<FrameLayout> {
    /**
     * Redirect slot checked at the start of each method; when a redirect is reported, the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initComponentHostView. setData uses it without a null check, so data must arrive
     * after the host view is built.
     */
    private PieChartLegend mWrapper;

    public AppletPieChartComponent(WXSDKInstance instance, WXVContainer wxvContainer, BasicComponentData basicComponentData) {
        super(instance, wxvContainer, basicComponentData);
        if (PatchProxy.isSupport(new Object[]{instance, wxvContainer, basicComponentData}, this, changeQuickRedirect,
                false, "3ce851b2119ca48ba598fb04a547ddda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, wxvContainer, basicComponentData}, this,
                    changeQuickRedirect, false, "3ce851b2119ca48ba598fb04a547ddda");
            return;
        }
    }

    @Override
    public FrameLayout initComponentHostView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, "b4b6eee5f8a661f5e0efb72d9a1c6863", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
                    false, "b4b6eee5f8a661f5e0efb72d9a1c6863");
        }
        // 装载piechart
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.applet_view_pie, null);
        mWrapper = view.findViewById(R.id.applet_pie_chart);
        return view;
    }


    @Override
    public void bindData(WXComponent component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect,
                false, "44616aa36fa2f369660af248d2cd1546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect,
                    false, "44616aa36fa2f369660af248d2cd1546");
            return;
        }
        super.bindData(component);
        addEvent("appear");
    }

    @Override
    public void notifyAppearStateChange(String wxEventType, String direction) {
        if (PatchProxy.isSupport(new Object[]{wxEventType, direction}, this, changeQuickRedirect,
                false, "141439847986ee078b4ce54bd5d59d20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{wxEventType, direction}, this, changeQuickRedirect,
                    false, "141439847986ee078b4ce54bd5d59d20");
            return;
        }
        super.notifyAppearStateChange(wxEventType, direction);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if (PatchProxy.isSupport(new Object[]{key, param}, this, changeQuickRedirect, false,
                "8b1be643d114013b719aeb764d70bf12", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, param}, this, changeQuickRedirect,
                    false, "8b1be643d114013b719aeb764d70bf12");
        }
        switch (key) {
            case "data":
                setData(String.valueOf(param));
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "data")
    public void setData(String dataStr) {
        if (PatchProxy.isSupport(new Object[]{dataStr}, this, changeQuickRedirect,
                false, "b158e21d3716171ed2d798a5223baee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dataStr}, this, changeQuickRedirect,
                    false, "b158e21d3716171ed2d798a5223baee7");
            return;
        }
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        PieChartModel pieChartModel = null;
        // A parse error is logged, and the method then returns as if no data had been given.
        try {
            pieChartModel = NetJsonParser.getInstance().fromJson(dataStr, PieChartModel.class);
        } catch (Exception e) {
            AppletLogger.error(e.getMessage());
        }
        if (pieChartModel == null) {
            return;
        }
        List<PieChartModel.PieChartPart> datas = pieChartModel.getSlices();
        if (CollectionUtils2.isEmpty(datas)) {
            return;
        }
        List<Triple<Float, String, String>> result = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // A slice whose color fails to parse, such as an empty or unknown name, still adds its
        // triple but no color entry.
        for (PieChartModel.PieChartPart part : datas) {
            result.add(new Triple<>(part.getProportion(), part.getTitle(), part.getContent()));
            try {
                colors.add(Color.parseColor(part.getColor()));
            } catch (Exception e) {
            }
        }
        // Colors are applied only when every slice parsed, so the two lists stay index-aligned.
        // For example, 3 slices with 2 valid colors leave the legend's current colors in place.
        if (colors.size() == result.size()) {
            mWrapper.setColors(colors);
        }
        // Diameter and line width are passed to the legend before the slice data is set.
        mWrapper.setRadius(pieChartModel.getDiameter(), pieChartModel.getLineWidth());
        mWrapper.setData(result);
        // hide is called only when hiddenText is true; a false value makes no call.
        if (pieChartModel.isHiddenText()) {
            mWrapper.hide();
        }
    }
}
