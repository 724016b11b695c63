/*
 * Translates analytics calls from script into writes on the Statistics SDK. Each method reads its
 * fields with opt accessors, so missing keys become empty strings or null rather than exceptions,
 * and it copies the nested label object into a fresh map. The track methods write to the default
 * channel when no channel is given, or to the named channel otherwise. The page-info key for each
 * write is derived from the host's context. trackBatchMV reuses trackMV for each array element,
 * and trackPV also updates the page's stored name and labels before logging the view.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoVC;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@PCSBModule(name = "statistics", stateless = true)
@Keep
public class StasticsModule {

    @PCSBMethod(name = "trackMGE")
    @Keep
    public void trackMGE(PicassoVC host, JSONObject params) {
        // optString yields an empty string for a missing key, which is why the emptiness checks
        // below stand in for null checks.
        String elementId = params.optString("elementId");
        String eventType = params.optString("eventType");

        EventInfo eventInfo = new EventInfo();
        eventInfo.element_id = elementId;
        String channel = params.optString("channel");

        // A missing index falls back to Integer.MAX_VALUE, which is later stored as the string
        // "2147483647".
        int index = params.optInt("index", Integer.MAX_VALUE);
        String cid = params.optString("cid");
        JSONObject userInfo = params.optJSONObject("userInfo");
        Map<String, Object> valLab = new HashMap<>();
        // Copies each top-level key as is, with nested values kept as whatever opt returns. An
        // absent userInfo leaves an empty map.
        if(userInfo != null) {
            Iterator<String> keys = userInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                valLab.put(key, userInfo.opt(key));
            }
        }

        eventInfo.nm = EventName.MGE;
        eventInfo.isAuto = 4;

        // val_bid is only built when there is an element id. For example, element "buy" with
        // eventType "click" gives pageName_buy_tap, because "click" is renamed to "tap" and any
        // other type is used verbatim.
        if (!TextUtils.isEmpty(eventInfo.element_id)) {
            eventInfo.val_bid = Statistics.getPageName() + "_" + eventInfo.element_id + "_"
                    + ("click".equals(eventType) ? "tap" : eventType);
        }

        eventInfo.event_type = eventType;
        eventInfo.index = String.valueOf(index);
        eventInfo.val_cid = cid;

        eventInfo.val_lab = valLab;

        Context context = host.getContext();

        // Both branches write the same event, and only the channel differs, chosen by whether a
        // channel was supplied.
        if (TextUtils.isEmpty(channel)) {
            Statistics.getChannel().writeEvent(AppUtil.generatePageInfoKey(context), eventInfo);
        } else {
            Statistics.getChannel(channel).writeEvent(AppUtil.generatePageInfoKey(context), eventInfo);
        }
    }

    @PCSBMethod(name = "trackMV")
    @Keep
    public void trackMV(PicassoVC host, JSONObject params) {
        // bid, cid and channel are passed through unchecked, so a missing one reaches the SDK as
        // an empty string.
        String bid = params.optString("bid");
        String channel = params.optString("channel");

        String cid = params.optString("cid");

        JSONObject val_lab = params.optJSONObject("val_lab");

        Map<String, Object> valLab = new HashMap<>();
        if(val_lab != null) {
            Iterator<String> keys = val_lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                valLab.put(key, val_lab.opt(key));
            }
        }

        Context context = host.getContext();

        if (TextUtils.isEmpty(channel)) {
            Statistics.getChannel().writeModelView(AppUtil.generatePageInfoKey(context), bid, valLab, cid);
        } else {
            Statistics.getChannel(channel).writeModelView(AppUtil.generatePageInfoKey(context), bid, valLab, cid);
        }
    }

    @PCSBMethod(name = "trackSC")
    @Keep
    public void trackSC(PicassoVC host, JSONObject params) {
        // Same field handling as trackMV, but it is written as a system-check event.
        String bid = params.optString("bid");

        String channel = params.optString("channel");

        String cid = params.optString("cid");

        JSONObject val_lab = params.optJSONObject("val_lab");

        Map<String, Object> valLab = new HashMap<>();
        if(val_lab != null) {
            Iterator<String> keys = val_lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                valLab.put(key, val_lab.opt(key));
            }
        }

        Context context = host.getContext();

        if (TextUtils.isEmpty(channel)) {
            Statistics.getChannel().writeSystemCheck(AppUtil.generatePageInfoKey(context), bid, valLab, cid);
        } else {
            Statistics.getChannel(channel).writeSystemCheck(AppUtil.generatePageInfoKey(context), bid, valLab, cid);
        }
    }

    @PCSBMethod(name = "trackBatchMV")
    @Keep
    public void trackBatchMV(PicassoVC host, JSONObject params) {
        // Each element is a complete trackMV params object carrying its own bid, channel, cid and
        // val_lab. Non-object entries are skipped, and a missing array does nothing.
        JSONArray dataArray = params.optJSONArray("data");

        if(dataArray != null) {
            for(int i=0; i<dataArray.length(); i++) {
                JSONObject data = dataArray.optJSONObject(i);

                if(data != null) {
                    trackMV(host, data);
                }
            }
        }
    }

    @PCSBMethod(name = "trackMC")
    @Keep
    public void trackMC(PicassoVC host, JSONObject params) {

        // Mirrors trackMV and trackSC, differing only in writing a model-click event.
        String bid = params.optString("bid");

        String channel = params.optString("channel");

        String cid = params.optString("cid");

        JSONObject val_lab = params.optJSONObject("val_lab");

        Map<String, Object> valLab = new HashMap<>();
        if(val_lab != null) {
            Iterator<String> keys = val_lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                valLab.put(key, val_lab.opt(key));
            }
        }

        Context context = host.getContext();

        if(TextUtils.isEmpty(channel)) {
            Statistics.getChannel().writeModelClick(AppUtil.generatePageInfoKey(context), bid, valLab, cid);
        } else {
            Statistics.getChannel(channel).writeModelClick(AppUtil.generatePageInfoKey(context), bid,
                    valLab, cid);
        }
    }

    @PCSBMethod(name = "trackPV")
    @Keep
    public void trackPV(PicassoVC host, JSONObject params) {
        String channel = params.optString("channel");

        String cid = params.optString("cid");
        JSONObject val_lab = params.optJSONObject("val_lab");

        Map<String, Object> valLab = new HashMap<>();
        if(val_lab != null) {
            Iterator<String> keys = val_lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                valLab.put(key, val_lab.opt(key));
            }
        }

        // Both updates run before the page-view write and use the same page-info key that write
        // uses, with cid given as the page name.
        Statistics.resetPageName(AppUtil.generatePageInfoKey(host.getContext()), cid);
        Statistics.setValLab(AppUtil.generatePageInfoKey(host.getContext()), valLab);

        Context context = host.getContext();

        if(TextUtils.isEmpty(channel)) {
            Statistics.getChannel().writePageView(AppUtil.generatePageInfoKey(context), cid, valLab);
        } else {
            Statistics.getChannel(channel).writePageView(AppUtil.generatePageInfoKey(context), cid, valLab);
        }

    }

    @PCSBMethod(name = "addTag")
    @Keep
    public void addTag(PicassoVC host, JSONObject params) {
        // Unlike the track methods, no channel field is read, so the tag always goes to the
        // default channel. A missing key arrives as an empty string.
        String key = params.optString("key");
        JSONObject value = params.optJSONObject("value");

        Map<String, Object> valLab = new HashMap<>();
        if(value != null) {
            Iterator<String> keys = value.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                valLab.put(k, value.opt(k));
            }
        }

        Statistics.getChannel().updateTag(key, valLab);
    }
}
