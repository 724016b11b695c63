/*
 * Handles a JS call that uploads network logs for the requested date, tagged with this device's
 * UUID, and answers the page with success or an error code.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.networklog.NetworkLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.uuid.GetUUID;

public class SyncLogJsHandler extends BaseJsHandler {
    static {Paladin.record("");}

    @Override
    public void exec() {
        String date = jsBean().params.optString("date", "");
        // A missing or empty date is rejected with code 520 before any upload is tried.
        if (TextUtils.isEmpty(date)) {
            jsCallbackError(520, "no date");
            return;
        }
        try {
            NetworkLogger.upload(new String[]{date}, GetUUID.getInstance().getUUID(this.jsHost().getContext()));
            jsCallback();
        } catch (Exception e) {
            jsCallbackError(500, e.getMessage());
        }
    }

}
