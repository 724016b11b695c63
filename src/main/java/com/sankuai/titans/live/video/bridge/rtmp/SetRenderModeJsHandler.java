/*
 * Bridge call that applies the requested render mode to the current RTMP player. It fails with
 * code 521 if getRTMPManager returns null. Otherwise it calls setRenderMode and reports success
 * without waiting for any player event.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtmp.params.SetRenderModeParam;
import com.sankuai.titans.live.video.rtmp.Player;

public class SetRenderModeJsHandler extends BaseLiveJsHandler<SetRenderModeParam> {

    static {
        b.a("73ef110dea50cf420d1d886f28beb3be");
    }

    @Override
    public void execWithData(SetRenderModeParam paramsConfig, TriggerCallback callback) {

        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        rtmpManager.setRenderMode(paramsConfig.mode);
        callback.success();
    }


}
