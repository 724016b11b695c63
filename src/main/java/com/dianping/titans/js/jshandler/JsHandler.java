package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * one bridge method called by a page.
 */
public interface JsHandler {
    /** Where a bridge call comes from: a web page or a React Native (MRN) page. */
    enum Source {
        WEB,
        MRN
    }

    JsHost jsHost();

    JsBean jsBean();

    /** Runs the call (exec) after its host and bean are set. */
    void doExec();

    void jsCallback();

    void jsCallback(JSONObject result);

    void jsCallback(String result);

    void cancel();

    /** An activity started for this call has answered. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The host page is going away. */
    void onDestroy();
}
