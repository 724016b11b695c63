package com.dianping.main;

import android.content.Context;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.mrn.container.MRNBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RedDotManager2;

/**
 * The home page's message tab: the merchant message center, an MRN page (the "mrn_arg"
 * argument). A link can open its IM sub-tab; the tab's badge is the IM unread count.
 */
public class MessageFragment extends MRNBaseFragment {

    /** Asks the page to show its IM conversations. */
    public void showImTab() {
        try {
            JSONObject event = new JSONObject();
            event.put("action", "messagePageShowImTab");
            JsHandlerFactory.publish(event);
        } catch (JSONException ignored) {
        }
    }

    /** Loads what the tab shows before it is opened: the IM unread count of its badge. */
    public static void requestMessageTabData(Context context) {
        if (context != null) {
            RedDotManager2.getInstance(context).requestNum();
        }
    }
}
