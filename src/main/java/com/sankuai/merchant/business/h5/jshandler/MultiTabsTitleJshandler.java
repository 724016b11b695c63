/*
 * Builds a multi-tab title bar from a JSON list of tabs and reports tab switches back as results.
 * a() reads the "data" string from d().d, parses it with Gson into TabData items, and maps each
 * one to a SegmentData that is checked only when its checked value is 1. If e().e() is not already
 * a MultiTabsTitleBar, a new one made from e().b() is passed to e().a. The page handler registered
 * under the hashCode of e().k() is marked as multi-tab when it is a MerchantH5PageHandler. Finally
 * the segments and a listener go to the bar, and the listener passes each chosen index to this
 * object's a(JSONObject).
 */
package com.sankuai.merchant.business.h5.jshandler;

import android.support.annotation.Keep;

import com.dianping.titans.js.jshandler.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.h5.MerchantH5PageHandler;
import com.sankuai.merchant.business.h5.MultiTabsTitleBar;
import com.sankuai.merchant.business.h5.customaction.model.SegmentData;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget;
import com.sankuai.merchant.h5.H5PageHandler;
import com.sankuai.merchant.h5.H5PageHandlerManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiTabsTitleJshandler extends d {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16379)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 16379);
            return;
        }

        // optString returns "" for a missing key, and Gson returns null for empty input, so the
        // isEmpty check below treats that as no tabs.
        String data = d().d.optString("data");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<TabData> element type available at
        // runtime, so Gson builds TabData objects and not maps.
        ArrayList<TabData> dataList = gson.fromJson(data, new TypeToken<ArrayList<TabData>>(){}.getType());
        ArrayList<SegmentData> segmentData = new ArrayList<>();
        if(!CollectionUtils.isEmpty(dataList)) {
            for (TabData tabData : dataList) {
                SegmentData item = new SegmentData();
                item.setName(tabData.name);
                // Any value other than 1, including the default 0 when the key is absent, leaves
                // the tab unchecked.
                item.setChecked(tabData.checked == 1);
                segmentData.add(item);
            }
        }
        // An existing MultiTabsTitleBar is reused; the cast further down only holds because any
        // other bar is replaced here first.
        if(!(e().e() instanceof MultiTabsTitleBar)) {
            e().a(new MultiTabsTitleBar(e().b()));
        }
        H5PageHandler actionHandler = H5PageHandlerManager.getInstance().getHandler(e().k().hashCode());
        if (actionHandler instanceof MerchantH5PageHandler) {
            ((MerchantH5PageHandler)actionHandler).setMultiTabsTitle(true);
        }
        ((MultiTabsTitleBar)e().e()).setData(segmentData,new PlatformTabWidget.OnTabChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabChangeListener(int position) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16381)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16381);
                    return;
                }

                // only the first two tabs are valid; anything else falls back to the first
                if(position < 0 || position > 1){
                    position = 0;
                }
                // For example, a tap on index 1 sends {"result":1,"status":"action"}, while index
                // 3 is clamped and sends result 0.
                JSONObject result = new JSONObject();
                try {
                    result.put("result", position);
                    result.put("status", "action");
                } catch (JSONException e) {
                    //ignore
                }
                MultiTabsTitleJshandler.this.a(result);
            }
        });
    }

    /**
     * Gson fills these public fields by matching the JSON keys "name" and "checked", so the field
     * names must stay as they are.
     */
    @Keep
    public static class TabData {
        public String name;
        public int checked;
    }
}
