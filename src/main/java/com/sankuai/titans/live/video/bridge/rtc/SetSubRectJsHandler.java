/*
 * Bridge handler that passes the JSON object from a JS call to the RTC manager's setSubRect
 * unchanged, and reports failure code 521 when no manager is available.
 */
package com.sankuai.titans.live.video.bridge.rtc;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.rtc.IRTC;

import org.json.JSONObject;

public class SetSubRectJsHandler extends BaseLiveJsHandler<JSONObject> {

    static {
        b.a("9579dc94ad3e9f9335df3bcfe029760a");
    }

    @Override
    public void execWithData(JSONObject jsonObject, ExecCallback execCallback) {
        IRTC rtcManager = getRTCManager();
        if(rtcManager == null){
            execCallback.onFail(521, "null point exception occur");
            return;
        }
        rtcManager.setSubRect(jsonObject);
        // Success is reported as soon as setSubRect returns, with no result data.
        execCallback.onSuccess();
    }
}
