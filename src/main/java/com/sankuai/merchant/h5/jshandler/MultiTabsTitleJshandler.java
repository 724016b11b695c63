/*
 * Turns a JSON array of tab entries sent by the page into a tab title bar, and reports each tab
 * tap back to the page. exec parses the "data" argument with Gson into TabData objects and maps
 * each one to a SegmentData. If the host's current title bar is not a MultiTabsTitleBar, it swaps
 * one in. It then gives that bar the segments along with a listener that calls back with the
 * tapped index and status "action".
 */
package com.sankuai.merchant.h5.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.h5.MultiTabsTitleBar;
import com.sankuai.merchant.h5.model.SegmentData;
import com.sankuai.merchant.platform.fast.widget.PlatformTabWidget;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils;

/**
 * 切换显示多tabs，数据源动态
 */
public class MultiTabsTitleJshandler extends BaseJsHandler {

    static {
        Paladin.record(-1945859193879174668L);
    }

    @Override
    public void exec() {

        String data = jsBean().argsJson.optString("data");
        ArrayList<TabData> tabDatas = new Gson().fromJson(data, new TypeToken<ArrayList<TabData>>() {
        }.getType());
        ArrayList<SegmentData> segmentDatas = new ArrayList<>();
        // ListUtils.isEmpty guards the loop, so a missing or empty array gives no segments, and
        // the bar is still set up with an empty list.
        if (!ListUtils.isEmpty(tabDatas)) {
            for (TabData tab : tabDatas) {
                SegmentData segmentData = new SegmentData();
                segmentData.setName(tab.name);
                // checked is an int flag, so only the value 1 marks a tab as selected; 0, 2 or an
                // absent key all leave it unchecked.
                segmentData.setChecked(tab.checked == 1);
                segmentDatas.add(segmentData);
            }
        }

        // 切换titleBar
        if (!(jsHost().getTitleBarHost() instanceof MultiTabsTitleBar)) {
            jsHost().replaceTitleBar(new MultiTabsTitleBar(jsHost().getContext()));
        }
        ((MultiTabsTitleBar) jsHost().getTitleBarHost()).setData(segmentDatas, new PlatformTabWidget.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Only indexes 0 and 1 pass through unchanged; anything else, such as a third tab
                // at index 2, is reported as result 0.
                if (index < 0 || index > 1) {
                    index = 0;
                }
                JSONObject retObject = new JSONObject();
                try {
                    retObject.put("result", index);
                    retObject.put("status", "action");
                } catch (JSONException e) {
                }
                // The listener stays attached, so every tap sends a fresh callback with the same
                // status.
                jsCallback(retObject);
            }
        });
    }

    @Keep
    public static class TabData {
        public String name;
        public int checked;
    }
}
