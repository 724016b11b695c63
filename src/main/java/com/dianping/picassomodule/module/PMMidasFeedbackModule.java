/*
 * Forwards a feedback action from a script to FeedbackReporter. On the page's UI thread it reads
 * act, the feedback text, the thirdURLs list and an optional extra string map. It tags the map
 * with adbridge=1, reports everything, then answers success with an empty object.
 */
package com.dianping.picassomodule.module;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FeedbackReporter;
import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "moduleMidasFeedback", stringify = true)
public class PMMidasFeedbackModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4183754506953212762L);
    }

    /**
     * The page must be a PicassoController, since the cast runs before any argument is read;
     * otherwise a ClassCastException reaches the caller.
     */
    @PCSBMethod
    public void feedback(final PageHost pageHost, final JSONObject jSONObject, final JsCallback4 jsCallback4) {
        Object[] objArr = {pageHost, jSONObject, jsCallback4};
        ChangeQuickRedirect changeQuickRedirect = PMMidasFeedbackModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15075887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15075887);
        } else {
            ((PicassoController) pageHost).postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> list;
                    // act defaults to 0 and feedback to an empty string when absent.
                    int optInt = jSONObject.optInt("act");
                    String optString = jSONObject.optString("feedback");
                    // optString keeps non-string entries in thirdURLs as their text form. A
                    // missing array gives an empty list.
                    JSONArray optJSONArray = jSONObject.optJSONArray("thirdURLs");
                    ArrayList arrayList = new ArrayList();
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            arrayList.add(optJSONArray.optString(i));
                        }
                    }
                    Map map = null;
                    // Gson reads extra as a string-to-string map. A missing extra, or one Gson
                    // returns as null, leaves an empty map.
                    if (jSONObject.optJSONObject("extra") != null) {
                        list = arrayList;
                        map = (Map) new Gson().fromJson(jSONObject.optJSONObject("extra").toString(), new TypeToken<Map<String, String>>() {
                        }.getType());
                    } else {
                        list = arrayList;
                    }
                    if (map == null) {
                        map = new HashMap();
                    }
                    // adbridge is set last, so it replaces any adbridge key that came in extra.
                    map.put("adbridge", "1");
                    new FeedbackReporter(pageHost.getContext()).sendFeedback(optString, optInt, list, map);
                    // Success is sent as soon as sendFeedback returns, always with an empty
                    // object.
                    jsCallback4.success(new JSONObject());
                }
            });
        }
    }
}
