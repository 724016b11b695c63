/*
 * Weex component that draws a bar chart from a JSON string. The host view is inflated once and its
 * BarChartLayout is kept. The data property arrives either through the annotation or through
 * setProperty, and is parsed with Gson into BarChartData. Each bar becomes a one-item
 * BarChartBean, and the list is handed to the layout along with the chart's indicator, scale,
 * colour, bar width and decimal flag.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.BarChartBean;
import com.sankuai.merchant.applet.sdk.model.BarChartData;
import com.sankuai.merchant.applet.sdk.model.BarChartItemBean;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.BarChartLayout;
import com.sankuai.merchant.platform.net.NetJsonParser;
import com.sankuai.common.utils.CollectionUtils2;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;

/**
 * 直方图组件
 */
@Component(lazyload = false)
public class AppletBarChartComponent extends AppletBaseComponent<FrameLayout> {

    public AppletBarChartComponent (WXSDKInstance mWeexRenderListener, WXVContainer parent, BasicComponentData basicComponentData) {
        super(mWeexRenderListener, parent, basicComponentData);
    }


    /**
     * Set in initComponentHostView; setData dereferences it, so the host view must exist before
     * data arrives.
     */
    private BarChartLayout mWrapper;

    @Override
    public FrameLayout initComponentHostView (@NonNull Context context) {
        FrameLayout root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.applet_view_bar_chart, null);
        mWrapper = root.findViewById(R.id.applet_bar_chart);
        return root;
    }

    @Override
    public void bindData (WXComponent component) {
        super.bindData(component);
        // Registers the appear event for this component once the base binding is done.
        addEvent("appear");
    }



    @Override
    public void notifyAppearStateChange(String wxEventName, String direction) {
        super.notifyAppearStateChange(wxEventName, direction);
    }

    @Override
    public boolean setProperty (String key, Object param) {
        // Routes the data key to setData as a string; every other key goes to the base class, so
        // standard attribute handling stays in place.
        switch (key) {
            case "data":
                setData(String.valueOf(param));
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    @WXComponentProp(name = "data")
    public void setData (String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // 解析json数据
        BarChartData mBarChartData = null;
        // A parse failure is only logged; the null result then ends the call and leaves the chart
        // with its previous data.
        try {
            mBarChartData = NetJsonParser.getGson().fromJson(data, BarChartData.class);
        } catch (Exception e) {
            AppletLogger.logError(e.getMessage());
        }

        if (mBarChartData == null) {
            return;
        }

        if (CollectionUtils2.isEmpty(mBarChartData.getBars())) {
            return;
        }

        // 构建BarChartBean的list
        ArrayList<BarChartBean> mBarChartBeans = new ArrayList<>();
        for (BarChartData.BarChartDataItem mBarChartDataItem : mBarChartData.getBars()) {
            ArrayList<BarChartItemBean> mBarChartItemBeans = new ArrayList<>();

            // Each bar carries exactly one item holding its y value, with empty strings for the
            // other two fields; for example, a bar with x "Mon" and y 12 becomes one bean labelled
            // Mon holding one item of 12.
            mBarChartItemBeans.add(new BarChartItemBean("", mBarChartDataItem.getyValue(), ""));
            mBarChartBeans.add(new BarChartBean(mBarChartDataItem.getxValue(), mBarChartItemBeans));
         }

        // 刷新视图
        mWrapper.setData(mBarChartBeans, mBarChartData.getIndicator(),
                null, mBarChartData.getScale(),
                mBarChartData.getColor(), mBarChartData.getBarWidth(),
                mBarChartData.isShowDecimals());
    }

}
