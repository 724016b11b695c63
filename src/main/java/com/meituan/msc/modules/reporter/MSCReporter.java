package com.meituan.msc.modules.reporter;

import unnamed.BaseReporter;

/**
 * The MSC containers' metrics reporter: metrics and events go to Babel through {@link BaseReporter}. The
 * reporters of single concerns (web views, preloading, script memory) extend it with their own tags.
 */
public class MSCReporter extends BaseReporter {

    /** Sends the JSON record as the event, with the reporter's common tags added. */
    public void l0(org.json.JSONObject record, String eventName) {
        reportEvent(record, eventName, null);
    }
}
