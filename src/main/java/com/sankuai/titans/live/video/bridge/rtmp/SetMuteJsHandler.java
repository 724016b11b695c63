/*
 * Bridge call that forwards the mute flag from MuteParam to the current RTMP player. It fails with
 * code 521 when no player exists and otherwise reports success right after setMute returns.
 */
package com.sankuai.titans.live.video.bridge.rtmp;

import com.meituan.android.paladin.b;
import com.sankuai.titans.live.video.bridge.BaseLiveJsHandler;
import com.sankuai.titans.live.video.bridge.rtc.params.MuteParam;
import com.sankuai.titans.live.video.rtmp.Player;

public class SetMuteJsHandler extends BaseLiveJsHandler<MuteParam> {

    static {
        b.a("032f8fde1694791d09afad0b0df3eea3");
    }

    @Override
    public void execWithData(MuteParam paramsConfig, TriggerCallback callback) {
        Player rtmpManager = getRTMPManager();
        if (rtmpManager == null) {
            callback.fail(521, "null point exception occur");
            return;
        }
        rtmpManager.setMute(paramsConfig.mute);
        callback.success();
    }


}
